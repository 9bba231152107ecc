/*
 * Gives the alarm screen typed access to its add button, alarm list and time picker, each found
 * once by id in the inflated layout when the binding is built.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.billygraham.devotionals.R;

public class ActivityAlarmBinding extends ViewDataBinding {

    public final Button addButton;
    public final RecyclerView alarmList;
    public final TimePicker timePicker;

    public ActivityAlarmBinding(View root) {
        super(root);
        addButton = root.findViewById(R.id.add_button);
        alarmList = root.findViewById(R.id.alarm_list);
        timePicker = root.findViewById(R.id.time_picker);
    }
}
