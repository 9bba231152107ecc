/*
 * Shows the saved alarms and lets the user add one from a time picker or delete one from the list.
 * The view model comes from the app-wide factory. Every change goes through the view model, which
 * reloads the list and publishes it again. The observer here then rebuilds the adapter for each
 * new list.
 */
package com.norrerex.dailyprayer.main.alarm;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.billygraham.devotionals.R;

import databinding.ActivityAlarmBinding;
import factory.AppViewModelFactory;

public class AlarmActivity extends AppCompatActivity {
    private ActivityAlarmBinding binding;
    private AlarmViewModel viewModel;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.alarm_toolbar);
        setTitle(getString(R.string.alarms));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_image);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_alarm);

        viewModel = ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AlarmViewModel.class);
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        setupToolbar();

        // Each published list gets a brand-new adapter rather than an update to the old one, so
        // the rows always match the last reload.
        viewModel.getAlarms().observe(this, alarms -> binding.alarmList.setAdapter(new AlarmAdapter(alarms, viewModel)));

        // The picker gives the hour in 24-hour form, 0 to 23, which is the form the schedule uses
        // for HOUR_OF_DAY.
        binding.addButton.setOnClickListener(v -> viewModel.addAlarm(
                binding.timePicker.getCurrentHour(), binding.timePicker.getCurrentMinute()));

        viewModel.loadAlarms();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow only closes this screen and returns to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
