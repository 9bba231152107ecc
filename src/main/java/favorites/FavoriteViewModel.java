/*
 * View model for the favourites screen. It loads the stored favourites into the inherited list
 * LiveData and points toggles at that same LiveData, so unstarring a post removes it from the
 * shown list.
 */
package favorites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norrerex.dailyprayer.main.categorieslist.CategoriesViewModel;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;

import java.util.List;

public class FavoriteViewModel extends CategoriesViewModel {

    public FavoriteViewModel(AppDataSource remoteSource, AppDataSource localSource) {
        super(remoteSource, localSource);
    }

    public void loadFavorites() {
        // postValue works from any thread; the value reaches observers on a later pass of the main
        // loop.
        localSource.getFavoriteList(categories::postValue);
    }

    public LiveData<List<CategoryData>> getFavorites() {
        return categories;
    }

    @Override
    protected MutableLiveData<List<CategoryData>> favoritesAfterToggle() {
        // Toggle results now land in the observed list instead of one that nobody observes.
        return categories;
    }
}
