/*
 * Keeps the user on a loading screen while InterstitialAdManager shows an interstitial, then opens
 * the screen chosen by the int extra "activity" when onAdClosed fires. onCreate registers this
 * activity as the manager's callback, then asks it to show the ad with the "admob" flag into
 * loading_ad_lay. onPause and onDestroy report pause state to the shared manager. In onAdClosed,
 * codes 1 to 7 map to fixed screens and 11 forwards the coordinates to PlaceOnMapActivity; codes 1
 * and 3 need fine location on API 23 and up, or a settings dialog appears instead.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.junjunguo.pocketmaps.activities.OfflineMainActivity;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig;
import com.dradaza.routemaps.gps.directionfinder.free.admob.InterstitialAdManager;

public class ShowAdActivity extends AppCompatActivity implements InterstitialAdManager.AdCallback {

    /**
     * Screen code from the "activity" extra, -1 when absent; -1 or any code not in the switch
     * builds no intent in onAdClosed.
     */
    private int afterAdDisplay;
    /**
     * Static and reassigned on each onCreate; addFireBaseAnalytics depends on onCreate having run
     * first.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * Back is ignored, so this screen ends only through onAdClosed or the permission dialog.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ad);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        afterAdDisplay = getIntent().getIntExtra("activity", -1);
        // Defaults to true when the caller leaves out "admob".
        boolean admob = getIntent().getBooleanExtra("admob", true);

        LinearLayout adContainer = findViewById(R.id.loading_ad_lay);

        // The callback is registered before showInterstitial, so anything that call triggers can
        // reach onAdClosed.
        InterstitialAdManager.Instance().setCallbackListener(this);
        InterstitialAdManager.Instance().showInterstitial(this, admob, adContainer);



    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onDestroy sets the flag back to false, so it does not stay true after this screen is
        // gone.
        InterstitialAdManager.Instance().setActivityPaused(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAdManager.Instance().setActivityPaused(false);
    }

    /**
     * Logs "Activity_To_Click" with one parameter whose name and value are both the given string,
     * e.g. CurrentLocationActivity=CurrentLocationActivity.
     */
    public void addFireBaseAnalytics(String current_activity) {
        Bundle params = new Bundle();
        params.putString(current_activity, current_activity);
        firebaseAnalytics.logEvent("Activity_To_Click", params);

    }

    /**
     * Opens this app's system details page, where location can be granted, then finishes.
     * NO_HISTORY and EXCLUDE_FROM_RECENTS keep that settings page out of the back stack and the
     * recents list.
     */
    private void gotoSettings() {

        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        finish();
    }

    /**
     * Inflates dilog_permission as the body; every way out of the dialog ends this activity,
     * through gotoSettings or finish.
     */
    private void permissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dilog_permission, null);
        builder.setView(dialogView);

        builder.setPositiveButton("Go to Settings", (dialog, id) -> gotoSettings());
        // Cancel, or Back on the dialog, closes the dialog and this screen, back to where the
        // user came from.
        builder.setNegativeButton("Cancel", (dialog, id) -> {
            finish();
        });
        builder.setOnCancelListener(dialog -> finish());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onAdClosed() {
        // Stays null in the permission-dialog branches and for unknown codes; only a non-null
        // intent leads to startActivity, SHOW_AD and finish.
        Intent intent = null;
        switch (afterAdDisplay) {

            case 1:
                addFireBaseAnalytics("OfflineMapActivity");
                // Runtime permission checks apply from API 23; below that the permission is
                // granted at install, so the target opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // only for marshmallow and newer versions
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        intent = new Intent(this, OfflineMainActivity.class);
                    } else {
                        // Without the fine location permission no intent is set; the screen
                        // offers the settings dialog instead.
                        permissionDialog();
                    }
                } else {
                    intent = new Intent(this, OfflineMainActivity.class);
                }
                break;
            case 2:
                // Codes 2, 4, 6 and 7 open their screens with no check or analytics event; code 5
                // logs an event first.
                intent = new Intent(this, MakeRouteActivity.class);
                break;
            case 3:
                addFireBaseAnalytics("CurrentLocationActivity");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // only for marshmallow and newer versions
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        intent = new Intent(this, CurrentLocationActivity.class);
                    } else {
                        permissionDialog();
                    }
                } else {
                    intent = new Intent(this, CurrentLocationActivity.class);
                }
                break;
            case 4:
                intent = new Intent(this, SavedRoutesActivity.class);
                break;
            case 5:
                addFireBaseAnalytics("ShareAdressWithFriendsActivity");
                intent = new Intent(this, AddressActivity.class);
                break;
            case 6:
                intent = new Intent(this, WorldTourMainActivity.class);
                break;
            case 7:
                intent = new Intent(this, ISDCodeActivity.class);
                break;
            case 11:
                Log.d("Logger","onTopParkClicked: showAdActivity");
                // Missing extras read as 0.0 (the 0f default widens to double). Example: Hyde Park
                // from ParksActivity arrives as 51.5075134, -0.1652057 and is repacked under the
                // keys PlaceOnMapActivity reads.
                double latitude=getIntent().getDoubleExtra("latitude",0f);
                double longitude=getIntent().getDoubleExtra("longitude",0f);
                intent=new Intent(this, PlaceOnMapActivity.class);
                Bundle bundle=new Bundle();
                bundle.putDouble("latitude",latitude);
                bundle.putDouble("longitude",longitude);
                intent.putExtras(bundle);
                break;

        }

        if (intent != null) {
            startActivity(intent);
            // SHOW_AD is set only when navigation happens; finish drops this loading screen, so
            // Back from the target does not return to it.
            AppConfig.SHOW_AD = true;
            finish();
        }
    }
}
