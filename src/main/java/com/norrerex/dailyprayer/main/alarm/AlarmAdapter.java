/*
 * Fills each shared row with one alarm's time and a button that asks the view model to delete that
 * alarm.
 */
package com.norrerex.dailyprayer.main.alarm;

import android.widget.Button;
import android.widget.TextView;

import com.billygraham.devotionals.R;
import com.norrerex.dailyprayer.main.categorieslist.RowAdapter;
import com.norrerex.dailyprayer.main.data.models.AlarmData;

import java.util.List;
import java.util.Locale;

public class AlarmAdapter extends RowAdapter<AlarmData> {

    private final AlarmViewModel viewModel;

    public AlarmAdapter(List<AlarmData> alarms, AlarmViewModel viewModel) {
        super(alarms);
        this.viewModel = viewModel;
    }

    @Override
    protected void bind(AlarmData alarm, TextView text, Button button) {
        // Both values are zero-padded to two digits, so hour 7 and minute 5 show as 07:05.
        text.setText(String.format(Locale.getDefault(), "%02d:%02d", alarm.getHour(), alarm.getMinute()));
        button.setText(R.string.delete);
        // Rows are recycled, so the listener is set again on every bind to point at this row's
        // alarm.
        button.setOnClickListener(v -> viewModel.deleteAlarm(alarm));
    }
}
