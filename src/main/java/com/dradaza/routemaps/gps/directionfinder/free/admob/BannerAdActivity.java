/*
 * Serves as a base screen that shows a single adaptive banner ad, shared by every screen that
 * extends it. loadBannerAdmob reads the banner unit id and a purchase flag from preferences and
 * hides the row when either rules the ad out. Otherwise it creates the one static AdView on the
 * first call, sizing it to the container's width, and on every call moves it into this screen's
 * container. onDestroy detaches the view only from this screen's own container.
 */
package com.dradaza.routemaps.gps.directionfinder.free.admob;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

@SuppressLint("LogNotTimber")
public class BannerAdActivity extends AppCompatActivity {
    private static final String TAG = "com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity";

    private RelativeLayout bannerLay;
    /**
     * Static, so every screen shares one AdView. It is created and loaded once, then moved between
     * screens' containers.
     */
    public static AdView mAdview;

    /**
     * Returns a width in density-independent units. Example: a container not yet laid out reports
     * 0, so a 1080 px screen at density 2.75 gives (int) 392.7 = 392.
     */
    private AdSize getAdSize(FrameLayout adViewContainer) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //density of screen : high / medium / low
        float density = displayMetrics.density;

        float adWidthPixels = adViewContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }

    /**
     * The size, request and container layout parameters are only set when the shared view is first
     * created. Later screens reuse that size and keep their container's own layout height.
     */
    public void loadBannerAdmob() {
        String bannerId = PrefsManager.with(this).getString(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_BANNER_ID, "");
        FrameLayout adViewContainer = findViewById(R.id.fl_adaptive_banner_container);

        if (bannerId.isEmpty() || PrefsManager.with(this).getBoolean("purchased",false)) {
            bannerLay.setVisibility(View.GONE);
            return;
        }

        if (mAdview == null) {
            mAdview = new AdView(getApplicationContext());
            mAdview.setAdUnitId(bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize(adViewContainer);

            // The cast requires the container's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adViewContainer.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            // Converts the adaptive size back to pixels. For example, 50 units at density 3 gives
            // a height of 150.
            params.height = (int) (adSize.getHeight() * density);
            params.width = (int) (adSize.getWidth() * density);

            adViewContainer.setLayoutParams(params);
            mAdview.setAdSize(adSize);
            mAdview.loadAd(adRequest);
            mAdview.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.e(TAG, "Admob Banner Ad Error: " + loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "Admob Banner Ad Loaded");
                }
            });
            Log.d(TAG, "Admob Banner Ad Requested");
        }

        if (mAdview == null) return;
        // A view can have only one parent, and addView throws if it already has one, so it is
        // detached from the previous screen first.
        ViewGroup parentViewGroup = (ViewGroup) mAdview.getParent();
        if (parentViewGroup != null) parentViewGroup.removeView(mAdview);
        bannerLay.setVisibility(View.VISIBLE);
        adViewContainer.setVisibility(View.VISIBLE);
        adViewContainer.addView(mAdview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerLay = findViewById(R.id.banner_lay);
    }

    @Override
    protected void onDestroy() {
        // The shared AdView leaves this screen's container, so it does not keep the screen alive.
        ViewGroup parentViewGroup = mAdview != null ? (ViewGroup) mAdview.getParent() : null;
        // Removing only from this screen's container leaves the banner in place if another screen
        // has already taken it.
        if (parentViewGroup != null && parentViewGroup == findViewById(R.id.fl_adaptive_banner_container)) {
            parentViewGroup.removeView(mAdview);
        }
        super.onDestroy();
    }

    /**
     * Hiding leaves the shared AdView attached to its container; showing again makes the row
     * visible.
     */
    public void showBanner(boolean show) {
        if (show) {
            loadBannerAdmob();
        } else bannerLay.setVisibility(View.GONE);
    }
}
