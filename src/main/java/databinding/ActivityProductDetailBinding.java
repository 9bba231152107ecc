/*
 * Gives the detail screen typed access to its ad area, progress bar and web view, each found once
 * by id in the inflated layout when the binding is built.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.billygraham.devotionals.R;

public class ActivityProductDetailBinding extends ViewDataBinding {

    public final FrameLayout adContainer;
    public final ProgressBar progressBar;
    public final WebView webView;

    public ActivityProductDetailBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.ad_container);
        progressBar = root.findViewById(R.id.progress_bar);
        webView = root.findViewById(R.id.web_view);
    }
}
