/*
 * Shows a splash screen with a rotating image while an interstitial ad loads, then moves on to
 * MainActivity. onCreate starts the ad load and schedules showInterstitial after a fixed delay. If
 * the ad is ready it is shown, and closing it calls goToNextLevel; otherwise goToNextLevel runs at
 * once. goToNextLevel then finishes the splash.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dradaza.routemaps.gps.directionfinder.free.ui.MainActivity;

public class ApplicationSplash extends AppCompatActivity
{
    ImageView image_title;
    private InterstitialAd mInterstitialAd;
    /**
     * Static field holding the application context rather than the activity, so it does not keep
     * this activity alive after finish.
     */
    static Context mycontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_splash);
        // The Mobile Ads SDK is initialized before the interstitial is created and loaded on the
        // next lines.
        MobileAds.initialize(this, getString(R.string.ad_app_id));
        mycontext = getApplicationContext();
        //for Ads
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();


        image_title = findViewById(R.id.imageView2);
        Animation mRotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotatr);
        image_title.setAnimation(mRotateAnim);
        // The 7000 ms delay is also the time the ad has to load. After that, an unloaded ad is
        // skipped; nothing happens once the user has left the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                if (!isFinishing()) showInterstitial();

            }
        }, 7000);
    }
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null)
            networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null;
    }


    /**
     * The listener only logs load success and failure. Leaving the splash is tied to onAdClosed,
     * so a shown ad must be closed before MainActivity opens.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_loading));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("tiger", " Splash :onAdLoaded() ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("tiger", " Splash :onAdFailedToLoad() " + "->" + errorCode);
            }

            @Override
            public void onAdClosed() {
                goToNextLevel();
            }
        });
        return interstitialAd;
    }
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise go straight to the main menu.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goToNextLevel();
        }
    }

    /**
     * Starts an asynchronous load; isLoaded in showInterstitial reflects whether it finished
     * within the delay set in onCreate.
     */
    private void loadInterstitial() {
        Log.e("tiger", " Splash :loadInterstitial()");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }



    private void goToNextLevel() {
        // Open the main menu and close the splash screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
