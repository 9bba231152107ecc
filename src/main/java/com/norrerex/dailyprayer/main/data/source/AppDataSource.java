/*
 * Common contract for the remote and local data sources, so view models can hold either one behind
 * a single type. Reads and writes are asynchronous and answer through the nested callbacks; only
 * the categories callback has a failure path. The local source delivers its callbacks on the main
 * thread, while the list view models post their results so that either thread works.
 */
package com.norrerex.dailyprayer.main.data.source;

import androidx.annotation.NonNull;

import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

public interface AppDataSource {

    interface GetCategoriesCallback {
        void onCategoriesLoaded(List<CategoryData> categories);

        void onFailure();
    }

    interface GetFavoriteCallback {
        void onFavoritesLoaded(List<CategoryData> favorites);
    }

    interface GetAlarmCallback {
        void onAlarmsLoaded(List<AlarmData> alarms);
    }

    interface GetDefaultAlarmCallback {
        void onDefaultAlarmLoaded(AlarmData alarm);
    }

    void getCategoriesList(@NonNull GetCategoriesCallback getCategoriesCallback);

    void getSearchCategoriesList(String searchValue, @NonNull GetCategoriesCallback getCategoriesCallback);

    void saveCategories(@NonNull List<CategoryData> categories, @NonNull GetCategoriesCallback getCategoriesCallback);

    /**
     * Toggles the favourite state of the post and reports the full favourites list afterwards
     * through the categories callback.
     */
    void setFavorite(@NonNull CategoryData category, @NonNull GetCategoriesCallback getCategoriesCallback);

    void getFavoriteList(@NonNull GetFavoriteCallback getFavoriteCallback);

    void sendToken(String token);

    void getAlarmList(@NonNull GetAlarmCallback callback);

    void getDefaultAlarm(@NonNull GetDefaultAlarmCallback callback);

    void addAlarm(@NonNull AlarmData alarm);

    void deleteAlarm(@NonNull Integer id);
}
