/*
 * Robolectric end-to-end tests drive the app's activities while a MockWebServer on port 8080
 * receives the requests the assertions expect. Before each test, reflection clears the INSTANCE
 * fields of RemoteSource, LocalSource and AppViewModelFactory and the server starts; after each,
 * the BillingClient test purchase is reset and the server stops. Helpers start activities, pump
 * the main looper until asynchronous loads land, read rows out of RecyclerViews and check the
 * intents an activity started. A test queues its server answers before it starts the activity that
 * fetches them.
 */
package com.norrerex.dailyprayer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.billygraham.devotionals.R;
import com.google.android.gms.ads.AdView;
import com.norrerex.dailyprayer.main.alarm.AlarmActivity;
import com.norrerex.dailyprayer.main.alarm.AlarmReceiver;
import com.norrerex.dailyprayer.main.categorieslist.HomeActivity;
import com.norrerex.dailyprayer.main.data.source.local.LocalSource;
import com.norrerex.dailyprayer.main.data.source.remote.RemoteSource;
import com.norrerex.dailyprayer.main.enter.EnterActivity;
import com.norrerex.dailyprayer.main.favorite.FavoriteActivity;
import com.norrerex.dailyprayer.main.productdetails.ProductDetailActivity;
import com.norrerex.dailyprayer.main.search.SearchActivity;

