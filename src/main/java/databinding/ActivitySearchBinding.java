/*
 * Gives the search screen typed access to its ad area, progress bar, search input and result list,
 * each found once by id in the inflated layout. It also keeps the view model that the screen hands
 * it.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.billygraham.devotionals.R;

import searchresults.SearchViewModel;

public class ActivitySearchBinding extends ViewDataBinding {

    public final FrameLayout adContainer;
    public final ProgressBar progressBar;
    public final EditText searchInput;
    public final RecyclerView searchList;
    private SearchViewModel mViewModel;

    public ActivitySearchBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.ad_container);
        progressBar = root.findViewById(R.id.progress_bar);
        searchInput = root.findViewById(R.id.search_input);
        searchList = root.findViewById(R.id.search_list);
    }

    public void setViewModel(SearchViewModel viewModel) {
        mViewModel = viewModel;
    }
}
