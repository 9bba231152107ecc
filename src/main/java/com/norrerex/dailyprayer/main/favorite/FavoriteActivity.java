/*
 * Shows the user's saved favorites as a list and opens a tapped entry's link in
 * ProductDetailActivity. onCreate wires data binding to a FavoriteViewModel, asks it to load
 * favorites, and observes two LiveData streams. The favorites list replaces the adapter and hides
 * the progress bar. The selected item starts the detail screen and shows an interstitial if one is
 * ready. The banner view is created and sized in onCreate, but ads are only requested in onResume,
 * and only while the private "ads" preference is true (its default); otherwise the ad container is
 * hidden.
 */
package com.norrerex.dailyprayer.main.favorite;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.billygraham.devotionals.R;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.productdetails.ProductDetailActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import databinding.ActivityFavoriteBinding;
import factory.AppViewModelFactory;
import favorites.FavoriteViewModel;
import favorites.FavoritesAdapter;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FavoriteActivity extends AppCompatActivity {
    private ActivityFavoriteBinding binding;
    /**
     * Null until an interstitial load started in onResume succeeds, and set back to null when a
     * load fails; the selection observer checks it before showing.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;
    private FavoriteViewModel viewModel;
    private FavoritesAdapter adapter;

    static {
        // Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Converts the display width from pixels to density-independent units and asks the Mobile Ads
     * SDK for an anchored adaptive banner of that width in the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Dividing by density gives the width in dp, e.g. 1080 px at density 3.0 gives 360; the
        // cast truncates any fraction.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Goes through the shared AppViewModelFactory so the ViewModel gets its dependencies; because
     * it is scoped to the given activity, repeated calls for that activity return the same
     * instance, including across configuration changes.
     */
    public static FavoriteViewModel obtainViewModel(FragmentActivity activity) {
        // Use a Factory to inject dependencies into the ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(activity.getApplication());
        return ViewModelProviders.of(activity, factory).get(FavoriteViewModel.class);
    }

    private void showFavorites(List<CategoryData> favList){
        // A new adapter is built for every emitted list rather than updating the old one, and it
        // receives the ViewModel so rows can report a selection back.
        adapter = new FavoritesAdapter(favList,viewModel);
        binding.favoriteList.setAdapter(adapter);
        binding.progressBar.setVisibility(View.GONE);
    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.favorite_toolbar);
        setTitle(getString(R.string.favorite));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the ViewModel is attached and before any bound view such
        // as the progress bar is touched.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_favorite);

        // Create the ViewModel
        viewModel = obtainViewModel(this);
        binding.setViewModel(viewModel);
        // The lifecycle owner lets LiveData used in the layout update the views;
        // executePendingBindings applies the bindings now instead of on the next frame.
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        setupToolbar();

        // Loading is requested before the observers are attached; LiveData still delivers its
        // latest value once observation starts.
        loadFavorites();

        viewModel.getSelectedItem().observe(this, new Observer<CategoryData>() {
            @Override
            public void onChanged(CategoryData categoryData) {
                // Null selections are ignored; the "link" extra is what ProductDetailActivity
                // loads into its WebView.
                if (categoryData!=null) {
                    Intent intent = new Intent(FavoriteActivity.this, ProductDetailActivity.class);
                    intent.putExtra("link",categoryData.getLink());
                    startActivity(intent);
                    // The interstitial is shown over the just-started detail screen, and only if a
                    // load in onResume has succeeded.
                    if(interstitialAd != null)interstitialAd.show(FavoriteActivity.this);
                }
            }
        });

        viewModel.getFavorites().observe(this, new Observer<List<CategoryData>>() {
            @Override
            public void onChanged(List<CategoryData> categoryDataList) {
                // A null list leaves the current list in place and only hides the spinner.
                if (categoryDataList != null)showFavorites(categoryDataList);
                else  binding.progressBar.setVisibility(View.GONE);
            }
        });


        // Completion of SDK initialization is ignored through an empty callback. The banner gets
        // its unit id from resources and its size from getAdSize, but no ad is requested until
        // onResume.
        MobileAds.initialize(this, FavoriteActivity::onAdsInitialized);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        binding.adContainer.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void loadFavorites(){
        viewModel.loadFavorites();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home: {
                finish();
                return true;
            }
            // Shares the app name and a store link as plain text through the system chooser. There
            // is no return here, so the result comes from the superclass call after the switch.
            case R.id.menu_share_action: {
                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_SEND);
                myIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "\nAndroid App : https://play.google.com/store/apps/details?id=com.example.devotionals");
                myIntent.setType("text/plain");
                startActivity(myIntent);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read the app's private preferences
        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // Ads are shown unless they have been turned off
        if ((settings.getBoolean("ads", true)) ) {

            // One request object serves both the banner and the interstitial, and both are
            // requested again on every resume.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // The callback only records the outcome: a loaded ad is kept for the selection
            // observer, and a failure clears it.
            InterstitialAd.load(this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }
                    }
            );
        }
        else  binding.adContainer.setVisibility(View.GONE);

    }

}
