// Stand-in for the AdMob SDK's old-API InterstitialAd (loadAd/isLoaded/show with an AdListener).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Loading ignores the request and checks only the unit id's format; show displays nothing, only
 * posting opened then closed to the listener.
 */
public class InterstitialAd {
    private String adUnitId = "";
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        String id = adUnitId;
        StandInAdServer.post(() -> {
            loaded = StandInAdServer.canServe(id);
            if (adListener == null) return;
            if (loaded) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(StandInAdServer.invalidIdError(id).getCode());
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    // An ad shows once: it opens, is closed, and must be loaded again.
    public void show() {
        if (!loaded) return;
        loaded = false;
        StandInAdServer.post(() -> {
            if (adListener != null) adListener.onAdOpened();
        });
        StandInAdServer.post(() -> {
            if (adListener != null) adListener.onAdClosed();
        });
    }
}
