/*
 * Loads and shows a full-screen app open ad whenever the whole app comes to the foreground. The
 * constructor registers the object for per-activity callbacks and for process lifecycle events.
 * The per-activity callbacks keep currentActivity pointing at the latest started or resumed
 * screen, and that screen both starts loads and shows the ad. fetchAd fills appOpenAd in the
 * background. showAdIfAvailable shows the ad and, once it is dismissed or fails, clears it and
 * fetches a replacement. onStart either shows at once or, during a splash, waits for a load first.
 */
package com.dradaza.routemaps.gps.directionfinder.free.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * One fixed unit string is passed to every load. It is not read from the AppConfig preference
     * keys.
     */
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    private final Application myApplication;
    /**
     * Written by lifecycle callbacks on the main thread and read by the sleeping threads in
     * onStart. Volatile makes the latest screen visible to those threads. Readers copy it into a
     * local so the null check and the later use see the same value.
     */
    private volatile Activity currentActivity;
    /**
     * A non-null value means an ad is ready. The load callback sets it, and dismissal or failure
     * to show clears it.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set true after dismissal, after a failure to show, or when the splash wait ends with no ad.
     * Nothing in this class sets it back to false.
     */
    public static boolean isShowingAppOpenAd = false;
    /**
     * Chooses the delayed splash path in onStart. This class only reads it.
     */
    public static boolean isSplashScreen = false;
    /**
     * Static, so it guards against overlapping shows across instances. It becomes true when the ad
     * appears and false when it is dismissed.
     */
    private static boolean isShowingAd = false;

    /**
     * Registration happens here, so one instance built with the Application is enough for ads to
     * follow the app's foreground changes.
     */
    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * While a load is still in flight, appOpenAd stays null, so a second call starts another load.
     * With no current screen, nothing is loaded and nothing retries until the next call.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        // From here isAdAvailable turns true, and later showAdIfAvailable calls
                        // can use the ad.
                        appOpenAd = ad;
                    }

                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(LOG_TAG, "error in loading");
                    }
                };

        Activity activity = currentActivity;
        if (activity != null) {
            // The load is started on the main thread of the current screen.
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            AdRequest request = getAdRequest();
                            AppOpenAd.load(
                                    myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
                        }
                    });
        }
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * If the ad is not shown, the else branch triggers a fetch, so a later call can succeed.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad is cleared before fetchAd, because fetchAd returns at once
                            // while appOpenAd is still non-null.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                            isShowingAppOpenAd = true;
                        }

                        // A failed ad is dropped and replaced like a dismissed one.
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            fetchAd();
                            isShowingAppOpenAd = true;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // While this flag is set, the ad stays loaded with its callback attached and is simply
            // not shown, so a later call can still show it.
            if (!InterstitialAdManager.openadchecker) {
                appOpenAd.show(currentActivity);
            }

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }

    /**
     * Runs when the first screen of the app starts, not on every screen change. Example on the
     * splash path: if an ad finishes loading 3 seconds after start, the first check at 1 second
     * finds none and fetches, and the second check at 6 seconds shows it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if (isSplashScreen) {
            new Thread() {
                @Override
                public void run() {

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // Being inside finally, the check runs even when the sleep is interrupted.
                        if (isShowingAd || !isAdAvailable()) {
                            fetchAd();

                            new Thread() {
                                @Override
                                public void run() {

                                    try {
                                        Thread.sleep(5000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    } finally {
                                        Activity activity = currentActivity;
                                        if (isShowingAd || !isAdAvailable()) {
                                            // With no screen left, the flag stays unchanged and no
                                            // ad is shown.
                                            if (activity == null) return;
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isShowingAppOpenAd = true;
                                                }
                                            });
                                        } else {
                                            if (activity != null) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showAdIfAvailable();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            }.start();
                        } else {
                            Activity activity = currentActivity;
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAdIfAvailable();
                                    }
                                });
                            }
                        }
                    }
                }
            }.start();
        } else {
            showAdIfAvailable();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update it, so it always holds the screen most recently brought
        // forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is destroyed. Fetches and shows are then skipped
        // until the next start or resume.
        if (currentActivity == activity) currentActivity = null;
    }
}
