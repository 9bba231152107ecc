/*
 * Runs the entry screen: it sends any stored push token through the view model, opens the home and
 * alarm screens, and offers a share menu. onCreate also starts two independent asynchronous flows.
 * Billing connects, looks up one in-app product for onPurchase, and on a purchased or
 * already-owned result writes ads=false to the MyPref preferences and hides the banner. The
 * consent flow asks the User Messaging Platform for a status, shows the form when required, and
 * once consent is settled or the check fails, initializes Mobile Ads and attaches an adaptive
 * banner that loads only while ads is not false.
 */
package com.norrerex.dailyprayer.main.enter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.billygraham.devotionals.R;
import com.norrerex.dailyprayer.main.alarm.AlarmActivity;
import com.norrerex.dailyprayer.main.categorieslist.HomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import databinding.ActivityEnterBinding;

import factory.AppViewModelFactory;

import java.util.List;

import listeners.EnterClickListener;

import com.google.common.collect.ImmutableList;

import viewmodel.EnterViewModel;

public class EnterActivity extends AppCompatActivity {

    private EnterViewModel viewModel;

    private ActivityEnterBinding binding;

    private BillingClient billingClient;
    /**
     * Receives purchase updates from the billing client. Each purchase in PURCHASED state is
     * consumed, and pending ones are skipped; every other outcome goes to onPurchaseAlreadyOwned,
     * which acts only on ITEM_ALREADY_OWNED, so a cancellation changes nothing.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {


        if (billingResult.getResponseCode() == 0 && purchases != null) {

            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    restorePurchase(purchase);
                }

            }
        } else {
            onPurchaseAlreadyOwned(billingResult);
        }
    };

    /**
     * Stores ads=false, which every banner setup path checks before loading, and hides the banner
     * area at once; apply writes the preference asynchronously.
     */
    private void onPurchaseAlreadyOwned(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            Context mContext = getApplicationContext();
            SharedPreferences prefs = mContext.getSharedPreferences("MyPref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("ads", false);
            editor.apply();

            binding.adContainer.setVisibility(View.GONE);
            binding.adDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Stays null until the product query returns, and while it is null onPurchase does nothing.
     */
    private ProductDetails productDetails;
    /**
     * Set in onCreate before the consent request starts, because every banner setup path reads the
     * ads flag from it.
     */
    private SharedPreferences prefs;

    static {
        // Runs once when the class loads, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }


    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * ViewModelProviders scopes the model to the activity, so the same EnterViewModel survives
     * configuration changes.
     */
    public static EnterViewModel obtainViewModel(FragmentActivity activity) {

        AppViewModelFactory factory = AppViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(EnterViewModel.class);
    }

    /**
     * Replaced with a new AdView each time one of the three banner setup paths runs.
     */
    private AdView adView;

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp and truncates: 1080 px at density 2.75 gives 392.7, so the banner
        // is requested 392 dp wide.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Consumes the purchase by its token and defers the ad change until the consumption result
     * arrives.
     */
    private void restorePurchase(Purchase purchase) {
        ConsumeParams purchaseHistoryParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener purchaseHistoryListener = (billingResult, s) -> {

            onPurchaseHistoryRestored(billingResult, s);
        };

        billingClient.consumeAsync(purchaseHistoryParams, purchaseHistoryListener);

    }


    /**
     * The String is the purchase token of the consumed item; only an OK result turns ads off.
     */
    private void onPurchaseHistoryRestored(BillingResult billingResult, String s) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Context mContext = getApplicationContext();
            SharedPreferences prefs = mContext.getSharedPreferences("MyPref", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("ads", false);
            editor.apply();

            binding.adContainer.setVisibility(View.GONE);
            binding.adDivider.setVisibility(View.GONE);

        }
    }


    /**
     * Keeps the loaded form. REQUIRED shows it, NOT_REQUIRED or OBTAINED sets up the banner, and
     * any other status does neither.
     */
    private void onConsentFormLoaded(ConsentForm consentForm) {
        this.consentForm = consentForm;



        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentForm.show(this, this::onConsentFormDismissed);
        } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {

            // Mobile Ads is initialized before the banner is created and loaded; the completion
            // callback is a no-op.
            MobileAds.initialize(this, EnterActivity::onConsentAdsInitialized);

            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_id));
            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            adView.setAdSize(adSize);
            // The AdView is added even when ads are off, and the branch below then hides the
            // container holding it.
            binding.adContainer.addView(adView);

            // Start loading ads here...
            if (prefs.getBoolean("ads", true)) {


                // The divider is shown only when a request is actually made.
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                binding.adDivider.setVisibility(View.VISIBLE);
            } else {

                binding.adContainer.setVisibility(View.GONE);
                binding.adDivider.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A form load error ends the consent flow here, so no banner is set up on this path.
     */
    private static void onConsentError(FormError consentError) {

    }

    private static void onConsentAdsInitialized(InitializationStatus status) {
    }

    private static void onFormAdsInitialized(InitializationStatus status) {
    }


    /**
     * OBTAINED sets up the banner; any other status reloads the form, and onConsentFormLoaded then
     * shows it again while the status is still REQUIRED.
     */
    private void onConsentFormDismissed(FormError consentFormError) {

        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {

            MobileAds.initialize(this, EnterActivity::onFormAdsInitialized);


            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_id));
            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            adView.setAdSize(adSize);
            binding.adContainer.addView(adView);

            if (prefs.getBoolean("ads", true)) {


                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                binding.adDivider.setVisibility(View.VISIBLE);
            } else {

                binding.adContainer.setVisibility(View.GONE);
                binding.adDivider.setVisibility(View.GONE);
            }
        } else {
            loadConsentForm();
        }

    }

