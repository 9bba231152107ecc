/*
 * Backs the list screens. It loads the post list from the remote source into a LiveData, records
 * the tapped post for the screen to open, and toggles favourites in the local source. Both sources
 * report through one callback shape, and publishTo turns that callback into posts on a target
 * LiveData. Subclasses reuse the same list LiveData and choose, through favoritesAfterToggle,
 * where the favourites list goes after a toggle.
 */
package com.norrerex.dailyprayer.main.categorieslist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;

import java.util.Collections;
import java.util.List;

public class CategoriesViewModel extends ViewModel {

    protected final AppDataSource remoteSource;
    protected final AppDataSource localSource;
    /**
     * Protected so that subclasses can fill it with their own list; it is the LiveData that
     * getCategories hands out.
     */
    protected final MutableLiveData<List<CategoryData>> categories = new MutableLiveData<>();
    /**
     * Keeps the last tapped post, so any new observer receives it at once.
     */
    private final MutableLiveData<CategoryData> selectedItem = new MutableLiveData<>();

    public CategoriesViewModel(AppDataSource remoteSource, AppDataSource localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    public LiveData<List<CategoryData>> getCategories() {
        return categories;
    }

    public LiveData<CategoryData> getSelectedItem() {
        return selectedItem;
    }

    public void loadCategories() {
        // Nothing is cached here; each call asks the remote source again.
        remoteSource.getCategoriesList(publishTo(categories));
    }

    public void select(CategoryData category) {
        selectedItem.setValue(category);
    }

    public void toggleFavorite(CategoryData category) {
        // The local source answers with the whole favourites list after the change, not just the
        // toggled post.
        localSource.setFavorite(category, publishTo(favoritesAfterToggle()));
    }

    /** Where the favourites go after a toggle: the Favorites screen lists them, the others need not. */
    protected MutableLiveData<List<CategoryData>> favoritesAfterToggle() {
        // Returns a fresh LiveData that nobody observes, so on this screen the answer is dropped.
        return new MutableLiveData<>();
    }

    /** Retrofit answers on its own threads, so the results are posted. */
    protected static AppDataSource.GetCategoriesCallback publishTo(final MutableLiveData<List<CategoryData>> target) {
        return new AppDataSource.GetCategoriesCallback() {
            @Override
            public void onCategoriesLoaded(List<CategoryData> list) {
                target.postValue(list);
            }

            @Override
            public void onFailure() {
                // A failure posts an empty list instead of leaving the value unset, so observers
                // still run and can hide their progress indicators.
                target.postValue(Collections.emptyList());
            }
        };
    }
}
