/*
 * Shows a Mapbox map on which the user picks a place by tapping it, by typed or spoken search
 * text, or by the device's own location fix, and then shows, copies or shares that place's address
 * and coordinates. Map taps and location fixes go through getAddressFromLatLng, and searches go
 * through getAddressFromLocation. Both hand a request to GeocoderAddress together with
 * geocoderHandler, whose main-thread messages fill in the address, coordinates and marker. The
 * fields latLngToBeShared, mLatLng and markerStatus are shared by these paths, so the copy and
 * share buttons always act on the most recently resolved point. Location updates start only after
 * onMapReady has loaded a style and the permission is granted, and they stop after the first fix.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import com.gps.maps.navigation.route.directions.util.GeocoderAddress;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.dradaza.routemaps.gps.directionfinder.free.view.CustomTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressActivity extends AppCompatActivity implements OnMapReadyCallback, PermissionsListener {
    /**
     * These three ids tie the marker bitmap, its one-point GeoJSON source and the symbol layer
     * together inside the style that setMarker builds. Renaming one means renaming its uses in
     * that builder as well.
     */
    private static final String SOURCE_ID = "SOURCE_ID";
    private static final String ICON_ID = "ICON_ID";
    private static final String LAYER_ID = "LAYER_ID";
    /**
     * Preference key for the chosen style URI. Every reader falls back to the satellite-streets
     * URI when nothing has been saved yet.
     */
    private static final String ADDRESS_FINDER_MAP_STYLE = "address_finder_map_style";
    private MapView mapView;
    private LinearLayout searchBar;
    private ImageView btnMyLocation;
    private EditText inputSearch;
    private CustomTextView txtAddress, txtLatLng;
    private LocationEngine locationEngine;
    private LocationListeningCallback callback;
    private AppCompatImageView btnMapStyleNormal, btnMapStyleHybrid;

    private MapboxMap mMap;
    private Location mLastLocation;
    /**
     * Starts false and is set true by the first map tap. From then on, recentering on the device
     * location also moves the marker and the address.
     */
    private boolean markerStatus = false;
    /**
     * Latest resolved point, set by taps, location fixes and search replies. It stays null until
     * one of these arrives, which shareMyLocation checks.
     */
    private LatLng latLngToBeShared;
    /**
     * Coordinates as "lat,lng" text that is appended to the copied address. For example, 12.5 and
     * 77.25 give "12.5,77.25".
     */
    private String mLatLng;

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the result API requires. A successful result takes the first recognizer match, trims it,
     * shows it in the search box and runs the same search as the search button.
     */
    ActivityResultLauncher<Intent> voiceInputResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            List<String> matches = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String voiceInput = matches.get(0).trim();
            inputSearch.setText(voiceInput);
            getAddressFromLocation(voiceInput);
        }
    });

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        callback = new LocationListeningCallback(this);
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // The map arrives later in onMapReady, so mMap stays null until then. Methods that touch
        // it check for null or are reached only after that point.
        mapView.getMapAsync(this);

        txtAddress = findViewById(R.id.txt_address);
        txtLatLng = findViewById(R.id.txt_lat_lng);
        CustomTextView btnCopy = findViewById(R.id.btn_copy);
        CustomTextView btnShare = findViewById(R.id.btn_share);
        btnMyLocation = findViewById(R.id.btn_my_location);
        searchBar = findViewById(R.id.search_bar);
        inputSearch = findViewById(R.id.input_search);
        ImageView btnVoiceInput = findViewById(R.id.btn_voice_input);
        ImageView btnSearch = findViewById(R.id.btn_search);
        btnMapStyleNormal = findViewById(R.id.btn_map_normal);
        btnMapStyleHybrid = findViewById(R.id.btn_map_hybrid);

        updateStylesUi();

        btnMyLocation.setOnClickListener(view -> setCameraPosition(mLastLocation));

        btnVoiceInput.setOnClickListener(v -> promptSpeechInput());

        btnSearch.setOnClickListener(view -> {
            // Blank input sets an error on the field instead of starting a lookup. The text is
            // trimmed only after this length check.
            if (inputSearch.getText().length() > 0) {
                getAddressFromLocation(inputSearch.getText().toString().trim());
            } else inputSearch.setError("Address Required");
        });

        btnCopy.setOnClickListener(view -> {
            // Copies only once an address is shown. The clip reads "Address:", the address, a
            // blank line and then mLatLng.
            if (txtAddress.getText().length() > 0)
                copy2Clipboard("Address:\n" + txtAddress.getText().toString() + "\n\n" + mLatLng);
        });

        btnShare.setOnClickListener(view -> {
            shareLocationDialog();
        });

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The settings screen is opened when there is no LocationManager or when the GPS provider
        // is off. The activity carries on either way, and the map and its tap handling still work
        // without a fix.
        boolean statusOfGPS = manager == null || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (statusOfGPS) {
            Toast.makeText(getApplicationContext(), "Please Enable Your Location", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }

        btnMapStyleNormal.setOnClickListener(mapStyleClickListener);
        btnMapStyleHybrid.setOnClickListener(mapStyleClickListener);
        showAlert();
    }

    /**
     * The dialog can't be dismissed by back or outside taps. Only its button, which has an empty
     * handler, closes it.
     */
    private void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("How to use!");
        builder.setMessage("Click on map to get location details of that point.");
        builder

                .setPositiveButton("Got it!", (dialog, which) -> {

                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Both buttons are reset to the plain background first, so that only the one matching the
     * saved URI ends up highlighted. A saved URI that matches neither case, such as the satellite
     * or outdoors one, leaves both plain.
     */
    private void updateStylesUi() {
        btnMapStyleNormal.setBackgroundResource(R.drawable.btn_map_style_normal);
        btnMapStyleHybrid.setBackgroundResource(R.drawable.btn_map_style_normal);
        String curMapStyle = PrefsManager.with(this).getString(ADDRESS_FINDER_MAP_STYLE, "mapbox://styles/mapbox/satellite-streets-v11");
        switch (curMapStyle) {
            case "mapbox://styles/mapbox/streets-v11":
                btnMapStyleNormal.setBackgroundResource(R.drawable.btn_map_style_selected);
                break;
            case "mapbox://styles/mapbox/satellite-streets-v11":
                btnMapStyleHybrid.setBackgroundResource(R.drawable.btn_map_style_selected);
                break;
        }
    }

    /**
     * The bar's height is 0 until its first layout, so the compass offset is set from a global
     * layout callback that removes itself after one run. For a 90px bar the top margin becomes 90
     * + 30 = 120.
     */
    private void calculateSearchBarHeight() {
        searchBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mMap != null)
                    mMap.getUiSettings().setCompassMargins(16, searchBar.getHeight() + searchBar.getHeight() / 3, 0, 0);
                searchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Saves a style URI chosen by the clicked view's id, then reapplies the style and the
     * highlight. An unknown id returns before either step, so nothing changes.
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener mapStyleClickListener = (view) -> {
        switch (view.getId()) {
            case R.id.btn_map_normal:
                PrefsManager.with(this).save(ADDRESS_FINDER_MAP_STYLE, "mapbox://styles/mapbox/streets-v11");
                break;
            case R.id.btn_map_hybrid:
                PrefsManager.with(this).save(ADDRESS_FINDER_MAP_STYLE, "mapbox://styles/mapbox/satellite-streets-v11");
                break;
            case R.id.btn_map_satellite:
                PrefsManager.with(this).save(ADDRESS_FINDER_MAP_STYLE, "mapbox://styles/mapbox/satellite-v9");
                break;
            case R.id.btn_map_terrain:
                PrefsManager.with(this).save(ADDRESS_FINDER_MAP_STYLE, "mapbox://styles/mapbox/outdoors-v11");
                break;
            default:
                return;
        }
        changeMapStyle();
        updateStylesUi();
    };

    /**
     * Runs on the main looper, so geocoding replies can update views directly. Code 0 shows an
     * error toast. Code 1 only sets the address text, because the caller already showed the
     * coordinates. Code 2 comes from a text search and also carries the found point, which is then
     * stored, shown and marked. Any other code is ignored.
     */
    private final Handler geocoderHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            String address;
            Bundle bundle = message.getData();
            switch (message.what) {
                case 0:
                    Toast.makeText(AddressActivity.this, getString(R.string.location_error_message), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    address = bundle.getString("address");
                    txtAddress.setText(address);
                    break;
                case 2:
                    address = bundle.getString("address");
                    txtAddress.setText(address);
                    latLngToBeShared = bundle.getParcelable("latlng");
                    // Uses the same "(Lat: …   Lng: …)" format as getAddressFromLatLng, so both
                    // paths render coordinates alike.
                    txtLatLng.setText(String.format("(Lat: %s   Lng: %s)", latLngToBeShared.getLatitude(), latLngToBeShared.getLongitude()));
                    mLatLng = String.format("%s,%s", latLngToBeShared.getLatitude(), latLngToBeShared.getLongitude());
                    setMarker(latLngToBeShared.getLatitude(), latLngToBeShared.getLongitude());
                    break;
            }
        }
    };

    /**
     * A missing clipboard service is skipped silently, but the "Copied" toast still appears.
     * Exceptions are only printed.
     */
    public void copy2Clipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only called from the style buttons. It replaces the whole style, so a marker drawn by
     * setMarker is dropped until the next tap or search.
     */
    private void changeMapStyle() {
        if (mMap != null) {
            mMap.setStyle(PrefsManager.with(this).getString(ADDRESS_FINDER_MAP_STYLE, "mapbox://styles/mapbox/satellite-streets-v11"));
        }
    }

    /**
     * Uses zoom 13. When markerStatus is true, the following setMarker animates again to zoom 15,
     * so the later animation wins.
     */
    private void setCameraPosition(Location location) {
        if (location != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));
            // markerStatus only becomes true after the first map tap. Until then recentering moves
            // the camera without dropping a marker; after it the address and share target follow
            // the marker.
            if (markerStatus) {
                getAddressFromLatLng(location.getLatitude(), location.getLongitude());
                setMarker(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Coordinates and the share target are set at once from the input, before the address comes
     * back. GeocoderAddress is passed code 1, the same value geocoderHandler treats as
     * address-only.
     */
    private void getAddressFromLatLng(double latitude, double longitude) {
        latLngToBeShared = new LatLng(latitude, longitude);
        txtLatLng.setText(String.format("(Lat: %s   Lng: %s)", latitude, longitude));
        mLatLng = String.format("%s,%s", latitude, longitude);
        GeocoderAddress.INSTANCE.getAddressFromLatLng(this, latitude, longitude, 1, geocoderHandler);
    }

    /**
     * Passes code 2, which geocoderHandler handles by taking the point from the reply and drawing
     * the marker.
     */
    private void getAddressFromLocation(String locationName) {
        GeocoderAddress.INSTANCE.getAddressFromLocation(this, locationName, 2, geocoderHandler);
    }

    /**
     * Keeps a single marker by rebuilding the style around a one-feature source, instead of adding
     * a marker to the existing style. Point.fromLngLat takes longitude first, so the arguments are
     * swapped relative to this method's signature.
     */
    private void setMarker(double latitude, double longitude) {
        if (mMap != null) {
            mMap.clear();
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
            List<Feature> featureList = new ArrayList<>();
            Bitmap stretchableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mapbox_marker_icon_default);
            featureList.add(Feature.fromGeometry(Point.fromLngLat(longitude, latitude)));
            mMap.setStyle(new Style.Builder().fromUri(PrefsManager.with(this).getString(ADDRESS_FINDER_MAP_STYLE, "mapbox://styles/mapbox/satellite-streets-v11"))
                    .withImage(ICON_ID, stretchableBitmap)
                    .withSource(new GeoJsonSource(SOURCE_ID, FeatureCollection.fromFeatures(featureList)))
                    .withLayer(new SymbolLayer(LAYER_ID, SOURCE_ID)
                            .withProperties(PropertyFactory.iconImage(ICON_ID),
                                    PropertyFactory.iconAllowOverlap(true),
                                    PropertyFactory.iconIgnorePlacement(true))), style -> {
            });
        }
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        mMap = mapboxMap;
        // The compass goes on the start side, and calculateSearchBarHeight pushes it below the
        // search bar.
        mMap.getUiSettings().setCompassGravity(Gravity.START);
        calculateSearchBarHeight();
        // The location component must be activated inside the style-loaded callback, because its
        // activation options need the loaded Style.
        mMap.setStyle(PrefsManager.with(this).getString(ADDRESS_FINDER_MAP_STYLE, "mapbox://styles/mapbox/satellite-streets-v11"), style -> {
            LocationComponent locationComponent = mapboxMap.getLocationComponent();
            locationComponent.activateLocationComponent(LocationComponentActivationOptions.builder(this, style).build());
            if (ActivityCompat.checkSelfPermission(AddressActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(AddressActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationComponent.setLocationComponentEnabled(true);
                locationComponent.setCameraMode(CameraMode.TRACKING);
                locationComponent.setRenderMode(RenderMode.COMPASS);
                mMap.getUiSettings().setCompassEnabled(true);
            }
            // Without permission, enableLocation asks for it first.
            enableLocation();
        });
        // Stores the tapped point and requests its address before the marker is drawn. Returning
        // true marks the click as handled.
        mMap.addOnMapClickListener(point -> {
            getAddressFromLatLng(point.getLatitude(), point.getLongitude());
            markerStatus = true;
            setMarker(point.getLatitude(), point.getLongitude());
            return true;
        });
    }

    /**
     * Either starts the engine right away or asks for permission. A grant comes back through
     * onPermissionResult, which calls this method again, and the second pass then reaches
     * initializeLocationEngine.
     */
    private void enableLocation() {
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            initializeLocationEngine();
        } else {
            PermissionsManager permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(this);
        }
    }

    /**
     * Only reached from enableLocation after the permission check passes, and from onStart once
     * the engine exists.
     */
    @SuppressLint("MissingPermission")
    private void initializeLocationEngine() {
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);
        // Asks for high-accuracy updates every 1000 ms, with results batched for at most 5000 ms.
        // getLastLocation sends any cached fix to the same callback, so the first position can
        // arrive before a fresh update does.
        LocationEngineRequest request = new LocationEngineRequest.Builder(1000).setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY).setMaxWaitTime(5000).build();
        locationEngine.requestLocationUpdates(request, callback, getMainLooper());
        locationEngine.getLastLocation(callback);
    }

    /**
     * Holds the activity weakly, so the callback registered with the engine does not keep the
     * activity alive by itself.
     */
    private class LocationListeningCallback implements LocationEngineCallback<LocationEngineResult> {
        private final WeakReference<AddressActivity> activityWeakReference;

        LocationListeningCallback(AddressActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LocationEngineResult result) {
            AddressActivity activity = activityWeakReference.get();
            activity.mLastLocation = result.getLastLocation();
            // A result with no location leaves mLastLocation null. Updates keep coming, and
            // onStart asks again after a stop.
            if (activity.mLastLocation == null) return;
            AddressActivity.this.setCameraPosition(activity.mLastLocation);
            AddressActivity.this.getAddressFromLatLng(activity.mLastLocation.getLatitude(), activity.mLastLocation.getLongitude());
            // A single fix is enough; stop further updates once a location is known
            if (activity.locationEngine != null) {
                activity.locationEngine.removeLocationUpdates(activity.callback);
                // The my-location button shows only after a fix has arrived, because its click
                // uses mLastLocation.
                activity.btnMyLocation.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(@NonNull Exception exception) {
        }
    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {
        // Shows the raw name of the first permission that needs explaining.
        Toast.makeText(this, "" + permissionsToExplain.get(0), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // A refusal does nothing further. The map still works for taps and searches without
        // location.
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
    protected void onStart() {
        super.onStart();
        // Updates removed in onStop before the first fix are asked for again.
        if (locationEngine != null && mLastLocation == null) {
            initializeLocationEngine();
        }
        try {
            // Exceptions from the map's start are printed instead of ending the activity.
            mapView.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        // The same callback instance is removed here. onStart requests updates again while no
        // fix has arrived.
        if (locationEngine != null) {
            // Removing updates before forwarding onStop to the map and calling super keeps the
            // callback from firing while the activity is stopped.
            locationEngine.removeLocationUpdates(callback);
        }
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // MapView needs each lifecycle event forwarded from its host, including low memory and
        // state saving.
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The recognizer gets the device's default locale as a BCP 47 language tag, and the
        // free-form model fits place names.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            voiceInputResultLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            // A device without a speech recognizer throws ActivityNotFoundException on launch. The
            // toast is skipped when the activity is already finishing.
            if (!isFinishing())
                Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog can't be cancelled. "Yes" shares the point and "No" only closes the dialog.
     */
    public void shareLocationDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Share Location");
            builder.setMessage("Do you want to share your location?");

            builder.setPositiveButton("Yes", (dialog, which) -> shareMyLocation());
            builder.setNegativeButton("No", (dialog, which) -> {

            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void shareMyLocation() {
        // Before a map tap, a location fix or a search result there is nothing to share.
        if (latLngToBeShared == null) {
            Toast.makeText(this, "No location to share yet", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The text sent is a maps query URI that puts latitude and longitude after "loc:",
            // separated by a comma. Any app that takes plain text can receive it.
            String uri = "http://maps.google.com/maps?q=loc:" + latLngToBeShared.getLatitude() + "," + latLngToBeShared.getLongitude();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Location");
            sendIntent.putExtra(Intent.EXTRA_TEXT, uri);
            startActivity(Intent.createChooser(sendIntent, "Share Using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
