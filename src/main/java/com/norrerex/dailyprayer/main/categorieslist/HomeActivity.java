/*
 * Main list screen: it shows the posts from the remote source, opens a tapped post in the detail
 * screen, and links to search and favourites from its menu. onCreate wires the binding, gets the
 * view model from the app-wide factory, and sets observers for the selected post and the list
 * before starting the load. Taps in the list reach the view model through the adapter, and a
 * change to the selected item drives the navigation here.
 */
package com.norrerex.dailyprayer.main.categorieslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.billygraham.devotionals.R;
import com.norrerex.dailyprayer.main.favorite.FavoriteActivity;
import com.norrerex.dailyprayer.main.productdetails.ProductDetailActivity;
import com.norrerex.dailyprayer.main.search.SearchActivity;

import databinding.ActivityHomeBinding;
import factory.AppViewModelFactory;

public class HomeActivity extends AppCompatActivity {
    private ActivityHomeBinding binding;
    private CategoriesViewModel viewModel;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.home_toolbar);
        setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The home button is shown with a custom back image; a tap on it is handled in
            // onOptionsItemSelected and closes this screen.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);

        // The factory is a process-wide singleton, so this view model shares its data sources with
        // every other screen.
        viewModel = ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(CategoriesViewModel.class);
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        setupToolbar();

        viewModel.getSelectedItem().observe(this, categoryData -> {
            // A null value is skipped, so only a real selection starts navigation.
            if (categoryData != null) {
                Intent intent = new Intent(HomeActivity.this, ProductDetailActivity.class);
                // Only the post's link goes to the detail screen, under the key link.
                intent.putExtra("link", categoryData.getLink());
                startActivity(intent);
            }
        });

        viewModel.getCategories().observe(this, categories -> {
            // A null list keeps whatever adapter is already set. The progress bar is hidden either
            // way, so it also disappears when the load failed and an empty list came back.
            if (categories != null) binding.categoriesList.setAdapter(new CategoriesAdapter(categories, viewModel));
            binding.progressBar.setVisibility(View.GONE);
        });

        // onCreate runs again each time the activity is recreated, including after rotation, so
        // each creation starts a fresh request.
        viewModel.loadCategories();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        // The inflated menu supplies the search and favourites items handled below.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks an item as handled; any other item falls through to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_search:
                startActivity(new Intent(this, SearchActivity.class));
                return true;
            case R.id.menu_favorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
