/*
 * Runs a category search on the remote source and exposes what comes back. search hands the term
 * to getSearchCategoriesList with a publishTo callback aimed at the inherited categories holder,
 * and getSearchResults returns that same holder, so observers see whatever each search publishes
 * there.
 */
package searchresults;

import androidx.lifecycle.LiveData;

import com.norrerex.dailyprayer.main.categorieslist.CategoriesViewModel;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;

import java.util.List;

public class SearchViewModel extends CategoriesViewModel {

    public SearchViewModel(AppDataSource remoteSource, AppDataSource localSource) {
        super(remoteSource, localSource);
    }

    public void search(String searchValue) {
        remoteSource.getSearchCategoriesList(searchValue, publishTo(categories));
    }

    public LiveData<List<CategoryData>> getSearchResults() {
        return categories;
    }
}
