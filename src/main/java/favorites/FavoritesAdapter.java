/*
 * Reuses CategoriesAdapter unchanged for favorites, passing the favorites list and a
 * FavoriteViewModel straight to it.
 */
package favorites;

import com.norrerex.dailyprayer.main.categorieslist.CategoriesAdapter;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

public class FavoritesAdapter extends CategoriesAdapter {

    public FavoritesAdapter(List<CategoryData> favorites, FavoriteViewModel viewModel) {
        super(favorites, viewModel);
    }
}
