/*
 * Shows a Mapbox map around the device's position, prints its coordinates and a geocoded address,
 * and lets the user copy or share them. onMapReady loads a style, turns on the location component
 * and calls enableLocation. That either starts the location engine or asks for permission, and a
 * grant comes back into enableLocation. The engine callback stores a fix in mLastLocation, moves
 * the camera, starts geocoding through getAddress, then stops updates and shows the my-location
 * button. The geocoder answers through geocoderHandler, which fills in mAddress. onStop removes
 * updates and onStart requests them again while no fix is stored.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.gps.maps.navigation.route.directions.util.GeocoderAddress;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.dradaza.routemaps.gps.directionfinder.free.view.CustomTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CurrentLocationActivity extends BannerAdActivity implements OnMapReadyCallback, PermissionsListener {

    private MapView mapView;
    private ImageView btnMyLocation;
    /**
     * mLatLng and mAddress hold the text the copy button puts on the clipboard; mAddress stays
     * null until the geocoder reports success.
     */
    private String mLatLng, mAddress;
    private CustomTextView txtAddress, txtLatLng;
    private LocationEngine locationEngine;
    private LocationListeningCallback callback;
    private static final String CURRENT_LOCATION_MAP_STYLE = "current_location_map_style";
    /**
     * Set by the engine callback and null until a usable fix arrives; it gates sharing, the
     * my-location button and the re-request in onStart.
     */
    private Location mLastLocation;
    /**
     * Assigned in onMapReady; setCameraPosition depends on it.
     */
    private MapboxMap mMap;

    // what == 1: address resolved, what == 0: geocoding failed
    @SuppressLint("HandlerLeak")
    private final Handler geocoderHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            Bundle bundle = message.getData();
            switch (message.what) {
                case 1:
                    // Kept in a field so later copies include the address.
                    mAddress = bundle.getString("address");
                    txtAddress.setText(mAddress);
                    break;
                case 0:
                    Toast.makeText(CurrentLocationActivity.this, getString(R.string.location_error_message), Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    /**
     * When permission is missing, the request's answer arrives in onRequestPermissionsResult,
     * reaches onPermissionResult, and comes back here on a grant.
     */
    private void enableLocation() {
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            initializeLocationEngine();
        } else {
            // The activity is passed as the PermissionsListener, so onExplanationNeeded and
            // onPermissionResult receive its answers.
            PermissionsManager permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(this);
        }
    }

    @SuppressLint("MissingPermission")
    private void initializeLocationEngine() {

        // Asks the Mapbox core library for the best engine this device supports.
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);

        // Asks for a fix about every 1000 ms at high accuracy, and lets the engine batch results
        // for up to 5000 ms.
        LocationEngineRequest request = new LocationEngineRequest.Builder(1000)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(5000)
                .build();

        // Results come back on the main looper, so the callback can touch views directly.
        locationEngine.requestLocationUpdates(request, callback, getMainLooper());
        // Also asks for any cached fix through the same callback, so the first success may come
        // from the cache and not from a fresh update.
        locationEngine.getLastLocation(callback);
    }

    /**
     * Animates the camera to the fix at zoom 13; it needs mMap from onMapReady and a non-null
     * location.
     */
    private void setCameraPosition(Location location) {
        mMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                        new LatLng(location.getLatitude(), location.getLongitude()),
                        13.0
                )
        );
    }

    /**
     * A stored value of "1" or "2" shows the banner and anything else hides it; when the key is
     * absent the default "1" shows it.
     */
    private void showBanner() {
        switch (PrefsManager.with(this).getString("key_params_banner_route_finder", "1")) {
            case "1":
            case "2":
                showBanner(true);
                break;
            default:
                showBanner(false);
                break;
        }
    }

    /**
     * Puts data on the clipboard as plain text; if anything throws, the stack trace is printed and
     * no toast appears.
     */
    public void copy2Clipboard(String data) {
        try {
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("label", data);
            if (manager != null) {
                manager.setPrimaryClip(clipData);
            }
            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For lat 12.5 and lng -3.25 the label reads "(Lat: 12.5   Lng: -3.25)" and mLatLng becomes
     * "12.5,-3.25". One address is then asked for, and the answer comes back through
     * geocoderHandler.
     */
    public void getAddress(double lat, double lng) {
        txtLatLng.setText(String.format("(Lat: %s   Lng: %s)", lat, lng));
        mLatLng = String.format("%s,%s", lat, lng);

        GeocoderAddress.INSTANCE.getAddressFromLatLng(
                CurrentLocationActivity.this,
                lat,
                lng,
                1,
                geocoderHandler
        );
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {

        // Keeps the screen on while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_current_location);
        super.onCreate(bundle);

        // Created before any engine call, because initializeLocationEngine and onStop both pass
        // this same instance.
        callback = new LocationListeningCallback(this);

        mapView = findViewById(R.id.mapView);
        // The MapView gets the saved state and later each lifecycle call of the activity, as the
        // Mapbox SDK expects.
        mapView.onCreate(bundle);
        // onMapReady runs later, once the map is ready.
        mapView.getMapAsync(this);

        txtAddress = findViewById(R.id.txt_address);
        txtLatLng = findViewById(R.id.txt_lat_lng);

        CustomTextView btnCopy = findViewById(R.id.btn_copy);
        CustomTextView btnShare = findViewById(R.id.btn_share);
        btnMyLocation = findViewById(R.id.btn_my_location);

        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // True when there is no LocationManager or the GPS provider is off; in that case the user
        // is sent to the system location settings.
        boolean statusOfGPS = !(manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER));

        if (statusOfGPS) {
            Toast.makeText(getApplicationContext(), "Please Enable Your Location", Toast.LENGTH_LONG).show();
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        btnCopy.setOnClickListener(v -> {
            String data = "My Location:\n" + mAddress + "\n\n" + mLatLng;
            copy2Clipboard(data);
        });

        btnShare.setOnClickListener(v -> shareLocationDialog());

        // The callback makes this button visible only after it stores a fix.
        btnMyLocation.setOnClickListener(v -> setCameraPosition(mLastLocation));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onExplanationNeeded(List<String> list) {
        // Shows only the first explanation string that the permissions manager supplies.
        Toast.makeText(this, "" + list.get(0), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public void onMapReady(MapboxMap mapboxMap) {

        this.mMap = mapboxMap;

        // The style loads asynchronously, and the location component can only be activated with a
        // loaded style, so all the location setup sits in this lambda.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", style -> {
            LocationComponent locationComponent = mapboxMap.getLocationComponent();
            locationComponent.activateLocationComponent(
                    LocationComponentActivationOptions.builder(this, style).build()
            );

            // Location display and the location engine start only when fine or coarse location is
            // granted; without either, enableLocation asks for it first.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                enableLocation();
                return;
            }

            locationComponent.setLocationComponentEnabled(true);
            // TRACKING keeps the camera following the user, and COMPASS draws the puck with a
            // bearing arrow.
            locationComponent.setCameraMode(CameraMode.TRACKING);
            locationComponent.setRenderMode(RenderMode.COMPASS);

            mapboxMap.getUiSettings().setCompassEnabled(true);
            mapboxMap.getUiSettings().setCompassGravity(Gravity.START);

            // Permission is held at this point, so this starts the engine straight away.
            enableLocation();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // A denial does nothing, so the map stays without location updates.
        if (granted) {
            enableLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the PermissionsManager, which calls onPermissionResult.
        new PermissionsManager(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        showBanner();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Forwards the bundle so the map view can save its own state.
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Updates removed in onStop before the first fix are asked for again.
        if (locationEngine != null && mLastLocation == null) {
            initializeLocationEngine();
        }
        try {
            // Exceptions from the map view are printed, so starting the activity goes on.
            mapView.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {

        // The callback also removes updates after the first fix. This covers leaving the screen
        // before any fix arrived; onStart asks for them again.
        if (locationEngine != null) {
            locationEngine.removeLocationUpdates(callback);
        }

        if(mapView != null){
            mapView.onStop();
        }
        super.onStop();
    }

    /**
     * Static and holding the activity only weakly, so the engine's reference to the callback does
     * not keep the activity alive.
     */
    private static class LocationListeningCallback implements LocationEngineCallback<LocationEngineResult> {

        private final WeakReference<CurrentLocationActivity> activityWeakReference;

        LocationListeningCallback(CurrentLocationActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onSuccess(LocationEngineResult result) {

            CurrentLocationActivity activity = activityWeakReference.get();
            // Stored even when null, which clears any earlier fix.
            activity.mLastLocation = result.getLastLocation();

            // A result without a location changes nothing else, and updates keep coming.
            if (activity.mLastLocation == null) return;

            activity.setCameraPosition(activity.mLastLocation);
            activity.getAddress(activity.mLastLocation.getLatitude(),
                    activity.mLastLocation.getLongitude()
            );

            // After the first usable fix, updates stop, so the camera and address are set once;
            // the button then lets the user return to that stored fix.
            if (activity.locationEngine != null) {
                activity.locationEngine.removeLocationUpdates(activity.callback);
                activity.btnMyLocation.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onFailure(Exception exception) {
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it; "Yes" shares the location and "No"
     * only closes it.
     */
    public void shareLocationDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(CurrentLocationActivity.this);
            builder.setCancelable(false);
            builder.setTitle("Share Location");
            builder.setMessage("Do you want to share your location?");
            builder.setPositiveButton("Yes", (dialogInterface, i) -> shareMyLocation());

            builder.setNegativeButton("No", (dialogInterface, i) -> {

            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void shareMyLocation() {
        // Before the first fix there is nothing to share.
        if (mLastLocation == null) {
            Toast.makeText(this, "No location to share yet", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The link is built from the last stored fix.
            String uri = "http://maps.google.com/maps?q=loc:" + mLastLocation.getLatitude() + "," + mLastLocation.getLongitude();
            // A plain-text send intent, offered through a chooser, so the user picks the app that
            // receives the link.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My Location");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, uri);
            startActivity(Intent.createChooser(sharingIntent, "Share Using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
