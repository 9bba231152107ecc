/*
 * Gives the favourites screen typed access to its ad area, list and progress bar, each found once
 * by id in the inflated layout, and keeps the view model that the screen hands it.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.billygraham.devotionals.R;

import favorites.FavoriteViewModel;

public class ActivityFavoriteBinding extends ViewDataBinding {

    public final FrameLayout adContainer;
    public final RecyclerView favoriteList;
    public final ProgressBar progressBar;
    private FavoriteViewModel mViewModel;

    public ActivityFavoriteBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.ad_container);
        favoriteList = root.findViewById(R.id.favorite_list);
        progressBar = root.findViewById(R.id.progress_bar);
    }

    public void setViewModel(FavoriteViewModel viewModel) {
        mViewModel = viewModel;
    }
}
