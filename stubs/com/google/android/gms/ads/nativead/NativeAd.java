// Stand-in for the AdMob SDK's NativeAd: plain texts made from the unit id, no icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    private final String adUnitId;
    private boolean destroyed;

    public NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return destroyed ? null : "Test ad";
    }

    public String getBody() {
        return destroyed ? null : "Ad unit " + adUnitId;
    }

    public String getCallToAction() {
        return destroyed ? null : "Open";
    }

    // No image is served here.
    public Image getIcon() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
