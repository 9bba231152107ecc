/*
 * On-device SQLite store for favourite posts and alarms, shared as one instance through the view
 * model factory. Every read and write is queued on the disk executor, which runs tasks one at a
 * time in the order they were queued, so a write followed by a read always sees the write. Results
 * come back through the main-thread executor, so callbacks run on the UI thread and may set
 * LiveData directly. The database file and its two tables are created the first time the database
 * is opened.
 */
package com.norrerex.dailyprayer.main.data.source.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;

import executors.AppExecutors;

import java.util.ArrayList;
import java.util.List;

public class LocalSource extends SQLiteOpenHelper implements AppDataSource {

    /**
     * Written and read inside the class lock in getInstance.
     */
    private static volatile LocalSource INSTANCE;
    private AppExecutors mAppExecutors;

    /**
     * Keeps only the application context, so the singleton does not hold on to the activity it was
     * created from.
     */
    private LocalSource(@NonNull Context context, @NonNull AppExecutors appExecutors) {
        super(context.getApplicationContext(), "dailyprayer.db", null, 1);
        mAppExecutors = appExecutors;
    }

    /**
     * The first call fixes the context and executors for the life of the process; the arguments of
     * later calls are not used.
     */
    public static LocalSource getInstance(@NonNull Context context, @NonNull AppExecutors appExecutors) {
        synchronized (LocalSource.class) {
            if (INSTANCE == null) {
                INSTANCE = new LocalSource(context, appExecutors);
            }
            return INSTANCE;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The favourites id is the post's own id, not a generated one, so each post can be stored
        // only once.
        db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY, link TEXT, title TEXT)");
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids that are not reused after a
        // delete.
        db.execSQL("CREATE TABLE alarms (id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, minute INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void getCategoriesList(@NonNull GetCategoriesCallback getCategoriesCallback) {

    }

    @Override
    public void getSearchCategoriesList(String searchValue, @NonNull GetCategoriesCallback getCategoriesCallback) {

    }

    @Override
    public void saveCategories(@NonNull List<CategoryData> categories, @NonNull GetCategoriesCallback getCategoriesCallback) {

    }

    @Override
    public void setFavorite(@NonNull final CategoryData category, @NonNull final GetCategoriesCallback getCategoriesCallback) {
        mAppExecutors.diskIO().execute(() -> {
            SQLiteDatabase db = getWritableDatabase();
            String[] id = {String.valueOf(category.getId())};
            // delete returns the number of rows removed, so one call is both the test and the
            // removal. For post 42 not yet stored, it removes nothing and the row is inserted; on
            // the next tap it removes the row and nothing is inserted.
            if (db.delete("favorites", "id = ?", id) == 0) {
                ContentValues values = new ContentValues();
                values.put("id", category.getId());
                values.put("link", category.getLink());
                values.put("title", category.getTitle());
                db.insert("favorites", null, values);
            }
            // The list is read on the same disk thread after the change, so it already reflects
            // this toggle.
            List<CategoryData> favorites = readFavorites();
            // The finished list goes to the main thread only after the disk work is done, so the
            // callback never sees a list that is still being filled.
            mAppExecutors.mainThread().execute(() -> getCategoriesCallback.onCategoriesLoaded(favorites));
        });
    }

    @Override
    public void getFavoriteList(@NonNull final GetFavoriteCallback getFavoriteCallback) {
        mAppExecutors.diskIO().execute(() -> {
            List<CategoryData> favorites = readFavorites();
            mAppExecutors.mainThread().execute(() -> getFavoriteCallback.onFavoritesLoaded(favorites));
        });
    }

    private List<CategoryData> readFavorites() {
        List<CategoryData> favorites = new ArrayList<>();
        // A null column list returns every column in table order, so indexes 0, 1 and 2 below are
        // id, link and title; rows come sorted by title. Try-with-resources closes the cursor even
        // if reading throws.
        try (Cursor cursor = getReadableDatabase().query("favorites", null, null, null, null, null, "title")) {
            while (cursor.moveToNext()) {
                favorites.add(new CategoryData(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return favorites;
    }

    @Override
    public void sendToken(String token) {

    }

    @Override
    public void getAlarmList(@NonNull final GetAlarmCallback callback) {
        mAppExecutors.diskIO().execute(() -> {
            List<AlarmData> alarms = new ArrayList<>();
            // Sorted by hour and then by minute, so 07:30 comes before 21:00, and 21:00 before
            // 21:05.
            try (Cursor cursor = getReadableDatabase().query("alarms", null, null, null, null, null, "hour, minute")) {
                while (cursor.moveToNext()) {
                    // The column indexes again follow table order: id, hour, minute.
                    alarms.add(new AlarmData(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
                }
            }
            mAppExecutors.mainThread().execute(() -> callback.onAlarmsLoaded(alarms));
        });
    }

    @Override
    public void getDefaultAlarm(@NonNull GetDefaultAlarmCallback callback) {

    }

    @Override
    public void addAlarm(@NonNull final AlarmData alarm) {
        mAppExecutors.diskIO().execute(() -> {
            ContentValues values = new ContentValues();
            // The id is left out so that SQLite assigns one; any id on the passed alarm is not
            // stored.
            values.put("hour", alarm.getHour());
            values.put("minute", alarm.getMinute());
            getWritableDatabase().insert("alarms", null, values);
        });
    }

    @Override
    public void deleteAlarm(@NonNull final Integer id) {
        // No result is reported. A caller that wants the new list queues a read after this call,
        // and the single disk thread runs that read second.
        mAppExecutors.diskIO().execute(() ->
                getWritableDatabase().delete("alarms", "id = ?", new String[]{String.valueOf(id)}));
    }
}
