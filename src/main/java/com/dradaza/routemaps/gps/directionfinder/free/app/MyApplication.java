/*
 * Sets up process-wide services at startup: MultiDex in attachBaseContext, then Mapbox, OneSignal
 * logging and app ID, and app-open ads in onCreate. Mapbox must come before any
 * InterstitialAdManager.Instance() call, which takes its context from Mapbox.
 */
package com.dradaza.routemaps.gps.directionfinder.free.app;

import android.app.Application;
import android.content.Context;

import com.mapbox.mapboxsdk.Mapbox;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.onesignal.OneSignal;

import androidx.multidex.MultiDex;

import com.dradaza.routemaps.gps.directionfinder.free.admob.AppOpenManager;

public class MyApplication extends Application {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed here so secondary dex files load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Mapbox.getInstance(getBaseContext(), getString(R.string.mapbox_access_token));

        // Verbose logcat output, no visual alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);

        // No reference is kept; the manager is only constructed with the application.
        new AppOpenManager(this);
    }
}
