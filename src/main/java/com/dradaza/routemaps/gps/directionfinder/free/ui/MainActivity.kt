/*
 * Hosts the home screen that routes the user to seven feature screens, offers ad removal through
 * billing, and runs an in-app update check. Each feature button stores a destination code in
 * afterAdDisplay. It then checks connectivity and location permission and reads a preference
 * string. That string decides whether to go through ShowAdActivity (with or without AdMob) or to
 * open the target directly through startNewActivity. onCreate must find btnRemoveAds before init
 * runs, and onResume rebuilds curLocListData before any tap can read it. The update flow ends by
 * asking for notification permission only when no immediate update is started.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender.SendIntentException
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.junjunguo.pocketmaps.activities.OfflineMainActivity
import com.dradaza.routemaps.gps.directionfinder.free.R
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig
import com.dradaza.routemaps.gps.directionfinder.free.admob.InterstitialAdManager
import com.dradaza.routemaps.gps.directionfinder.free.admob.NativeAdsManager
import com.dradaza.routemaps.gps.directionfinder.free.billing.BillingProcessor
import com.dradaza.routemaps.gps.directionfinder.free.billing.BillingProcessor.IBillingHandler
import com.dradaza.routemaps.gps.directionfinder.free.billing.PurchaseInfo
import com.dradaza.routemaps.gps.directionfinder.free.db.DataBaseHelper
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager

import timber.log.Timber

import java.util.ArrayList

class  MainActivity : AppCompatActivity(), IBillingHandler {

    /**
     * Destination code for the last feature tap: 1 offline maps, 2 route finder, 3 my location, 4
     * saved routes, 5 address finder, 6 world tour, 7 ISD code. It is read later by
     * startNewActivity and sent to ShowAdActivity as the "activity" extra.
     */
    private var afterAdDisplay: Int = 0
    /**
     * Holds the column 2 values of the DataBaseHelper rows and is rebuilt on every onResume; an
     * empty list lets the saved routes button skip the ad step.
     */
    private var curLocListData: ArrayList<String>? = null
    /**
     * Created in init only while the "purchased" preference is false, and released and nulled in
     * onDestroy.
     */
    private var bp: BillingProcessor? = null
    /**
     * Assigned in launchInAppUpdate; onResume uses it to resume an immediate update that is
     * already running.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Looked up inside the toolbar in onCreate before init, because init and the billing callbacks
     * hide it once the purchase is known.
     */
    private var btnRemoveAds: AppCompatImageView? = null
    /**
     * The exit dialog built by quitAppWithAd; a new one replaces it on each back press, and
     * onResume closes it through dismissDialog.
     */
    private var mDialog: Dialog? = null

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity starts. A non-OK result runs the whole update check again, so
     * a declined immediate update is offered again. An OK result asks the user to restart.
     */
    private val inAppUpdateResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != RESULT_OK) {
                Log.e(TAG, "Update flow failed! Result code: " + result.resultCode)
                launchInAppUpdate()
            } else {
                showRestartAppDialog()
            }
        }

    /**
     * A grant only logs; a denial shows a long Snackbar on the root of the content view and does
     * not ask again.
     */
    private val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Timber.tag("notify").d("enabled")
            } else {
                Snackbar.make(
                    findViewById<View>(android.R.id.content).rootView, "Allow permission to get notification",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

    /**
     * Uses name as both the key and the value of one bundle entry under the single event
     * "Activity_To_Click". For example, name "FeedBack" logs FeedBack=FeedBack. firebaseAnalytics
     * must already be set by init.
     */
    private fun addFireBaseAnalytics(name: String?) {
        val bundle = Bundle()
        bundle.putString(name, name)
        firebaseAnalytics!!.logEvent("Activity_To_Click", bundle)
    }

    /**
     * Runtime requests exist only from API 23. The answer arrives in onRequestPermissionsResult
     * under PERMISSIONS_CODE and does not navigate, so the user taps the button again after
     * granting.
     */
    private fun askPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSIONS_CODE
            )
        }
    }


    private fun checkLocationPermission(): Boolean {
        return checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Does nothing when no exit dialog was built or it is already hidden, so onResume can call it
     * every time.
     */
    private fun dismissDialog() {
        if (mDialog != null) {
            if (mDialog!!.isShowing) {
                mDialog!!.dismiss()
            }
        }
    }

    /**
     * Opens this app's details page in system settings through a "package:" URI. NO_HISTORY and
     * EXCLUDE_FROM_RECENTS keep that page from staying in the back stack or recents.
     */
    private fun gotoSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + applicationContext.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    /**
     * Sets up billing, analytics, the startup connectivity and GPS prompts, the seven feature
     * click handlers and the main-screen native ad.
     */
    @SuppressLint("LogNotTimber")
    private fun init() {
        // Once the purchase is stored, billing is never set up and the remove-ads button is hidden
        // right away.
        if (!PrefsManager.with(this)
                .getBoolean("purchased", false)
        ) {
            bp = BillingProcessor(
                this,
                "YOUR_PLAY_LICENSE_KEY",
                this@MainActivity
            )
            bp!!.initialize()
        } else {
            btnRemoveAds!!.visibility = View.GONE
        }

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // GPS is checked only when a network exists, so startup shows at most one of the two
        // prompts.
        if (!isNetworkAvailable) {
            internetSettings()
        } else {
            val manager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                noGps()
            }
        }
        val btnOfflineMaps =
            findViewById<LinearLayout>(R.id.btn_offline_maps)
        val btnRouteFinder =
            findViewById<LinearLayout>(R.id.btn_route_finder)
        val btnMyLocation =
            findViewById<LinearLayout>(R.id.btn_my_location)
        val btnSavedRoutes =
            findViewById<RelativeLayout>(R.id.btn_save_route)
        val btnAddressFinder =
            findViewById<RelativeLayout>(R.id.btn_address_finder)
        val btnWorldTour =
            findViewById<RelativeLayout>(R.id.btn_world_tour)
        val btnISDCode = findViewById<RelativeLayout>(R.id.btn_isd_code)
        // Each feature handler first stores its code, then checks the network and location
        // permission, then reads its mode string with default "1". showInterstitial turns that
        // mode into an ad path or a direct launch.
        btnOfflineMaps.setOnClickListener(OnClickListener { // Show interstitialAd Add
            afterAdDisplay = 1
            if (!isNetworkAvailable) {
                internetSettings()
            } else {
                if (checkLocationPermission()) {
                    val adStatue = PrefsManager.with(this).getString(
                        "key_params_interstitial_offline_map", "1"
                    )
                    showInterstitial(adStatue)
                } else {
                    // Without permission the tap only triggers the request; nothing opens until
                    // the user taps again with permission granted.
                    askPermissions()
                }
            }
        })
        btnRouteFinder.setOnClickListener(OnClickListener { // Show interstitialAd Add
            afterAdDisplay = 2
            if (!isNetworkAvailable) {
                internetSettings()
            } else {
                if (checkLocationPermission()) {
                    val adStatue = PrefsManager.with(this).getString(
                        "key_params_interstitial_route_finder", "1"
                    )
                    showInterstitial(adStatue)
                } else {
                    askPermissions()
                }
            }
        })
        btnMyLocation.setOnClickListener(OnClickListener { // Show interstitialAd Add
            afterAdDisplay = 3
            if (!isNetworkAvailable) {
                internetSettings()
            } else {
                if (checkLocationPermission()) {
                    val adStatue = PrefsManager.with(this).getString(
                        "key_params_interstitial_my_location", "1"
                    )
                    showInterstitial(adStatue)
                } else {
                    askPermissions()
                }
            }
        })
        // Saved routes skips the network and permission checks. With no stored entries it opens
        // SavedRoutesActivity directly; otherwise it goes through showInterstitial.
        btnSavedRoutes.setOnClickListener(OnClickListener { // Show interstitialAd Add
            afterAdDisplay = 4
            Log.d(TAG, "init: " + curLocListData!!.size)
            if (curLocListData!!.size == 0) {
                startNewActivity()
            } else {
                val adStatue = PrefsManager.with(this).getString(
                    "key_params_interstitial_address_finder", "1"
                )
                showInterstitial(adStatue)
            }
        })
        btnAddressFinder.setOnClickListener(OnClickListener { // Show interstitialAd Add
            afterAdDisplay = 5
            if (!isNetworkAvailable) {
                internetSettings()
            } else {
                if (checkLocationPermission()) {
                    val adStatue = PrefsManager.with(this).getString(
                        "key_params_interstitial_address_finder", "1"
                    )
                    showInterstitial(adStatue)
                } else {
                    askPermissions()
                }
            }
        })
        // World tour and ISD code need a network but not location permission.
        btnWorldTour.setOnClickListener(OnClickListener { // Show interstitialAd Add
            afterAdDisplay = 6
            if (!isNetworkAvailable) {
                internetSettings()
            } else {
                val adStatue = PrefsManager.with(this).getString(
                    "key_params_interstitial_world_tour_map", "1"
                )
                showInterstitial(adStatue)
            }
        })
        btnISDCode.setOnClickListener(OnClickListener { // Show interstitialAd Add
            afterAdDisplay = 7
            if (!isNetworkAvailable) {
                internetSettings()
            } else {
                val adStatue = PrefsManager.with(this).getString(
                    "key_params_interstitial_isd_code", "1"
                )
                showInterstitial(adStatue)
            }
        })
        // bp is null only when "purchased" was already true, and in that case this button is GONE,
        // so taps come here only after billing was set up. The product id matches the one checked
        // in onBillingInitialized.
        btnRemoveAds!!.setOnClickListener {
            bp!!.purchase(
                this@MainActivity,
                "all_ads_removed"
            )
        }
        // The same "key_params_native_exit" value also picks the exit dialog in onBackPressed;
        // only "1" loads a native ad on the main screen.
        val nativeAdLayout = findViewById<FrameLayout>(R.id.native_ad_layout)
        val loadingLayout = findViewById<FrameLayout>(R.id.loading_layout)
        if (PrefsManager.with(this)
                .getString("key_params_native_exit", "1") == "1"
        ) {
            val nativeAdsManager = NativeAdsManager(this@MainActivity)
            nativeAdsManager.requestNativeAd(nativeAdLayout, loadingLayout)
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it. "Open Settings" goes to Wi-Fi
     * settings and only logs a failure to launch, and "No" just closes the dialog.
     */
    private fun internetSettings() {
        val alertDialog =
            androidx.appcompat.app.AlertDialog.Builder(
                this,
                R.style.MyAlertDialogStyle
            )
        alertDialog.setCancelable(false)
        alertDialog.setTitle("Internet Disable")
        alertDialog.setPositiveButton("Open Settings") { dialog: DialogInterface?, which: Int ->
            try {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        alertDialog.setNegativeButton("No") { dialog: DialogInterface?, which: Int -> }
        alertDialog.create().show()
    }

    /**
     * Reports true whenever any active network info exists, without checking its connected state;
     * any exception while reading it counts as offline.
     */
    private val isNetworkAvailable: Boolean
        get() {
            var activeNetworkInfo: NetworkInfo? = null
            try {
                val connectivityManager =
                    getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                activeNetworkInfo = connectivityManager.activeNetworkInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return activeNetworkInfo != null
        }

    /**
     * Creates a fresh manager on each call and asks Play for update info. An immediate update
     * starts only when one is available and that type is allowed. When none is started, or the
     * info query fails, the flow moves on to the notification permission request.
     */
    private fun launchInAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this)
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        appUpdateInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The task is already complete here, so this success listener fires right away
                // with the same AppUpdateInfo.
                task.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    ) {
                        try {
                            appUpdateManager!!.startUpdateFlowForResult(
                                appUpdateInfo,
                                inAppUpdateResultLauncher,
                                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                                    .setAllowAssetPackDeletion(true)
                                    .build())

                        } catch (e: SendIntentException) {
                            // If the update flow cannot start, the error is only logged and no
                            // notification request follows.
                            e.printStackTrace()
                        }
                    } else {
                        notificationPermission()
                    }
                }
            } else {
                notificationPermission()
            }
        }
    }

    /**
     * The Play Store link comes from the "key_params_more_apps" preference with an empty default;
     * any failure to parse or launch it shows a Toast.
     */
    private fun moreApps() {
        val alertDialog =
            androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        alertDialog.setTitle("More Application")
        alertDialog.setPositiveButton("Play Store") { dialog: DialogInterface?, which: Int ->
            try {
                val url =
                    PrefsManager.with(this).getString("key_params_more_apps", "")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this,
                    "Something went wrong, More apps not loading, try again later.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        alertDialog.setNegativeButton("No") { dialog: DialogInterface?, which: Int -> }
        alertDialog.create().show()
    }

    /**
     * "Yes" opens the location source settings and "No" cancels; any error building the dialog is
     * logged and the prompt is skipped.
     */
    private fun noGps() {
        try {
            val alertDialog =
                androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
            alertDialog.setMessage("GPS , Enable it?").setCancelable(false)
                .setPositiveButton(
                    "Yes"
                ) { dialog, id ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton("No") { dialog, id -> dialog.cancel() }
            val alert = alertDialog.create()
            alert.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks only on API 33 or later and only while POST_NOTIFICATIONS is not yet granted; the
     * answer goes to requestNotificationPermissionLauncher.
     */
    internal fun notificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestNotificationPermissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
        }
    }

    /**
     * Any failure, such as no app able to view the URI, is logged and ignored.
     */
    private fun openWebUrl(url: String) {
        try {
            val parse = Uri.parse(url)
            val viewIntent = Intent(Intent.ACTION_VIEW, parse)
            startActivity(viewIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shown after a location denial when no rationale should be shown. It inflates
     * dilog_permission against the content view for layout params without attaching it, and "go to
     * settings" opens the app details page before closing.
     */
    private fun permissionDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.dilog_permission, viewGroup, false)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()
        dialogView.findViewById<View>(R.id.btn_cancel).setOnClickListener { v ->
            alertDialog.dismiss()
        }
        dialogView.findViewById<View>(R.id.btn_go_to_settings).setOnClickListener { v ->
            gotoSettings()
            alertDialog.dismiss()
        }
    }

    /**
     * Rebuilds the list from scratch on each call, taking cursor column index 2 of every row, then
     * closes the cursor and the helper.
     */
    private fun populateListView() {
        val openHelper = DataBaseHelper(this)
        val data = openHelper.getData()
        curLocListData = ArrayList()
        while (data.moveToNext()) {
            // add the value of column 2 to the list
            curLocListData!!.add(data.getString(2))
        }
        data.close()
        openHelper.close()
    }

    /**
     * Plain exit confirmation, used when "key_params_native_exit" is neither "1" nor "2"; "Yes"
     * finishes the activity.
     */
    private fun quitApp() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Do you want to QUIT this app?").setTitle("Exit")
            .setCancelable(false)
            .setPositiveButton("Yes") { dialog, id ->
                finish()
            }
            .setNegativeButton("No") { dialog, id -> dialog.cancel() }
        val alert = builder.create()
        // The title feature must be set before show, because window features cannot change after
        // the dialog's content is created.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alert.show()
    }

    /**
     * Builds a non-cancelable, full-width exit dialog. It requests a native exit ad only when
     * ifShowModePosition is true. "Yes" sends the user to the home screen, then finishes and
     * closes the dialog, while "No" only closes it.
     */
    private fun quitAppWithAd(ifShowModePosition: Boolean) {
        // custom dialog
        mDialog = Dialog(this)
        mDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog!!.setCancelable(false)
        mDialog!!.setContentView(R.layout.quit_app)
        // set the custom dialog components
        val displaymetrics = DisplayMetrics()
        // Width is the full screen width in pixels and height wraps content; the attributes are
        // copied first so other window settings are kept.
        windowManager.defaultDisplay.getMetrics(displaymetrics)
        val dialogWidth = displaymetrics.widthPixels
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(mDialog!!.window!!.attributes)
        lp.width = dialogWidth
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        mDialog!!.window!!.attributes = lp
        mDialog!!.findViewById<View>(R.id.no).setOnClickListener { v: View? -> dismissDialog() }
        val mLoadingLayout =
            mDialog!!.findViewById<FrameLayout>(R.id.loading_layout)
        val nativeAdLayout =
            mDialog!!.findViewById<FrameLayout>(R.id.native_ad_layout)
        if (ifShowModePosition) {
            val nativeAdsManager = NativeAdsManager(this@MainActivity)
            nativeAdsManager.requestNativeExitAd(nativeAdLayout, mLoadingLayout)
        }
        mDialog!!.findViewById<View>(R.id.yes)
            .setOnClickListener { v: View? ->
                val startMain = Intent(Intent.ACTION_MAIN)
                startMain.addCategory(Intent.CATEGORY_HOME)
                startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startMain)
                finish()
                dismissDialog()
            }
        mDialog!!.show()
    }

    /**
     * Maps the mode string to a path: "1" goes to ShowAdActivity with admob true and "2" with
     * admob false. Anything else, null included, opens the target directly; for example, "0" leads
     * straight to startNewActivity with no ad.
     */
    private fun showInterstitial(ifShowModePosition: String?) {
        var useAdmob: Boolean = false
        when (ifShowModePosition) {
            "1" -> {
                useAdmob = true
            }

            "2" -> {
                useAdmob = false
            }

            else -> {
                startNewActivity()
                return
            }
        }
        startShowAdActivity(useAdmob)
    }

    /**
     * The URL comes from the "key_params_privacy_policy_url" preference with an empty default; a
     * parse or launch failure shows a Toast.
     */
    private fun showPrivacyDialog() {
        val alertDialog =
            androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        alertDialog.setTitle("Privacy Policy")
        alertDialog.setMessage("Do you want visit to privacy policy ?")
        alertDialog.setPositiveButton("Yes") { dialog: DialogInterface?, which: Int ->
            try {
                val url =
                    PrefsManager.with(this)
                        .getString("key_params_privacy_policy_url", "")
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this,
                    "Something went wrong, Privacy not loading, try again later.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        alertDialog.setNegativeButton("No") { dialog: DialogInterface?, which: Int -> }
        alertDialog.create().show()
    }

    /**
     * "Yes sure!" opens the Play Store details page for this package through openWebUrl.
     */
    private fun showRateDialog() {
        val alertDialog =
            androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialog.setCancelable(false)
        alertDialog.setTitle("Rate us!")
        alertDialog.setMessage("Do you want to rate this application?")
        alertDialog.setPositiveButton("Yes sure!") { dialog: DialogInterface?, which: Int ->
            openWebUrl(
                "https://play.google.com/store/apps/details?id=" + packageName
            )
        }
        alertDialog.setNegativeButton("Later") { dialog: DialogInterface?, which: Int -> }
        alertDialog.create().show()
    }

    /**
     * recreate runs onCreate again, so init and launchInAppUpdate repeat after the restart.
     */
    private fun showRestartAppDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Update Completed! Please restart to access advanced functionalities and a smoother experience.")
            .setPositiveButton("Restart") { dialog, which ->
                dialog.dismiss()
                recreate()
            }
        builder.create().show()
    }

    /**
     * An afterAdDisplay outside 1..7 opens nothing and leaves AppConfig.SHOW_AD unchanged.
     * Analytics are logged only for codes 1, 3 and 5.
     */
    private fun startNewActivity() {
        // intent stays null unless one of the seven codes matched. After a launch, SHOW_AD is set
        // so that onResume loads an interstitial when the user returns. For example, code 4 opens
        // SavedRoutesActivity with no analytics event.
        var intent: Intent? = null
        when (afterAdDisplay) {
            1 -> {
                addFireBaseAnalytics("OfflineMapActivity")
                intent = Intent(this, OfflineMainActivity::class.java)
            }

            2 -> {
                intent = Intent(this, MakeRouteActivity::class.java)
            }

            3 -> {
                addFireBaseAnalytics("CurrentLocationActivity")
                intent = Intent(this, CurrentLocationActivity::class.java)
            }

            4 -> {
                intent = Intent(this, SavedRoutesActivity::class.java)
            }

            5 -> {
                addFireBaseAnalytics("ShareAdressWithFriendsActivity")
                intent = Intent(this, AddressActivity::class.java)
            }

            6 -> {
                intent = Intent(this, WorldTourMainActivity::class.java)
            }

            7 -> {
                intent = Intent(this, ISDCodeActivity::class.java)
            }
        }
        if (intent != null) {
            startActivity(intent)
            AppConfig.SHOW_AD = true
        }
    }

    /**
     * Passes the destination code and the ad network choice as the "activity" and "admob" extras.
     */
    private fun startShowAdActivity(useAdmob: Boolean) {
        startActivity(
            Intent(this, ShowAdActivity::class.java).putExtra("activity", afterAdDisplay)
                .putExtra("admob", useAdmob)
        )
    }

    /**
     * super is never called, so back never finishes the activity directly. Mode "1" shows the exit
     * dialog with a native ad, "2" without one, and any other value shows quitApp.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val useAdmob: Boolean
        if (PrefsManager.with(this)
                .getString("key_params_native_exit", "1") == "1"
        ) {
            useAdmob = true
        } else if (PrefsManager.with(this)
                .getString("key_params_native_exit", "1") == "2"
        ) {
            useAdmob = false
        } else {
            quitApp()
            return
        }
        quitAppWithAd(useAdmob)
    }

    /**
     * Only a failed purchase start shows a Toast; every billing error is logged.
     */
    @SuppressLint("LogNotTimber")
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        if (errorCode == BillingProcessor.BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE) {
            Toast.makeText(
                this,
                "BILLING_ERROR: Failed to initialize purchase.",
                Toast.LENGTH_SHORT
            ).show()
        }
        Log.e(TAG, "ERROR: Remove ads failed: $error")
    }

    /**
     * Once billing is ready, an owned "all_ads_removed" hides the button and saves "purchased", so
     * later launches skip billing setup.
     */
    override fun onBillingInitialized() {
        if (bp != null && bp!!.isPurchased("all_ads_removed")) {
            btnRemoveAds!!.visibility = View.GONE
            PrefsManager.with(this).save("purchased", true)
        }
    }

    /**
     * The layout and toolbar must exist before init, which looks up the feature buttons and uses
     * btnRemoveAds. The update check runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        btnRemoveAds = toolbar.findViewById(R.id.btn_remove_ads)
        init()
        launchInAppUpdate()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Releasing and nulling bp lets the billing connection go with the activity; when billing was
     * never created this only calls super.
     */
    override fun onDestroy() {
        bp?.let {
            it.release()
            bp = null
        }
        super.onDestroy()
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        var name = ""
        // Each of the three items opens its dialog and logs its label; any other id goes to super
        // and logs nothing.
        when (item.itemId) {
            R.id.action_rate_us -> {
                showRateDialog()
                name = "FeedBack"
            }

            R.id.action_more_apps -> {
                moreApps()
                name = "More Apps"
            }

            R.id.action_privacy_policy -> {
                showPrivacyDialog()
                name = "Privacy Policy"
            }

            else -> return super.onOptionsItemSelected(item)
        }
        addFireBaseAnalytics(name)
        return true
    }

    /**
     * Marks the purchase for whatever productId arrives; the only purchase started here is
     * "all_ads_removed".
     */
    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
        PrefsManager.with(this).save("purchased", true)
        btnRemoveAds!!.visibility = View.GONE
    }

    override fun onPurchaseHistoryRestored() {
        // Do nothing
    }

    /**
     * A grant only logs. A denial for which no rationale should be shown (for example, after
     * "don't ask again") opens permissionDialog so the user can grant it in settings.
     */
    @SuppressLint("LogNotTimber")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSIONS_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "Permission granted")
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        permissionDialog()
                    }
                }
            }
        }
    }

    /**
     * Closes the exit dialog, reloads the saved routes list, and preloads an interstitial after a
     * feature launch while the AdMob interstitial preference (default true) allows it. It also
     * resumes an immediate update that is still in progress.
     */
    override fun onResume() {
        dismissDialog()
        populateListView()
        if (AppConfig.SHOW_AD) {
            if (PrefsManager.with(this)
                    .getBoolean("key_params_admob_interstitial_enabled", true)
            ) {
                InterstitialAdManager.Instance().loadAdmobInterstitial(this)
            }
        }
        appUpdateManager?.appUpdateInfo!!.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        inAppUpdateResultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                            .setAllowAssetPackDeletion(true)
                            .build()
                    )
                } catch (e: SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
        super.onResume()
    }

    /**
     * firebaseAnalytics lives in the companion, so every instance shares it; init reassigns it on
     * each create.
     */
    companion object {
        /**
         * Request code that links askPermissions to its branch in onRequestPermissionsResult.
         */
        private const val PERMISSIONS_CODE = 100
        private const val TAG = "MainActivity"
        private var firebaseAnalytics: FirebaseAnalytics? = null
    }
}
