/*
 * Gives the entry screen typed access to its ad area, alarm button and enter button, each found by
 * id in the inflated layout. The enter button stays private. Its clicks go to the listener set
 * through setEnterClickListener, and that wiring happens when the bindings execute.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.billygraham.devotionals.R;

import listeners.EnterClickListener;

public class ActivityEnterBinding extends ViewDataBinding {

    public final FrameLayout adContainer;
    public final View adDivider;
    public final Button alarmButton;
    private final Button enterButton;
    private EnterClickListener mEnterClickListener;

    public ActivityEnterBinding(View root) {
        super(root);
        adContainer = root.findViewById(R.id.ad_container);
        adDivider = root.findViewById(R.id.ad_divider);
        alarmButton = root.findViewById(R.id.alarm_button);
        enterButton = root.findViewById(R.id.enter_button);
    }

    public void setEnterClickListener(EnterClickListener enterClickListener) {
        mEnterClickListener = enterClickListener;
    }

    @Override
    protected void executeBindings() {
        // The listener field is read at click time, so a listener set later replaces the old one
        // without running the bindings again.
        enterButton.setOnClickListener(v -> mEnterClickListener.onEnterClicked());
    }
}