    /**
     * Loads the form asynchronously; success goes to onConsentFormLoaded and errors go to
     * onConsentError.
     */
    public void loadConsentForm() {

        UserMessagingPlatform.loadConsentForm(this,
                this::onConsentFormLoaded,
                EnterActivity::onConsentError
        );


    }

    /**
     * Only the last entry is kept; with one product queried that is the only entry, and an empty
     * list leaves productDetails unchanged.
     */
    private void onProductDetailsReceived(List<ProductDetails> productDetailsList) {
        for (ProductDetails productDetailsVal : productDetailsList) {
            // Process the retrieved product details
            System.out.println("pro   " + productDetailsVal);
            productDetails = productDetailsVal;
        }
    }


    private void setupToolbar() {

        Toolbar enterToolbar = findViewById(R.id.enter_toolbar);
        TextView title = enterToolbar.findViewById(R.id.enter_toolbar_title);
        title.setText(getString(R.string.app_name));

        // Clears the activity title so the action bar does not show a label beside the app name
        // set on the custom TextView.
        setTitle(null);

        setSupportActionBar(enterToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist first, because the billing and consent callbacks later change its
        // ad views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter);

        viewModel = obtainViewModel(this);

        prefs = getApplicationContext().getSharedPreferences("MyPref", 0);

        // A token stored in MyPref is resent on every launch; a null or empty token is skipped.
        if (!TextUtils.isEmpty(prefs.getString("token", null))) {
            viewModel.sendToken(prefs.getString("token", null));
        }

        EnterClickListener enterNav = new EnterClickListener() {
            @Override
            public void onEnterClicked() {

                Intent intent = new Intent(EnterActivity.this, HomeActivity.class);
                startActivity(intent);
            }
        };

        binding.setEnterClickListener(enterNav);
        binding.setLifecycleOwner(this);
        // Applies the click listener binding right away instead of waiting for the next frame.
        binding.executePendingBindings();


        setupToolbar();


        // Purchase updates, including those from launchBillingFlow, are delivered to
        // purchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();


        // The connection is asynchronous, so the product query can only start inside
        // onBillingSetupFinished once setup reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Query the product details
                    QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(ImmutableList.copyOf(new QueryProductDetailsParams.Product[]{
                                    QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId("removeadsexample")
                                            .setProductType("inapp")
                                            .build()

                            })).build();


                    // Results are handed on to onProductDetailsReceived, which stores the product
                    // that onPurchase uses.
                    billingClient.queryProductDetailsAsync(queryParams,  (billingResult1, productDetailsList) -> {
                        onProductDetailsRetrieved(billingResult1, productDetailsList);
                    });

                }

            }

            @Override
            public void onBillingServiceDisconnected() {

            }

            private void onProductDetailsRetrieved(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                onProductDetailsReceived(productDetailsList);

            }


        });


        binding.alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(EnterActivity.this, AlarmActivity.class);
                startActivity(intent);
            }
        });

        // Marks the request as not under the age of consent before asking for the current consent
        // status.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // onConsentReady runs when the status is updated; onConsentUpdateFailed runs on error and
        // sets up the banner without a form.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                this::onConsentReady,
                this::onConsentUpdateFailed);
    }


    /**
     * When no form is available, the failure path is reused with a null error, so the banner is
     * still set up.
     */
    private void onConsentReady() {

        if (consentInformation.isConsentFormAvailable()) {
            loadConsentForm();
        } else {
            onConsentUpdateFailed(null);
        }
    }

    /**
     * Sets up the banner directly and ignores the error value, which can be null when it is called
     * from onConsentReady.
     */
    private void onConsentUpdateFailed(FormError consentError) {


        MobileAds.initialize(this, EnterActivity::onRequiredAdsInitialized);


        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        binding.adContainer.addView(adView);

        if (prefs.getBoolean("ads", true)) {


            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            binding.adDivider.setVisibility(View.VISIBLE);
        } else {

            binding.adContainer.setVisibility(View.GONE);
            binding.adDivider.setVisibility(View.GONE);
        }

    }

    private static void onRequiredAdsInitialized(InitializationStatus status) {
    }

    /**
     * Inflates share_menu so that menu_share_action appears in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Sends a plain-text ACTION_SEND with the app name and a store-link line; the super call
        // still runs afterwards.
        if (item.getItemId() == R.id.menu_share_action) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + '\n' +
                    "Android App : https://play.google.com/store/apps/details?id=com.example.devotionals");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Takes a View so it can serve as a click handler; a tap before the product details arrive
     * does nothing.
     */
    public void onPurchase(View v) {

        if (productDetails != null) {
            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    ImmutableList.copyOf(new BillingFlowParams.ProductDetailsParams[]{
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    });

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();

            // The outcome arrives later in purchasesUpdatedListener, not from this call.
            billingClient.launchBillingFlow(this, billingFlowParams);
        }

    }



}
