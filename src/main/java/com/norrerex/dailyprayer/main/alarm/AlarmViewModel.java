/*
 * Holds the alarm list for the alarm screen and keeps the system schedule in line with the local
 * database. Adding and deleting write through the local source and then reload. Each reload
 * schedules every stored alarm again before publishing the list.
 */
package com.norrerex.dailyprayer.main.alarm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;

import java.util.List;

public class AlarmViewModel extends AndroidViewModel {

    private final AppDataSource localSource;
    private final MutableLiveData<List<AlarmData>> alarms = new MutableLiveData<>();

    public AlarmViewModel(Application application, AppDataSource localSource) {
        super(application);
        this.localSource = localSource;
    }

    public LiveData<List<AlarmData>> getAlarms() {
        return alarms;
    }

    /** Lists the saved alarms, each set to ring daily. */
    public void loadAlarms() {
        // The local source answers on the main thread, which is why setValue is used here rather
        // than postValue.
        localSource.getAlarmList(list -> {
            for (AlarmData alarm : list) {
                AlarmReceiver.schedule(getApplication(), alarm);
            }
            alarms.setValue(list);
        });
    }

    public void addAlarm(int hour, int minute) {
        localSource.addAlarm(new AlarmData(null, hour, minute));
        // The insert and this reload's query both go onto the same single-thread disk executor, so
        // the query runs after the insert and sees the new row.
        loadAlarms();
    }

    public void deleteAlarm(AlarmData alarm) {
        // The system alarm is cancelled here because a reload only schedules the alarms that
        // remain; it never cancels alarms whose rows are gone.
        AlarmReceiver.cancel(getApplication(), alarm.getId());
        localSource.deleteAlarm(alarm.getId());
        loadAlarms();
    }
}
