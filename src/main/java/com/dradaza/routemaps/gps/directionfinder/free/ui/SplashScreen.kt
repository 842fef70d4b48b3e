/*
 * Shows an animated splash while the app decides where to go next, showing an interstitial ad
 * first when consent allows. With a network, onCreate asks RemoteConfig to fetch, and
 * configHandler reacts when that ends. Purchased users go straight on. Everyone else goes through
 * consent, then SDK start-up, then ad loading, and the ad is shown unless the activity is paused.
 * Without a network the next screen opens after three seconds. Several paths end in
 * startNextActivity: an ad that is dismissed, fails to load or fails to show, missing consent, and
 * a purchased state.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.FirebaseApp
import com.dradaza.routemaps.gps.directionfinder.free.R
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig
import com.dradaza.routemaps.gps.directionfinder.free.admob.ConsentManager
import com.dradaza.routemaps.gps.directionfinder.free.admob.InterstitialAdManager
import com.dradaza.routemaps.gps.directionfinder.free.billing.BillingProcessor
import com.dradaza.routemaps.gps.directionfinder.free.billing.PurchaseInfo
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager
import com.dradaza.routemaps.gps.directionfinder.free.utils.RemoteConfig
import com.dradaza.routemaps.gps.directionfinder.free.utils.animator.Render
import com.dradaza.routemaps.gps.directionfinder.free.utils.animator.Slide
import com.dradaza.routemaps.gps.directionfinder.free.view.CustomTextView

@SuppressLint("LogNotTimber", "CustomSplashScreen")
class SplashScreen : AppCompatActivity(), BillingProcessor.IBillingHandler {
    private var bp: BillingProcessor? = null
    /**
     * Set by onPause and cleared by onResume. While it is true, onAdLoaded leaves the ad unshown
     * and onResume shows it later.
     */
    private var isPaused = false
    private var splashLogo: ImageView? = null
    private var splashHading: CustomTextView? = null
    private var splashSubHading: CustomTextView? = null
    private var txtMessage: CustomTextView? = null
    private var consentManager: ConsentManager? = null

    /**
     * Holds a loaded ad until it is shown. requestInterstitialAd skips loading while this is
     * non-null, and showInterstitialAd does nothing while it is null.
     */
    internal var mInterstitialAd: InterstitialAd? = null
    private fun initializeAdsSdk() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this@SplashScreen) {
            // AdMob initialization complete.
            requestInterstitialAd()
        }
    }

    /**
     * Only checks that a default network is reported; isConnected is not consulted, so the fetch
     * may still fail.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo != null
    }

    private fun requestConsentInfo() {
        // Initialize a Google Mobile Ads SDK consent manager.
        consentManager = ConsentManager(this)
        // Consent errors are only logged. canRequestAds is still asked afterwards, and its answer
        // alone picks the next step.
        consentManager!!.gatherConsent { consentError ->
            if (consentError != null) {
                // Consent not obtained in current session.
                val errorMessage = String.format("%s: %s", consentError.errorCode, consentError.message)
                Log.i("splash_screen", "Consent Error: $errorMessage")
            }

            // Check whether ads can be requested with the gathered consent.
            val canRequestAds: Boolean = consentManager!!.canRequestAds()

            // Initialize the AdMob SDK only with consent; without it the splash goes on.
            if (canRequestAds) initializeAdsSdk()


            // Without consent no ad is loaded, and the user moves on at once.
            if (!canRequestAds) {
                Log.i("splash_screen", "Consent not available to request ads")
                startNextActivity()
            }
        }
    }

    private fun requestInterstitialAd() {
        // Loads a new ad only when none is held. The load finishes later in the callbacks below.
        if (mInterstitialAd == null) {

            val adRequest: AdRequest = AdRequest.Builder().build()
            val adid: String = "YOUR_INTERSTITIAL_AD_UNIT_ID"
            InterstitialAd.load(
                this,
                adid,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                        Log.d("splash_screen", loadAdError.message)
                        // On a failed load the reference is cleared and navigation proceeds.
                        // SHOW_AD is set back to true after being cleared in onCreate.
                        mInterstitialAd = null
                        startNextActivity()
                        AppConfig.SHOW_AD = true
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        mInterstitialAd!!.setFullScreenContentCallback(
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    // Handle the ad dismissal here
                                    InterstitialAdManager.openadchecker = false
                                    startNextActivity()
                                    Log.d("splash_screen", "The ad was dismissed.")
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    // Handle the ad failure here
                                    Log.d("splash_screen", "The ad failed to show.")
                                    startNextActivity()
                                    AppConfig.SHOW_AD = true
                                }

                                override fun onAdShowedFullScreenContent() {
                                    // Called when ad is shown.
                                    // Set the ad reference to null so you don't show the ad a second time.
                                    mInterstitialAd = null
                                    // Hides the splash layout once the ad is on screen, so it is
                                    // not seen when the ad closes and navigation starts.
                                    findViewById<View>(R.id.splashParent).visibility = View.INVISIBLE
                                    Log.d("splash_screen", "The ad was shown.")
                                }
                            })
                        // If the activity is paused when the ad arrives, showing waits for
                        // onResume.
                        if (!isPaused) showInterstitialAd()
                        Log.e("splash_screen","onAdLoaded")
                    }
                },
            )
            // Logged as soon as the load is requested, before its outcome is known.
            Log.d("splash_screen", "interstitialAd:   loaded")
        } else {
            Log.d("splash_screen", "interstitialAd:  already loaded")
        }
    }



    private fun showInterstitialAd() {
        mInterstitialAd?.let {
            // The flag is set only when an ad exists, immediately before show is called.
            InterstitialAdManager.openadchecker=true
            mInterstitialAd?.show(this@SplashScreen)
        }
    }

    /**
     * Assigned in the init block. It runs on the main looper, so its messages reach handleMessage
     * on the UI thread.
     */
    private val configHandler: Handler
    private fun startAnimation() {
        // One Render object is reused: each animation is set and then started in turn. All three
        // use the 1500 ms duration set first.
        val animObj = Render(this)
        animObj.setDuration(1500)
        animObj.setAnimation(Slide.InRight(splashSubHading))
        animObj.start()
        animObj.setAnimation(Slide.InDown(splashLogo))
        animObj.start()
        animObj.setAnimation(Slide.InLeft(splashHading))
        animObj.start()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 26 the screen is locked to portrait. From Oreo on, no orientation is requested
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        }

        setContentView(R.layout.splash_screen)
        // Billing is only set up for users not already recorded as purchased, so bp can stay null.
        if (!PrefsManager.with(this).getBoolean("purchased", false)) {
            bp = BillingProcessor(this@SplashScreen, "YOUR_BILLING_LICENSE_KEY", this@SplashScreen)
            bp?.initialize()
        }


        splashLogo = findViewById(R.id.splash_logo)
        splashHading = findViewById(R.id.tv_heading)
        splashSubHading = findViewById(R.id.tv_sub_heading)
        txtMessage = findViewById(R.id.tv_message)
        val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotatr)
        txtMessage!!.setAnimation(rotateAnimation)
        // The slide animations start 100 ms after creation.
        Handler(Looper.myLooper()!!).postDelayed({ startAnimation() }, 100)
        // Cleared for the whole splash. The ad failure paths set it back to true.
        AppConfig.SHOW_AD=false
        FirebaseApp.initializeApp(this@SplashScreen)
        // With a network, the next step waits for configHandler. Without one, a fixed 3000 ms
        // delay leads to the next screen.
        if(isNetworkAvailable()) {
            RemoteConfig.fetchRemoteConfigs(this, configHandler)

        } else {
            Handler(Looper.myLooper()!!).postDelayed({ startNextActivity() }, 3000)

        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back navigation is disabled on the splash screen.
    }

    override fun onBillingInitialized() {
        // Owning "all_ads_removed" stores purchased=true. Both onCreate and handleMessage read
        // that flag on this or later launches.
        if (bp != null && bp!!.isPurchased("all_ads_removed")) {
            PrefsManager.with(this@SplashScreen).save("purchased", true)
        }
    }

    override fun onProductPurchased(productId: String, info: PurchaseInfo?) {}
    override fun onPurchaseHistoryRestored() {}
    override fun onBillingError(errorCode: Int, e: Throwable?) {}

    private fun startNextActivity() {
        // Users who have already seen the permission screen go to MainActivity; everyone else goes
        // to PermissionActivity.
        val intent: Intent = if (PrefsManager.with(this).getBoolean(
                "permission_screen_shown", false
            )
        ) Intent(this, MainActivity::class.java) else Intent(
            this,
            PermissionActivity::class.java
        )
        // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, removing this
        // splash from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    protected override fun onDestroy() {
        // The billing connection is released and dropped before the activity is destroyed.
        if (bp != null) {
            bp!!.release()
            bp = null
        }
        super.onDestroy()
    }

    protected override fun onPause() {
        super.onPause()
        isPaused = true
    }

    protected override fun onResume() {
        super.onResume()
        // Only a resume that follows a pause tries to show the ad.
        if (isPaused) {
            isPaused = false
            // The ad is shown 700 ms after the resume. If no ad is held by then, nothing happens.
            Handler(Looper.myLooper()!!).postDelayed({ showInterstitialAd() }, 700)
        }
    }

    init {
        configHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Messages 0 and 1 are posted by RemoteConfig when its fetch ends.
                when (msg.what) {
                    // Both message codes are handled the same way; any other value is ignored.
                    0, 1 -> {
                        // Purchased users skip consent and ads entirely.
                        if (PrefsManager.with(this@SplashScreen)
                                .getBoolean("purchased", false)
                        ) {
                            startNextActivity()
                        } else {
                            requestConsentInfo()
                        }
                    }
                }
            }
        }
    }
}
