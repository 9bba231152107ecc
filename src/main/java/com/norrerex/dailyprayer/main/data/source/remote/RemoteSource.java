/*
 * Network-backed AppDataSource that fetches post listings through the injected RemoteServices and
 * posts a device token. Each network method wraps its Retrofit call in a Runnable for the
 * networkIO executor, which queues an inner Runnable on the same executor, and that inner Runnable
 * enqueues the call. Results reach callers only through the supplied callback, as
 * onCategoriesLoaded or onFailure. One instance is shared across the process through getInstance,
 * and mRemoteServices is injected in the constructor, so it is set before any method can run.
 */
package com.norrerex.dailyprayer.main.data.source.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import di.AppComponent;

import com.norrerex.dailyprayer.main.MyApplication;
import com.norrerex.dailyprayer.main.data.models.AlarmData;
import com.norrerex.dailyprayer.main.data.models.CategoryData;
import com.norrerex.dailyprayer.main.data.source.AppDataSource;
import com.norrerex.dailyprayer.main.data.source.local.LocalSource;

import executors.AppExecutors;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteSource implements AppDataSource {

    /**
     * Volatile so that a thread sees the fully built instance once it is published inside the
     * locked block of getInstance.
     */
    private static volatile RemoteSource INSTANCE;
    private static AppComponent appComponent;
    @Inject
    public transient RemoteServices mRemoteServices;
    private AppExecutors mAppExecutors;

    /**
     * The context must be the MyApplication object itself, because the cast below fails on any
     * other Context.
     */
    private RemoteSource(@NonNull Context context, @NonNull AppExecutors appExecutors) {

        mAppExecutors = appExecutors;

        appComponent = ((MyApplication) context).getAppComponent();
        // Fills mRemoteServices from the application's Dagger graph; every network method
        // dereferences that field.
        appComponent.inject(this);


    }

    /**
     * Only the first call's context and executors are used; later calls return the existing
     * instance and ignore their arguments.
     */
    public static RemoteSource getInstance(@NonNull Context context, @NonNull AppExecutors appExecutors) {
        // Holding a class lock makes the null check and the assignment one step, so concurrent
        // first calls still create only one instance.
        synchronized (LocalSource.class) {


            if (INSTANCE == null) {
                INSTANCE = new RemoteSource(context, appExecutors);
            }
            return INSTANCE;
        }
    }


    /**
     * Loads the first 25 posts; the caller hears back asynchronously and never on the calling
     * thread.
     */
    @Override
    public void getCategoriesList(@NonNull final GetCategoriesCallback getCategoriesCallback) {


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mAppExecutors.networkIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        // enqueue returns at once; Retrofit runs the request and later calls
                        // exactly one of the two methods below.
                        mRemoteServices.getCategories().enqueue(new Callback<List<CategoryData>>() {
                            @Override
                            public void onFailure(Call<List<CategoryData>> call, Throwable t) {
                                getCategoriesCallback.onFailure();


                            }

                            @Override
                            public void onResponse(Call<List<CategoryData>> call, Response<List<CategoryData>> response) {
                                // Every HTTP response arrives here, error statuses included, and
                                // for those Retrofit's body() is null, so callers must accept a
                                // null list.
                                getCategoriesCallback.onCategoriesLoaded(response.body());
                            }
                        });
                    }
                });
            }
        };

        mAppExecutors.networkIO().execute(runnable);


    }


    /**
     * Same flow as getCategoriesList, but the search term becomes the search query parameter of
     * the listing request.
     */
    @Override
    public void getSearchCategoriesList(final String searchValue, @NonNull final GetCategoriesCallback getCategoriesCallback) {


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mAppExecutors.networkIO().execute(new Runnable() {
                    @Override
                    public void run() {

                        mRemoteServices.getSearchCategories(searchValue).enqueue(new Callback<List<CategoryData>>() {
                            @Override
                            public void onFailure(Call<List<CategoryData>> call, Throwable t) {
                                getCategoriesCallback.onFailure();


                            }

                            @Override
                            public void onResponse(Call<List<CategoryData>> call, Response<List<CategoryData>> response) {
                                getCategoriesCallback.onCategoriesLoaded(response.body());
                            }
                        });
                    }
                });
            }
        };

        mAppExecutors.networkIO().execute(runnable);


    }

    @Override
    public void saveCategories(@NonNull List<CategoryData> categories, @NonNull GetCategoriesCallback getCategoriesCallback) {

    }


    @Override
    public void setFavorite(@NonNull CategoryData category, @NonNull GetCategoriesCallback getCategoriesCallback) {

    }


    @Override
    public void getFavoriteList(@NonNull GetFavoriteCallback getFavoriteCallback) {

    }


    @Override
    public void sendToken(String token) {

        // The token is concatenated unencoded into a path relative to the base URL: token abc
        // gives devotionalspush/savetoken?device_token=abc&device_type=android.
        final String post_url = "devotionalspush" +
                "/savetoken?device_token=" + token + "&device_type=android";

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mAppExecutors.networkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The outcome is not reported to the caller; both callbacks ignore the
                        // result.
                        mRemoteServices.sendToken(post_url).enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                            }
                        });

                    }
                });
            }
        };

        mAppExecutors.networkIO().execute(runnable);
    }

    @Override
    public void getAlarmList(@NonNull GetAlarmCallback callback) {

    }

    @Override
    public void getDefaultAlarm(@NonNull GetDefaultAlarmCallback callback) {

    }

    @Override
    public void addAlarm(@NonNull AlarmData alarm) {

    }

    @Override
    public void deleteAlarm(@NonNull Integer id) {

    }
}
