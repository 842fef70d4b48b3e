// Stand-in helper for the AdMob SDK (not an SDK class): the local rules every stand-in ad follows.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAdServer {
    private StandInAdServer() {}

    // Only a well-formed AdMob unit id serves an ad; there is no network behind it.
    public static boolean canServe(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    public static LoadAdError invalidIdError(String adUnitId) {
        return new LoadAdError(1, "Invalid ad unit id: '" + adUnitId + "'");
    }

    // Ad callbacks always arrive on the main thread.
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // Full-screen ads: hands the callback the ad, or the load error.
    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, T ad) {
        post(() -> {
            if (canServe(adUnitId)) callback.onAdLoaded(ad);
            else callback.onAdFailedToLoad(invalidIdError(adUnitId));
        });
    }

    // A full-screen ad is shown and dismissed; a second show of the same ad fails.
    public static void show(boolean alreadyShown, FullScreenContentCallback callback) {
        if (callback == null) return;
        if (alreadyShown) {
            post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown.")));
            return;
        }
        post(callback::onAdShowedFullScreenContent);
        post(callback::onAdDismissedFullScreenContent);
    }
}
