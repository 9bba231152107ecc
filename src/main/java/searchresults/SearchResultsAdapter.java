/*
 * Reuses CategoriesAdapter unchanged for search results, passing the result list and a
 * SearchViewModel straight to it.
 */
package searchresults;

import com.norrerex.dailyprayer.main.categorieslist.CategoriesAdapter;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

public class SearchResultsAdapter extends CategoriesAdapter {

    public SearchResultsAdapter(List<CategoryData> results, SearchViewModel viewModel) {
        super(results, viewModel);
    }
}