import factory.AppViewModelFactory;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String GRACE = "http://localhost:8080/grace/";
    private static final String HOPE = "http://localhost:8080/hope/";
    /**
     * Two posts in the JSON shape the lists read (id, link, title.rendered); the tests expect rows
     * titled Grace and Hope that open these two links.
     */
    private static final String POSTS = "[{\"id\":1,\"link\":\"" + GRACE + "\",\"title\":{\"rendered\":\"Grace\"}},"
            + "{\"id\":2,\"link\":\"" + HOPE + "\",\"title\":{\"rendered\":\"Hope\"}}]";

    /**
     * JUnit builds a new AppTest for every test, so each test has its own server, started in
     * freshAppAndServer and shut down in unpaidAgain.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void freshAppAndServer() throws Exception {
        // Each class listed must declare a static field named INSTANCE, or getDeclaredField throws
        // NoSuchFieldException and every test fails during setup.
        for (Class<?> singleton : new Class<?>[]{RemoteSource.class, LocalSource.class, AppViewModelFactory.class}) {
            Field instance = singleton.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The fixed port matches the GRACE and HOPE links; start throws if port 8080 is already
        // taken.
        server.start(8080);
    }

    @After
    public void unpaidAgain() throws Exception {
        // purchaseForTest is static in BillingClient, so without this reset a test that bought ad
        // removal would leave later tests paid.
        BillingClient.setPurchaseForTest(null);
        server.shutdown();
    }

    private static <T extends Activity> T start(Class<T> activityClass) {
        // setup() runs create, start, postCreate, resume and visible, so the views exist when this
        // returns.
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** Runs the main looper until the condition holds: the network and the disk answer on other threads. */
    private static void await(BooleanSupplier condition) {
        // A 5000 ms deadline; if the condition never holds, the final assertTrue fails the test
        // instead of looping forever.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs whatever other threads have posted to the main looper so far, then the
            // condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent next(Activity activity) {
        // Each call takes one started intent off Robolectric's record, so each start is read once;
        // with none left it gives null, which makes assertOpened throw NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpened(Class<?> activityClass, Intent intent) {
        // Only explicit intents pass: an intent with no component makes getComponent() return null
        // and the check throw.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
    }

    private static void assertOpensDetail(String link, Activity activity) {
        Intent intent = next(activity);
        assertOpened(ProductDetailActivity.class, intent);
        // The detail screen takes its URL from the extra named link, the same key
        // detailLoadsTheLinkCancelsOnSslErrorsAndShares starts it with.
        assertEquals(link, intent.getStringExtra("link"));
    }

    private static void assertShares(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_share_action);
        Intent share = next(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the start of the shared text is checked: it must begin with the app name, and the
        // rest may be anything.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));
    }

    private static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty, so await can poll before the activity
        // attaches one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the row at that position. */
    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs, then a fixed 480 by 800 layout makes the list
        // create its child views; getChildAt counts laid-out children, which match adapter
        // positions only while the list is unscrolled and the row fits in those 800 px.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private static TextView text(RecyclerView list, int position) {
        // Category, favorite and alarm rows all carry row_text and row_button, so these two
        // helpers serve every list in these tests.
        return row(list, position).findViewById(R.id.row_text);
    }

    private static View button(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.row_button);
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; MyPref is the file whose token and ads keys the tests below
        // write and read.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }

    @Test
    public void enterShowsTheAppNamePostsTheSavedTokenAndLeadsToHomeAlarmsAndShare() throws Exception {
        // The token is written before the activity starts so the activity finds it; the savetoken
        // request is taken last because it reaches the server thread independently of the clicks.
        prefs().edit().putString("token", "abc").apply();
        EnterActivity activity = start(EnterActivity.class);
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.enter_toolbar_title)).getText().toString());
        activity.findViewById(R.id.enter_button).performClick();
        assertOpened(HomeActivity.class, next(activity));
        activity.findViewById(R.id.alarm_button).performClick();
        assertOpened(AlarmActivity.class, next(activity));
        assertShares(activity);
        // takeRequest gives null after 5 seconds with no request, and getPath then throws
        // NullPointerException rather than failing an assertion.
        assertEquals("/devotionalspush/savetoken?device_token=abc&device_type=android", server.takeRequest(5, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void adsStayUntilTheRemoveAdsPurchase() {
        EnterActivity enter = start(EnterActivity.class);
        ViewGroup adContainer = enter.findViewById(R.id.ad_container);
        // With no ads flag saved, the container holds exactly one AdView that has been asked to
        // load.
        assertEquals(1, adContainer.getChildCount());
        assertNotNull(((AdView) adContainer.getChildAt(0)).getLastRequest());
        assertEquals(View.VISIBLE, enter.findViewById(R.id.ad_divider).getVisibility());
        // With no test purchase, BillingClient reports USER_CANCELED and null purchases, so the
        // ads flag must stay true (its default also reads true) and the container stays visible.
        enter.onPurchase(null);
        assertTrue(prefs().getBoolean("ads", true));
        assertEquals(View.VISIBLE, adContainer.getVisibility());

        // Now BillingClient answers OK with this PURCHASED purchase, so the activity must save
        // ads=false and hide both the container and the divider.
        BillingClient.setPurchaseForTest(new Purchase("token", Purchase.PurchaseState.PURCHASED));
        enter.onPurchase(null);
        assertFalse(prefs().getBoolean("ads", true));
        assertEquals(View.GONE, adContainer.getVisibility());
        assertEquals(View.GONE, enter.findViewById(R.id.ad_divider).getVisibility());

        // A detail screen started afterwards must read the saved flag and show no ad; started
        // without a link extra, it must also leave JavaScript off.
        ProductDetailActivity detail = start(ProductDetailActivity.class);
        assertFalse(((WebView) detail.findViewById(R.id.web_view)).getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.ad_container).getVisibility());
    }

    @Test
    public void homeListsThePostsOpensOneMakesOneAFavoriteThatFavoritesListOpenAndTakeOff() throws Exception {
        // Queued before start because HomeActivity's request must find an answer waiting;
        // MockWebServer hands queued answers out in order.
        server.enqueue(new MockResponse().setBody(POSTS));
        HomeActivity home = start(HomeActivity.class);
        RecyclerView list = home.findViewById(R.id.categories_list);
        await(() -> count(list) == 2);
        // The home list must ask for 25 posts per page.
        assertEquals("/wp-json/wp/v2/posts?per_page=25", server.takeRequest().getPath());
        assertEquals("Grace", text(list, 0).getText().toString());
        text(list, 0).performClick();
        assertOpensDetail(GRACE, home);

        shadowOf(home).clickMenuItem(R.id.menu_search);
        assertOpened(SearchActivity.class, next(home));
        shadowOf(home).clickMenuItem(R.id.menu_favorite);
        assertOpened(FavoriteActivity.class, next(home));

        // Pressing the row button on Hope must make it a favorite, so the favorites screen started
        // next must list only Hope once its read completes.
        button(list, 1).performClick();
        FavoriteActivity favorites = start(FavoriteActivity.class);
        RecyclerView favoriteList = favorites.findViewById(R.id.favorite_list);
        await(() -> count(favoriteList) == 1);
        assertEquals("Hope", text(favoriteList, 0).getText().toString());
        text(favoriteList, 0).performClick();
        assertOpensDetail(HOPE, favorites);
        // Pressing the same button in the favorites list must take the post off, leaving the list
        // empty.
        button(favoriteList, 0).performClick();
        await(() -> count(favoriteList) == 0);
    }

    @Test
    public void homeAfterAFailedCallAndFavoritesWithNoneListNothingAndTheUpArrowFinishes() {
        // The only queued answer drops the connection at once, so HomeActivity's load fails; each
        // screen must still hide progress_bar and show no rows.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        for (Activity activity : new Activity[]{start(HomeActivity.class), start(FavoriteActivity.class)}) {
            await(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            assertEquals(0, count(activity.findViewById(activity instanceof HomeActivity ? R.id.categories_list : R.id.favorite_list)));
            // android.R.id.home is the toolbar's up arrow, which must finish the activity.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void searchSendsTheTermListsTheResultsOpensOneAndClearsThemWhenNoneMatch() throws Exception {
        SearchActivity activity = start(SearchActivity.class);
        EditText input = activity.findViewById(R.id.search_input);
        RecyclerView list = activity.findViewById(R.id.search_list);
        // The search action on an empty field must send no request at all.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setBody(POSTS));
        input.setText("daily bread");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> count(list) == 2);
        // The space in the term must reach the server percent-encoded as %20.
        assertEquals("/wp-json/wp/v2/posts?search=daily%20bread", server.takeRequest().getPath());
        text(list, 0).performClick();
        assertOpensDetail(GRACE, activity);

        // The field still holds daily bread; an empty array in answer must clear the two earlier
        // results rather than keep them.
        server.enqueue(new MockResponse().setBody("[]"));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> count(list) == 0);
    }

    @Test
    public void detailLoadsTheLinkCancelsOnSslErrorsAndShares() {
        // Records, in order, each handler method the activity calls.
        StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel");
            }
        };
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("link", GRACE)).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(GRACE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Each pass raises a fresh SSL error and presses a different dialog button; the expected
        // cancelcancel means both buttons must cancel and neither may call proceed.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, new SslError(SslError.SSL_EXPIRED, (SslCertificate) null, GRACE));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            // The dialog delivers button clicks through a main-thread message, so idling runs the
            // click listener before the next pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("cancelcancel", answers.toString());
        assertShares(activity);
    }

    @Test
    public void alarmsAreListedByTimeScheduledDailyDeletedAndRing() {
        AlarmActivity activity = start(AlarmActivity.class);
        TimePicker picker = activity.findViewById(R.id.time_picker);
        RecyclerView list = activity.findViewById(R.id.alarm_list);
        AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
        // 21:30 is added before 7:30, so row 0 reading 07:30 proves the list sorts by time and not
        // by insertion order.
        for (int hour : new int[]{21, 7}) {
            picker.setCurrentHour(hour);
            picker.setCurrentMinute(30);
            activity.findViewById(R.id.add_button).performClick();
        }
        await(() -> count(list) == 2);
        assertEquals("07:30", text(list, 0).getText().toString());
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        // The alarm reported must repeat every AlarmManager.INTERVAL_DAY.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarmManager).getNextScheduledAlarm().interval);

        // Deleting row 0 (07:30) must leave only 21:30 in the list and cancel its alarm, so one
        // stays scheduled.
        button(list, 0).performClick();
        await(() -> count(list) == 1);
        assertEquals("21:30", text(list, 0).getText().toString());
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());

        // An empty intent delivered straight to the receiver must post a notification titled with
        // the app name that opens EnterActivity; get(0) throws if none was posted.
        new AlarmReceiver().onReceive(activity, new Intent());
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertOpened(EnterActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
    }
}
