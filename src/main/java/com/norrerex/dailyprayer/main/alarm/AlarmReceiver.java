/*
 * Keeps the alarm schedule in the system alarm service and turns each firing into a notification.
 * The view model calls schedule and cancel with an alarm's database id, which becomes the request
 * code. Each alarm therefore owns its own pending broadcast, and cancel finds the same one that
 * schedule set. When the broadcast arrives, onReceive posts a notification that opens the entry
 * screen.
 */
package com.norrerex.dailyprayer.main.alarm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.billygraham.devotionals.R;
import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.enter.EnterActivity;

import java.util.Calendar;

/**
 * Sets the daily prayer alarms, and rings one with a notification that opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Picks the next time the alarm is due. With the clock at 14:30, a 09:00 alarm is first set
     * for 09:00 tomorrow and a 15:00 alarm for today. An alarm for the current minute also moves
     * to tomorrow, because the test is less-or-equal. From that first time it repeats every day.
     */
    static void schedule(Context context, AlarmData alarm) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        time.set(Calendar.MINUTE, alarm.getMinute());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent(context, alarm.getId()));
    }

    static void cancel(Context context, int id) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context, id));
    }

    private static PendingIntent alarmIntent(Context context, int id) {
        // The intent is the same for every alarm, so only the request code tells one alarm from
        // another. FLAG_UPDATE_CURRENT reuses the existing pending intent for that id.
        return PendingIntent.getBroadcast(context, id, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getString(R.string.app_name);
        // Notification channels exist only from Android O on, and there a notification does not
        // show without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("alarms", appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, EnterActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed notification id 1 means a later alarm replaces an earlier notification still
        // on screen instead of adding another. Auto-cancel removes the notification once it is
        // tapped.
        manager.notify(1, new NotificationCompat.Builder(context, "alarms")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(appName)
                .setContentText(context.getString(R.string.alarm_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
