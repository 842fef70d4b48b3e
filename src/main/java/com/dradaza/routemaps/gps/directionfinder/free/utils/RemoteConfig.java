/*
 * Pulls ad and app settings from Firebase Remote Config, copies them into the app's preferences
 * through PrefsManager, and reports the outcome to a caller-supplied Handler. fetchRemoteConfigs
 * starts a worker thread that binds a Message to the handler, checks that Firebase has an
 * initialized app, sets a fetch interval and calls fetchAndActivate. The completion listener, tied
 * to the Activity, saves each parameter, sets what to 1 on success or 0 on failure, and sends the
 * message. REMOTE_CONFIG_FETCHED is the only shared state, and it becomes true after a successful
 * fetch.
 */
package com.dradaza.routemaps.gps.directionfinder.free.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Every member is static, so the class is used without instances.
 */
public class RemoteConfig {

    private static final String TAG = "RemoteConfig";
    /**
     * Starts false and is set to true only in the listener's success branch. No path resets it, so
     * once true it stays true for the life of the process, and a failed fetch leaves it unchanged.
     */
    public static boolean REMOTE_CONFIG_FETCHED = false;

    /**
     * Returns at once; the result arrives later as a Message on handler, with what 1 after the
     * values are saved and 0 after a failed fetch. If Firebase has no initialized app, no message
     * is ever sent, so a caller waiting on the handler cannot count on receiving one.
     */
    public static void fetchRemoteConfigs(Activity activity, Handler handler) {
        // The thread only does setup. fetchAndActivate is asynchronous, so the thread usually ends
        // before the fetch finishes, and the listener runs later on the main thread.
        new Thread() {
            @SuppressLint("LogNotTimber")
            @Override
            public void run() {
                // Message.obtain takes a message from the shared pool; it is filled in and sent
                // once, from the listener.
                Message message = Message.obtain();
                message.setTarget(handler);

                // getInstance below needs an initialized default app; when the list of apps is
                // empty, the whole fetch is skipped, including the handler message.
                if (!FirebaseApp.getApps(activity).isEmpty()) { // checking if firebase is initialized or not

                    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(1800) // cache time 1800 sec. (30 min.)
                            .build();

                    // Applies the interval to the singleton instance, so it also governs later
                    // fetches made through getInstance in this process.
                    firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

                    // Passing the Activity scopes the listener to it, and the Tasks API removes
                    // such a listener when the Activity stops. If the Activity stops before the
                    // fetch completes, the saves and the handler message do not happen.
                    firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
                        if (task.isSuccessful()) {
                            // getResult is true when newly fetched values were activated and false
                            // when the active values were already current, for example on a second
                            // call inside the cache window. The value is only logged, and the
                            // saves below run either way.
                            boolean appParamsUpdated = task.getResult();

                            // Add settings to App pref
                            
                            PrefsManager.with(activity).save("key_params_admob_ad_unit_banner_id", firebaseRemoteConfig.getString("key_params_admob_ad_unit_banner_id"));
                            // Each parameter is read from the now-active config and saved under a
                            // preference key identical to its Remote Config name, so readers
                            // elsewhere use the same string. A parameter absent on the server
                            // yields the library's default for its type.
                            PrefsManager.with(activity).save("key_params_admob_ad_unit_native_id", firebaseRemoteConfig.getString("key_params_admob_ad_unit_native_id"));
                            PrefsManager.with(activity).save("key_params_admob_ad_unit_native_exit_id", firebaseRemoteConfig.getString("key_params_admob_ad_unit_native_exit_id"));
                            PrefsManager.with(activity).save("key_params_admob_ad_unit_interstitial_id", firebaseRemoteConfig.getString("key_params_admob_ad_unit_interstitial_id"));
                            PrefsManager.with(activity).save("key_params_admob_ad_unit_interstitial_loading_id", firebaseRemoteConfig.getString("key_params_admob_ad_unit_interstitial_loading_id"));

                            // These two are saved as booleans through getBoolean, unlike the
                            // string parameters around them, so readers must fetch them with the
                            // boolean type.
                            PrefsManager.with(activity).save("key_params_admob_interstitial_enabled", firebaseRemoteConfig.getBoolean("key_params_admob_interstitial_enabled"));
                            PrefsManager.with(activity).save("key_params_admob_banner_enabled", firebaseRemoteConfig.getBoolean("key_params_admob_banner_enabled"));

                            PrefsManager.with(activity).save("key_params_interstitial_offline_map", firebaseRemoteConfig.getString("key_params_interstitial_offline_map"));
                            PrefsManager.with(activity).save("key_params_interstitial_route_finder", firebaseRemoteConfig.getString("key_params_interstitial_route_finder"));
                            PrefsManager.with(activity).save("key_params_interstitial_my_location", firebaseRemoteConfig.getString("key_params_interstitial_my_location"));
                            PrefsManager.with(activity).save("key_params_interstitial_address_finder", firebaseRemoteConfig.getString("key_params_interstitial_address_finder"));
                            PrefsManager.with(activity).save("key_params_interstitial_world_tour_map", firebaseRemoteConfig.getString("key_params_interstitial_world_tour_map"));
                            PrefsManager.with(activity).save("key_params_interstitial_isd_code", firebaseRemoteConfig.getString("key_params_interstitial_isd_code"));

                            // These keys are spelled key_paramas, and any reader must match that
                            // spelling exactly.
                            PrefsManager.with(activity).save("key_paramas_admob_interstitial_parks_enable", firebaseRemoteConfig.getBoolean("key_paramas_admob_interstitial_parks_enable"));
                            PrefsManager.with(activity).save("key_paramas_admob_interstitial_wonder_of_world_enable", firebaseRemoteConfig.getBoolean("key_paramas_admob_interstitial_wonder_of_world_enable"));

                            PrefsManager.with(activity).save("key_paramas_admob_interstitial_tourist_places_enable", firebaseRemoteConfig.getBoolean("key_paramas_admob_interstitial_tourist_places_enable"));
                            PrefsManager.with(activity).save("key_paramas_admob_interstitial_mountains_enable", firebaseRemoteConfig.getBoolean("key_paramas_admob_interstitial_mountains_enable"));

                            // Logs the four place-related boolean flags on one line, separated by
                            // the digits 2, 3 and 4, under the tag NewController rather than TAG.
                            Log.d("NewController", "run: " + firebaseRemoteConfig.getBoolean("key_paramas_admob_interstitial_parks_enable") + "2"
                                    + firebaseRemoteConfig.getBoolean("key_paramas_admob_interstitial_wonder_of_world_enable") + "3"
                                    + firebaseRemoteConfig.getBoolean("key_paramas_admob_interstitial_tourist_places_enable") + "4"
                                    + firebaseRemoteConfig.getBoolean("key_paramas_admob_interstitial_mountains_enable"));

                            PrefsManager.with(activity).save("key_params_banner_route_finder", firebaseRemoteConfig.getString("key_params_banner_route_finder"));
                            PrefsManager.with(activity).save("key_params_banner_save_route", firebaseRemoteConfig.getString("key_params_banner_save_route"));
                            PrefsManager.with(activity).save("key_params_banner_world_places", firebaseRemoteConfig.getString("key_params_banner_world_places"));
                            PrefsManager.with(activity).save("key_params_banner_isd_code", firebaseRemoteConfig.getString("key_params_banner_isd_code"));

                            PrefsManager.with(activity).save("key_params_native_world_tour_map", firebaseRemoteConfig.getString("key_params_native_world_tour_map"));
                            PrefsManager.with(activity).save("key_params_native_exit", firebaseRemoteConfig.getString("key_params_native_exit"));

                            PrefsManager.with(activity).save("key_params_privacy_policy_url", firebaseRemoteConfig.getString("key_params_privacy_policy_url"));
                            PrefsManager.with(activity).save("key_params_more_apps", firebaseRemoteConfig.getString("key_params_more_apps"));

                            // Dumps every saved parameter to the debug log, grouped by kind. It
                            // reads the values again from firebaseRemoteConfig rather than from
                            // the preferences.
                            Log.d(TAG, "AppConfig params updated: " + appParamsUpdated + "\n\nAdmob ad ids:" +
                                    "\n" + "key_params_admob_ad_unit_banner_id" + ": " + firebaseRemoteConfig.getString("key_params_admob_ad_unit_banner_id") +
                                    "\n" + "key_params_admob_ad_unit_native_id" + ": " + firebaseRemoteConfig.getString("key_params_admob_ad_unit_native_id") +
                                    "\n" + "key_params_admob_ad_unit_native_exit_id" + ": " + firebaseRemoteConfig.getString("key_params_admob_ad_unit_native_exit_id") +
                                    "\n" + "key_params_admob_ad_unit_interstitial_id" + ": " + firebaseRemoteConfig.getString("key_params_admob_ad_unit_interstitial_id") +
                                    "\n" + "key_params_admob_ad_unit_interstitial_loading_id" + ": " + firebaseRemoteConfig.getString("key_params_admob_ad_unit_interstitial_loading_id") +

                                    "\n\nAdmob main controls:" +
                                    "\n" + "key_params_admob_interstitial_enabled" + ": " + firebaseRemoteConfig.getBoolean("key_params_admob_interstitial_enabled") +
                                    "\n" + "key_params_admob_banner_enabled" + ": " + firebaseRemoteConfig.getBoolean("key_params_admob_banner_enabled") +

                                    "\n\nInterstitial ad controls:" +
                                    "\n" + "key_params_interstitial_offline_map" + ": " + firebaseRemoteConfig.getString("key_params_interstitial_offline_map") +
                                    "\n" + "key_params_interstitial_route_finder" + ": " + firebaseRemoteConfig.getString("key_params_interstitial_route_finder") +
                                    "\n" + "key_params_interstitial_my_location" + ": " + firebaseRemoteConfig.getString("key_params_interstitial_my_location") +
                                    "\n" + "key_params_interstitial_address_finder" + ": " + firebaseRemoteConfig.getString("key_params_interstitial_address_finder") +
                                    "\n" + "key_params_interstitial_world_tour_map" + ": " + firebaseRemoteConfig.getString("key_params_interstitial_world_tour_map") +
                                    "\n" + "key_params_interstitial_isd_code" + ": " + firebaseRemoteConfig.getString("key_params_interstitial_isd_code") +

                                    "\n\nBanner ad controls:" +
                                    "\n" + "key_params_banner_route_finder" + ": " + firebaseRemoteConfig.getString("key_params_banner_route_finder") +
                                    "\n" + "key_params_banner_save_route" + ": " + firebaseRemoteConfig.getString("key_params_banner_save_route") +
                                    "\n" + "key_params_banner_world_places" + ": " + firebaseRemoteConfig.getString("key_params_banner_world_places") +
                                    "\n" + "key_params_banner_isd_code" + ": " + firebaseRemoteConfig.getString("key_params_banner_isd_code") +

                                    "\n\nNative ad controls:" +
                                    "\n" + "key_params_native_world_tour_map" + ": " + firebaseRemoteConfig.getString("key_params_native_world_tour_map") +
                                    "\n" + "key_params_native_exit" + ": " + firebaseRemoteConfig.getString("key_params_native_exit") +

                                    "\n\nOther controls:" +
                                    "\n" + "key_params_privacy_policy_url" + ": " + firebaseRemoteConfig.getString("key_params_privacy_policy_url") +
                                    "\n" + "key_params_more_apps" + ": " + firebaseRemoteConfig.getString("key_params_more_apps"));

                            // Set to 1 only after every save call above has returned.
                            message.what = 1;
                            REMOTE_CONFIG_FETCHED = true;
                        } else {
                            // A failed fetch saves nothing, so the preferences keep whatever an
                            // earlier successful fetch stored, and REMOTE_CONFIG_FETCHED keeps its
                            // value.
                            Log.e(TAG, "Fetch failed");

                            message.what = 0;
                        }

                        // This is the single send for both branches, so each completed fetch
                        // delivers one message to the handler's thread.
                        message.sendToTarget();
                    });
                }
            }
        }.start();
    }
}
