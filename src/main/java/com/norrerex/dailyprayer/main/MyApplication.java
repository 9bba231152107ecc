/*
 * Builds the app-wide dependency component once when the process starts, using the base URL string
 * resource, and hands that same component to anyone who asks.
 */
package com.norrerex.dailyprayer.main;

import android.app.Application;

import com.billygraham.devotionals.R;

import di.AppComponent;
import di.DaggerAppComponent;

public class MyApplication extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.create(getString(R.string.base_url));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
