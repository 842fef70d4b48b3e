/*
 * Splash screen that initializes Mobile Ads and runs a rotating animation on the loading text.
 * When online, it loads an interstitial while a 15-second timer ticks every second. The ad
 * listener drives navigation: a loaded ad is shown and the timer cancelled, while a failed load or
 * a closed ad opens MainActivity through goToNextLevel. The timer only counts ticks and shows the
 * slow-connection message at the sixth; its onFinish only logs.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dradaza.routemaps.gps.directionfinder.free.ui.MainActivity;

/**
 * When online, waits for an interstitial ad before opening MainActivity. When offline, it moves
 * on at once.
 */
public class Splash extends Activity {
    //ad
    InterstitialAd mInterstitialAd;
CountDownTimer countDownTimer;

    TextView tv_message,loadingText;
    String slowinternet = "Slow internet connection, Please wait..";


    /**
     * Tick counter shared with MyCountDownTimer. It is never reset, so the message is set at most
     * once.
     */
    int count = 0;
    /**
     * 15000 ms in total with 1000 ms ticks gives up to 15 onTick calls. The first tick comes right
     * at start, so the sixth arrives about five seconds in.
     */
    long startTime = 15000;
    long interval = 1000;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_splash);

        // Initialized with the app id before any ad request is built.
        MobileAds.initialize(this, getString(R.string.ad_app_id));

        tv_message = findViewById(R.id.Text);
        loadingText = findViewById(R.id.loading_Text);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotatr);

        loadingText.setAnimation(animation);

        if (isNetworkAvailable()) {
            // Interstitial
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
            countDownTimer = new MyCountDownTimer(startTime, interval);

            countDownTimer.start();
        } else {
            goToNextLevel();
        }

    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_loading));
        interstitialAd.setAdListener(new AdListener() {

            // Shows the ad and cancels the timer, so the slow-connection text is not set while the
            // ad is on screen. Nothing happens once the user has left the splash.
            @Override
            public void onAdLoaded() {
                Log.e("tag", "onAdLoaded()");
                if (isFinishing()) return;
                showInterstitial();
                try {
                    if (countDownTimer !=null) {
                        Log.e("tag", "countDownTimer != null");
                        countDownTimer.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("tag", e.toString());
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("tag", "onAdFailedToLoad() " + errorCode);
                if (isFinishing()) return;
                goToNextLevel();
            }

            @Override
            public void onAdClosed() {
                Log.e("tag", "onAdClosed() ");
                goToNextLevel();
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // If the ad is not loaded at this point, the user moves on instead of waiting.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goToNextLevel();
        }
    }

    private void loadInterstitial() {
        Log.e("tag", "loadInterstitial()");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * finish removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    private void goToNextLevel() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Stops further ticks once the activity is gone, so the timer no longer touches its views.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
          return activeNetworkInfo != null ;
    }

    public class MyCountDownTimer extends CountDownTimer {

        /**
         * @param startTime        The number of millis in the future from the call
         *                         to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                         is called.
         * @param countDownInterval The interval along the way to receive
         *                         {@link #onTick(long)} callbacks.
         */
        MyCountDownTimer(long startTime, long countDownInterval) {
            super(startTime, countDownInterval);
        }

        @Override
        public void onFinish() {
            Log.e("tiger", "onFinish()");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            count++;
            Log.e("tag", ""+count);
            if (count ==6){
                Log.e("tag", ""+count);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (tv_message!= null)
                                tv_message.setText(slowinternet);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
    }
