// Stand-in for the AdMob SDK's MobileAds: initialisation (old app-id form and listener form).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    // Old API.
    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialized with app id " + appId);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandInAdServer.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
