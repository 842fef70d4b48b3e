/*
 * Fills a FrameLayout slot with a native ad whose unit id is read from a preference key.
 * requestNativeAd and requestNativeExitAd differ only in that key, and both go through requestAd.
 * requestAd reads the unit id and the "purchased" flag, then either hides both views or starts an
 * AdLoader. The loader's callbacks run showAd on success or hide the loading view on failure.
 * showAd inflates the ad view, binds the headline, body and call to action, and swaps the result
 * into the slot.
 */
package com.dradaza.routemaps.gps.directionfinder.free.admob;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads a native ad into a slot and hides the slot's loading view. Nothing is requested when the
 * unit id saved from remote config is empty or ads were removed by purchase.
 */
@SuppressLint("LogNotTimber")
public class NativeAdsManager {
    private static final String TAG = "NativeAdsManager";
    private final Activity activity;

    public NativeAdsManager(Activity activity) {
        this.activity = activity;
    }

    public void requestNativeAd(FrameLayout adLayout, View loadingLayout) {
        requestAd(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_NATIVE_ID, adLayout, loadingLayout);
    }

    public void requestNativeExitAd(FrameLayout adLayout, View loadingLayout) {
        requestAd(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_NATIVE_EXIT_ID, adLayout, loadingLayout);
    }

    private void requestAd(String unitKey, FrameLayout adLayout, View loadingLayout) {
        String unitId = PrefsManager.with(activity).getString(unitKey, "");
        // An empty id (also what an unsaved key returns) or a true "purchased" flag collapses both
        // the slot and the loading view, so the screen keeps no space for an ad.
        if (unitId.isEmpty() || PrefsManager.with(activity).getBoolean("purchased", false)) {
            adLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        // A new loader is built on every call and no field keeps it or the NativeAd, so the loaded
        // ad lives only in the view it is bound to.
        new AdLoader.Builder(activity, unitId)
                .forNativeAd(nativeAd -> {
                    // The ad can arrive after the screen has closed; destroying it then releases
                    // it instead of inflating views into a destroyed activity.
                    if (activity.isDestroyed()) {
                        nativeAd.destroy();
                        return;
                    }
                    showAd(nativeAd, adLayout);
                    loadingLayout.setVisibility(View.GONE);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "Native ad failed: " + loadAdError.getMessage());
                        // On failure only the loading view is hidden, and adLayout keeps whatever
                        // visibility the layout gave it.
                        loadingLayout.setVisibility(View.GONE);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private void showAd(NativeAd nativeAd, FrameLayout adLayout) {
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.native_ad_view, adLayout, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
        // Registering each asset view lets the SDK attribute clicks on it; setNativeAd comes
        // after, so the registered views are bound to this ad.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);
        // Clearing first means a second load into the same slot replaces the old ad view rather
        // than stacking a new one under it.
        adLayout.removeAllViews();
        adLayout.addView(adView);
        adLayout.setVisibility(View.VISIBLE);
    }
}
