/*
 * Gives the main list screen typed access to its post list and progress bar, each found once by id
 * in the inflated layout.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.billygraham.devotionals.R;

public class ActivityHomeBinding extends ViewDataBinding {

    public final RecyclerView categoriesList;
    public final ProgressBar progressBar;

    public ActivityHomeBinding(View root) {
        super(root);
        categoriesList = root.findViewById(R.id.categories_list);
        progressBar = root.findViewById(R.id.progress_bar);
    }
}
