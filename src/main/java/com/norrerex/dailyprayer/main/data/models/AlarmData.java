/*
 * Plain value for one daily alarm: an hour, a minute, and the database id once the alarm is
 * stored.
 */
package com.norrerex.dailyprayer.main.data.models;

public class AlarmData {

    /**
     * Null for an alarm not yet saved; the local database assigns the id on insert.
     */
    private Integer id;
    private int hour;
    private int minute;

    public AlarmData(Integer id, int hour, int minute) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
    }

    public Integer getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
