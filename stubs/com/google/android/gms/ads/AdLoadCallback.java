// Stand-in for the AdMob SDK's AdLoadCallback: told when a full-screen ad loads or fails.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
