/*
 * Keeps at most one AdMob interstitial loaded and shows it over a caller-supplied loading overlay,
 * reporting the end of each show request through one AdCallback. Instance() creates the shared
 * object from Mapbox's application context, so it relies on Mapbox.getInstance having run, as
 * MyApplication.onCreate does. Callers request a load with loadAdmobInterstitial, register a
 * callback with setCallbackListener, then call showInterstitial, which stores the overlay that the
 * show path and the full-screen callbacks hide. The loaded ad, the loading flag and the host's
 * pause flag are shared between these calls and the asynchronous SDK callbacks.
 */
package com.dradaza.routemaps.gps.directionfinder.free.admob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mapbox.mapboxsdk.Mapbox;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

@SuppressLint("LogNotTimber")
public class InterstitialAdManager {
    private static final String TAG = "InterstitialAdManager";
    /**
     * Created on the first call to Instance() and reused afterwards.
     */
    private static InterstitialAdManager _instance = null;
    public static boolean alternativeStatus = false;
    /**
     * Set true just before show() and reset when the ad is dismissed or fails to show; being
     * public static, it can be read without the instance.
     */
    public static boolean openadchecker = false;
    private final Context context;
    /**
     * Non-null only from a successful load until the ad is shown or fails to show; while null,
     * show requests fall straight through to adCallback.onAdClosed().
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set before InterstitialAd.load and cleared in both load callbacks, so loadAdmobInterstitial
     * never starts a second request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Set by the host through setActivityPaused and read only when the delayed show fires.
     */
    private boolean activityPaused = false;
    private LinearLayout mLoadingAdLay;

    /**
     * Every branch of a show request ends in one onAdClosed call, either directly or from the
     * dismissed or failed callback.
     */
    private AdCallback adCallback;

    private InterstitialAdManager(Context context) {
        this.context = context;
    }

    public static InterstitialAdManager Instance() {
        if (_instance == null) {
            _instance = new InterstitialAdManager(Mapbox.getApplicationContext());
        }
        return _instance;
    }

    private void initInterstitial(Context context) {
        // An empty default means no unit is configured, which disables loading below.
        String AD_UNIT_ID = PrefsManager.with(context).getString(
                "key_params_admob_ad_unit_interstitial_id", "");

        // load only when an ad unit is configured and the app has not been purchased
        if (AD_UNIT_ID.isEmpty() ||
                PrefsManager.with(context).getBoolean("purchased", false)) {
            // Clearing the ad makes later show requests skip straight to onAdClosed.
            this.mInterstitialAd = null;
            return;
        }

        if (this.mInterstitialAd == null) {
            this.isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous, so isLoading stays true until one of the callbacks below
            // runs.
            InterstitialAd.load(
                    context,
                    AD_UNIT_ID, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull final InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // The full-screen callbacks are attached at load time so they are in
                            // place before any show.
                            mInterstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            openadchecker = false;
                                            adCallback.onAdClosed();
                                            Log.d(TAG, "The ad was dismissed.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(
                                                @NonNull AdError adError) {
                                            // Clears the flag and the overlay as a dismissal does.
                                            openadchecker = false;
                                            mLoadingAdLay.setVisibility(View.GONE);
                                            adCallback.onAdClosed();
                                            // Dropping the failed ad lets the next
                                            // loadAdmobInterstitial request a fresh one.
                                            mInterstitialAd = null;

                                            Log.d(TAG, "The ad failed to show.");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // an interstitial can only be shown once, so drop the reference
                                            mInterstitialAd = null;

                                            // Keeps the overlay up for one second after the ad
                                            // appears, so it stays hidden behind the ad.
                                            new Handler(Looper.myLooper()).postDelayed(
                                                    () -> mLoadingAdLay.setVisibility(View.GONE), 1000);

                                            Log.d(TAG, "The ad was shown.");
                                        }
                                    });
                            Log.d(TAG, "Interstitial Ad Was Loaded");
                            // Cleared only after the callbacks are attached.
                            isLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.e("InterstitialAdManager", loadAdError.getMessage());
                            mInterstitialAd = null;
                            // Resetting both fields lets a later loadAdmobInterstitial call retry.
                            isLoading = false;
                        }
                    });
        } else {
            Log.d(TAG, "Interstitial Ad Already Loaded");
        }
    }

    private void showAdmobFullScreenAd(Activity activity) {
        // The pause flag is read when the one-second delay ends. If the activity is paused then,
        // the ad is skipped: the overlay is hidden and adCallback is called.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            // do not show the ad while the activity is paused
            if (!activityPaused) {
                // The ad may have been cleared during the one-second delay.
                if (mInterstitialAd != null) {
                    openadchecker = true;
                    mInterstitialAd.show(activity);
                } else {
                    adCallback.onAdClosed();
                }
            } else {
                mLoadingAdLay.setVisibility(View.GONE);
                adCallback.onAdClosed();
            }
        }, 1000);
    }

    public boolean getActivityPaused() {
        return activityPaused;
    }

    public void loadAdmobInterstitial(Activity activity) {
        // Skips the request when an ad is already held or a load is in flight.
        if (mInterstitialAd == null && !isLoading) {
            initInterstitial(activity);
            Log.d(TAG, "Interstitial Ad Requested");
        }
    }

    public void setActivityPaused(boolean activityPaused) {
        this.activityPaused = activityPaused;
    }

    public void setCallbackListener(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    // to show the interstitial ad
    public void showAdmobInterstitial(Activity activity) {
        // Purchase is checked again here because the ad may have loaded before the purchase was
        // made.
        if (!PrefsManager.with(context).getBoolean("purchased", false)
                && mInterstitialAd != null) {
            // The overlay covers the screen during the one-second delay before show().
            mLoadingAdLay.setVisibility(View.VISIBLE);
            showAdmobFullScreenAd(activity);
        } else {
            adCallback.onAdClosed();
        }
    }

    // to show the interstitial ad
    public void showInterstitial(Activity activity,
                                 boolean withLoadingScreen,
                                 LinearLayout loadingAdLay) {
        // Stored before showing so the delayed show and the full-screen callbacks can hide it.
        this.mLoadingAdLay = loadingAdLay;
        showAdmobInterstitial(activity);
        // With withLoadingScreen false, the overlay made VISIBLE just above is hidden at once, so
        // no loading screen appears during the delay.
        if (!withLoadingScreen) loadingAdLay.setVisibility(View.GONE);
    }

    public interface AdCallback {
        void onAdClosed();
    }
}
