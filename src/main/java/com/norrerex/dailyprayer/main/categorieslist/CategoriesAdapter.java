/*
 * Fills each shared row with one post title. Tapping the title selects the post and the button
 * toggles it as a favourite, both through the view model.
 */
package com.norrerex.dailyprayer.main.categorieslist;

import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.billygraham.devotionals.R;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

public class CategoriesAdapter extends RowAdapter<CategoryData> {

    private final CategoriesViewModel viewModel;

    public CategoriesAdapter(List<CategoryData> categories, CategoriesViewModel viewModel) {
        super(categories);
        this.viewModel = viewModel;
    }

    @Override
    protected void bind(CategoryData category, TextView text, Button button) {
        // Titles can carry HTML markup and entities, so they are parsed before display rather than
        // shown raw.
        text.setText(HtmlCompat.fromHtml(category.getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        text.setOnClickListener(v -> viewModel.select(category));
        button.setText(R.string.favorite);
        // The button label is the same whether or not the post is already a favourite; each tap
        // flips the stored state.
        button.setOnClickListener(v -> viewModel.toggleFavorite(category));
    }
}
