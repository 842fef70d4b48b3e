// Stand-in for the AdMob SDK's AdListener (banner, native and old-API interstitial events; the
// int form of onAdFailedToLoad is the old API's).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
