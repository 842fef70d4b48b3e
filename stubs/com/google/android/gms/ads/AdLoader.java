// Stand-in for the AdMob SDK's AdLoader: loads one native ad for a unit id.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads nothing from a network: the request is ignored, and success or failure rests only on the
 * unit id matching ca-app-pub-digits/digits, unlike the real SDK.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    // Success goes to the OnNativeAdLoadedListener, failure to AdListener.onAdFailedToLoad.
    public void loadAd(AdRequest request) {
        StandInAdServer.post(() -> {
            if (StandInAdServer.canServe(adUnitId)) {
                if (nativeListener != null) nativeListener.onNativeAdLoaded(new NativeAd(adUnitId));
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(StandInAdServer.invalidIdError(adUnitId));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
