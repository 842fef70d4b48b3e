/*
 * Wraps the single private SharedPreferences file "app_prefs". Each with call builds a new wrapper
 * over that same file, and reads and writes go straight through, so a value saved on one screen is
 * seen by every other.
 */
package com.dradaza.routemaps.gps.directionfinder.free.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: one SharedPreferences file shared by every screen.
 */
public class PrefsManager {
    private static final String PREFS_NAME = "app_prefs";
    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        // Using the application context means no wrapper holds an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsManager with(Context context) {
        return new PrefsManager(context);
    }

    public void save(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
