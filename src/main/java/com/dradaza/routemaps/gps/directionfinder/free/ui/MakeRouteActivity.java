/*
 * Lets the user pick a start and a destination, by typed or spoken address, by the first device
 * location fix, or from values passed in the launching intent, then fetches a route from the
 * Mapbox Directions service and draws it on a MapView. Address lookups run through GeocoderAddress
 * and GeocoderLatLng, which report back to one main-thread Handler by message code. Codes 1 to 4
 * chain start lookup, start marker, destination lookup and destination marker, and the chain ends
 * in getRoute. The travel profile, the origin and destination points and the isRouting flag are
 * fields shared by these steps; the mode buttons and the destination step check isRouting, so they
 * start no new request while one is pending. A fetched route can be saved to the database with the
 * current time, or handed to the Mapbox navigation screen, and the map style the user picks is
 * kept in preferences.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.gps.maps.navigation.route.directions.util.GeocoderAddress;
import com.gps.maps.navigation.route.directions.util.GeocoderLatLng;
import com.mapbox.android.core.location.LocationEngine;
import com.mapbox.android.core.location.LocationEngineCallback;
import com.mapbox.android.core.location.LocationEngineProvider;
import com.mapbox.android.core.location.LocationEngineRequest;
import com.mapbox.android.core.location.LocationEngineResult;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.api.directions.v5.DirectionsCriteria;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.core.constants.Constants;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.location.LocationComponent;
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncher;
import com.mapbox.services.android.navigation.ui.v5.NavigationLauncherOptions;
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute;
import com.mapbox.services.android.navigation.v5.navigation.NavigationRoute;
import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.db.DataBaseHelper;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.dradaza.routemaps.gps.directionfinder.free.view.CustomTextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback to receive the map once getMapAsync finishes, and
 * PermissionsListener so the Mapbox PermissionsManager can report the answer to the location
 * permission request.
 */
public class MakeRouteActivity extends BannerAdActivity implements OnMapReadyCallback, PermissionsListener {

    private static final String TAG = MakeRouteActivity.class.getName();

    /**
     * Duration in milliseconds of the camera animation used when fitting the map to a route.
     */
    private static final int CAMERA_ANIMATION_DURATION = 1000;
    /**
     * Preference key holding the chosen map style; onCreate resets it to the streets style each
     * time, and changeMapStyle reads it back.
     */
    public static final String ROUTE_MAP_STYLE = "route_map_style";
    private MapView mapView;
    private MapboxMap mMap;
    /**
     * True from the moment getRoute sends a directions request until hideRouteProgress runs on its
     * response or failure.
     */
    private boolean isRouting;
    /**
     * Created on the first successful route and reused afterwards, so each new route replaces the
     * old line instead of adding another.
     */
    private  NavigationMapRoute navigationMapRoute;

    // variables for calculating and drawing a route
    private DirectionsRoute currentRoute;

    private LinearLayout llRouteMode;
    private AppCompatImageView btnRoutCar;
    private AppCompatImageView btnRoutWalk;
    private AppCompatImageView btnRoutBike;
    private ImageView btnSave;
    private ImageView btnMyLocation;
    private CustomTextView btnNavigation;

    private AppCompatImageView btnMapStyleNormal;
    private AppCompatImageView btnMapStyleSatellite;
    private AppCompatImageView btnMapStyleHybrid;
    private AppCompatImageView btnMapStyleTerrain;

    private DataBaseHelper dataBaseHelper;

    // variables needed to initialize location engine
    private LocationEngine locationEngine;
    // last location reported by the location engine
    private Location mLastLocation;
    /**
     * A single callback instance, so the object passed to requestLocationUpdates is the same one
     * later passed to removeLocationUpdates.
     */
    private final LocationListeningCallback callback = new LocationListeningCallback(this);


    // variable to determine if the current location is selected as origin or not
    private boolean isCurrentLocation = false;

    // variable for deciding routing criteria
    private String mCriteria = DirectionsCriteria.PROFILE_DRIVING;
    // variables for adding a marker
    private Point originPoint, destinationPoint;
    /**
     * Each end is kept in two forms that are set together: the Point, built longitude first, goes
     * into directions requests, and the LatLng is used for markers, the camera and saving.
     */
    private LatLng originLatLng, destinationLatLng;
    private EditText etDestinationLoc;
    private EditText etCurrentLoc;
    private CustomTextView txtDistanceDuration;
    private CardView findRouteCard;
    /**
     * True when the activity was started with an extras bundle; the location fix then no longer
     * replaces the origin, and onMapReady requests the route at once.
     */
    boolean isIntent = false;

    /**
     * Registered in the constructor, because registerForActivityResult has to be called before the
     * activity is started.
     */
    ActivityResultLauncher<Intent> voiceInputResultLauncher;

    public MakeRouteActivity(){
        // Voice input result.
        voiceInputResultLauncher=registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only a successful recognition that carries data is used; the first entry
                        // of EXTRA_RESULTS becomes the destination and starts the same search as
                        // the route button.
                        if (
                                result.getResultCode() == Activity.RESULT_OK &&
                                        result.getData() != null) {
                            //getting the speech to text
                            String speechToText = result.getData().
                                    getStringArrayListExtra(
                                            RecognizerIntent.
                                                    EXTRA_RESULTS).
                                    get(0).trim();
                            etDestinationLoc.setText(speechToText);
                            performSearch();
                        }

                    }
                });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_make_route);

        super.onCreate(savedInstanceState);

        //Orientation set to portrait only
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Disables screen lock after timeout
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // Any exception from clearing the flag is only printed, and setup continues.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initialize the mapView
        mapView = findViewById(R.id.mapView);
        // MapView needs its own onCreate with the saved state before getMapAsync; onMapReady runs
        // later, so mMap stays null until the map is ready.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);



        dataBaseHelper = new DataBaseHelper(this);

        // Save map style in preference
        PrefsManager.with(this).save(ROUTE_MAP_STYLE, Style.MAPBOX_STREETS);



        // initialize edit text and image view
        etDestinationLoc = findViewById(R.id.et_destination);
        etCurrentLoc = findViewById(R.id.et_current);
        ImageView btnRoute = findViewById(R.id.btn_route);
        ImageView btnVoice = findViewById(R.id.btn_voice_input);
        btnMyLocation = findViewById(R.id.btn_my_location);
        btnSave = findViewById(R.id.save);
        btnNavigation = findViewById(R.id.navigation);
        findRouteCard = findViewById(R.id.finding_route_card);

        Intent intent = getIntent();

        if(intent != null){
            Bundle bundle =intent.getExtras();

            if(bundle != null){
                // Any extras bundle counts as a passed-in route; missing keys read as null text
                // and 0.0 coordinates.
                isIntent = true;

                etCurrentLoc.setText(bundle.getString("culoction"));
                etDestinationLoc.setText(bundle.getString("desloction"));
                // doubleA and doubleB are read as the origin latitude and longitude, and doubleC
                // and doubleD as those of the destination.
                originLatLng = new LatLng(bundle.getDouble("doubleA"), bundle.getDouble("doubleB"));
                originPoint = Point.fromLngLat(originLatLng.getLongitude(), originLatLng.getLatitude());
                destinationLatLng = new LatLng(bundle.getDouble("doubleC"), bundle.getDouble("doubleD"));
                destinationPoint = Point.fromLngLat(destinationLatLng.getLongitude(), destinationLatLng.getLatitude());

            }
        }
        txtDistanceDuration = findViewById(R.id.txt_distance_n_duration);
        // Initialize Route Mode buttons and set click listener
        btnRoutCar = findViewById(R.id.btn_route_driving);
        btnRoutBike = findViewById(R.id.btn_route_bike);
        btnRoutWalk = findViewById(R.id.btn_route_walk);
        llRouteMode = findViewById(R.id.ll_route_mode);

        btnMapStyleNormal = findViewById(R.id.btn_map_normal);
        btnMapStyleSatellite = findViewById(R.id.btn_map_satellite);
        btnMapStyleHybrid = findViewById(R.id.btn_map_hybrid);
        btnMapStyleTerrain = findViewById(R.id.btn_map_terrain);

        // Initialize Listeners
        // Start navigation
        btnNavigation.setOnClickListener(v -> {
            // Does nothing until a route has been fetched; simulation is off, so guidance follows
            // real device locations.
            if(currentRoute != null){
                NavigationLauncherOptions options = NavigationLauncherOptions.builder()
                        .directionsRoute(currentRoute)
                        .shouldSimulateRoute(false)
                        .build();

                NavigationLauncher.startNavigation(MakeRouteActivity.this, options);
            }
        });

        //Save Route
        btnSave.setOnClickListener(v -> {
            // The button hides after one save and reappears through changeUiVisibility when the
            // next route arrives. Names are taken from the field text as it stands now,
            // coordinates from the last resolved origin and destination, and the time and date are
            // formatted as HH:mm and dd/MM/yyyy in the default time zone.
            btnSave.setVisibility(View.GONE);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String time = timeFormat.format(new Date());
            String date = dateFormat.format(new Date());
            saveRoute(
                    etCurrentLoc.getText().toString(),
                    etDestinationLoc.getText().toString(),
                    Double.toString(originLatLng.getLatitude()),
                    Double.toString(originLatLng.getLongitude()),
                    Double.toString(destinationLatLng.getLatitude()),
                    Double.toString(destinationLatLng.getLongitude()), time, date);
        });

        // Clicking the start field asks whether to change it or keep the current location.
        etCurrentLoc.setOnClickListener(v -> chooseLocationDialog());

        // Search and route the entered addresses.
        btnRoute.setOnClickListener(v -> performSearch());
        // Voice input.
        btnVoice.setOnClickListener(v -> promptSpeechInput());
        // Show current location on map.
        btnMyLocation.setOnClickListener(v -> {
            // A null location is ignored, so before the first fix this does nothing; the button is
            // only made visible once a fix has arrived.
            setCurrentCameraPosition(mLastLocation);
        });
        // Mode
        btnRoutCar.setOnClickListener(v -> {
            // Each mode button sets the directions profile, then changeRouteModeUi tints the icons
            // and requests the route again with it.
            mCriteria = DirectionsCriteria.PROFILE_DRIVING;
            changeRouteModeUi(btnRoutCar);
        });

        btnRoutBike.setOnClickListener(v -> {
            mCriteria = DirectionsCriteria.PROFILE_CYCLING;
            changeRouteModeUi(btnRoutBike);
        });

        btnRoutWalk.setOnClickListener(v -> {
            mCriteria = DirectionsCriteria.PROFILE_WALKING;
            changeRouteModeUi(btnRoutWalk);
        });

        // Map Style
        btnMapStyleNormal.setOnClickListener(mapStyleClickListener);
        btnMapStyleSatellite.setOnClickListener(mapStyleClickListener);
        btnMapStyleHybrid.setOnClickListener(mapStyleClickListener);
        btnMapStyleTerrain.setOnClickListener(mapStyleClickListener);

    }



    /**
     * Click listener for changing Map Style
     */
    @SuppressLint("NonConstantResourceId")
    private final View.OnClickListener mapStyleClickListener = view -> {
        String style;
        // Unknown view ids return without saving, so only the four style buttons change the
        // preference.
        switch (view.getId()) {
            case R.id.btn_map_normal:
                style = Style.MAPBOX_STREETS;
                break;
            case R.id.btn_map_satellite:
                style = Style.SATELLITE;
                break;
            case R.id.btn_map_hybrid:
                style = Style.SATELLITE_STREETS;
                break;
            case R.id.btn_map_terrain:
                style = Style.OUTDOORS;
                break;
            default:
                return;
        }
        // The choice is saved first because changeMapStyle, reached through updateStylesUi, reads
        // the style back from preferences.
        PrefsManager.with(MakeRouteActivity.this).save(ROUTE_MAP_STYLE, style);

        updateStylesUi(view);
    };

    /**
     * Update UI for Routes Mode
     */
    private void changeRouteModeUi(AppCompatImageView btnMode) {

        // All three mode icons are reset to gray before the chosen one is tinted, so exactly one
        // shows as selected.
        btnRoutCar.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN);
        btnRoutBike.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN);
        btnRoutWalk.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN);
        btnMode.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // While a request is pending, only the icons change; that request keeps the profile it was
        // built with.
        if (!isRouting) {
            getRoute();
        }
    }

    /**
     * Update UI for map style
     */
    private void updateStylesUi(View btnStyle) {
        // Every style button gets the normal background before the tapped one is marked, so one
        // style shows as selected.
        btnMapStyleNormal.setBackgroundResource(R.drawable.btn_map_style_normal);
        btnMapStyleSatellite.setBackgroundResource(R.drawable.btn_map_style_normal);
        btnMapStyleHybrid.setBackgroundResource(R.drawable.btn_map_style_normal);
        btnMapStyleTerrain.setBackgroundResource(R.drawable.btn_map_style_normal);
        btnStyle.setBackgroundResource(R.drawable.btn_map_style_selected);
        changeMapStyle();
    }

    /**
     * Update UI for navigation button
     */
    private void changeUiVisibility() {
        // Run after each successful route, so the save button hidden by a previous save comes back
        // for the new route.
        if (btnNavigation.getVisibility() == View.GONE) {
            btnNavigation.setVisibility(View.VISIBLE);
        }
        if (btnSave.getVisibility() == View.GONE) {
            btnSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show message
     */
    private void showMessage(String message) {
        // Concatenating with an empty string shows a null message as the text null instead of
        // failing.
        Toast.makeText(MakeRouteActivity.this, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hide keyboard
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A throwaway view has no window token; it only lets the call below run when nothing
            // has focus.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // listen when user search for location.
    private void performSearch() {
        // When the start is the device location already resolved to an address, only the
        // destination is geocoded, with code 3; otherwise the whole chain starts from the typed
        // start text with code 1.
        if (isCurrentLocation) {
            if (etDestinationLoc.getText().length() > 0) {
                getDestinationLocationLatLng(etDestinationLoc.getText().toString().trim());
            } else {
                etDestinationLoc.setError("Location required");
            }
        } else {
            setPoints();
        }
    }

    // To add choose location dialog.
    private void chooseLocationDialog() {
        // The dialog can't be dismissed by back or an outside tap, so one of its two buttons has
        // to be chosen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // Change drops the device location as start: the field is emptied, and the next search
        // geocodes whatever the user types there.
        builder.setPositiveButton("Change", (dialog, id) -> {
            isCurrentLocation = false;
            etCurrentLoc.setText("");
            dialog.cancel();
        });

        // Current only closes the dialog, leaving the start text and isCurrentLocation as they
        // were.
        builder.setNegativeButton("Current", (dialog, id) -> dialog.cancel());

        final AlertDialog alert = builder.create();
        alert.setTitle("Change Location");
        alert.show();
    }


    // Geocoding requests; results arrive in geocoderHandler with the given message code.
    private void getCurrentLocationAddress(LatLng latLng) {
        GeocoderAddress.INSTANCE.getAddressFromLatLng(this,
                latLng.getLatitude(),
                latLng.getLongitude(), 2,
                geocoderHandler);
    }

    private void getCurrentLocationLatLng(String address) {
        GeocoderLatLng.INSTANCE.getLatLngFromAddress(this,
                address,
                1,
                geocoderHandler);
    }

    private void getDestinationLocationAddress(LatLng latLng) {
        GeocoderAddress.INSTANCE.getAddressFromLatLng(this,
                latLng.getLatitude(),
                latLng.getLongitude(),
                4,
                geocoderHandler);
    }

    private void getDestinationLocationLatLng(String address) {
        GeocoderLatLng.INSTANCE.getLatLngFromAddress(this,
                address,
                3,
                geocoderHandler);
    }

    private void getLocationAddress(double lat, double lng) {
        GeocoderAddress.INSTANCE.getAddressFromLatLng(this, lat, lng, 5, geocoderHandler);
    }

    // Handler for getting address.
    private final Handler geocoderHandler = new Handler(Looper.getMainLooper()) {
        // The handler runs on the main looper, so the fields and views changed below are updated
        // on the UI thread whichever thread the geocoder answers from.
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Codes: 1 start text resolved to coordinates, 2 start coordinates resolved to an
            // address, 3 and 4 the same two steps for the destination, 5 the address of a location
            // fix.
            switch (msg.what) {
                case 1:
                    // The resolved start is stored in both forms and then reverse-geocoded, so the
                    // field shows the geocoder's address rather than the typed text.
                    originLatLng = bundle.getParcelable("latlng");
                    originPoint = Point.fromLngLat(originLatLng.getLongitude(),
                            originLatLng.getLatitude());

                    getCurrentLocationAddress(originLatLng);
                    break;

                case 2:
                    // Places the start marker, which also sends off destination geocoding, then
                    // shows the address with the cursor at its end.
                    setCurrentCameraPosition(originLatLng.getLatitude(), originLatLng.getLongitude());

                    etCurrentLoc.setText(bundle.getString("address"));
                    etCurrentLoc.setSelection(etCurrentLoc.getText().length());
                    break;

                case 3:
                    // The keyboard is hidden once the destination resolves, before the reverse
                    // lookup that fills its field.
                    destinationLatLng = bundle.getParcelable("latlng");
                    destinationPoint = Point.fromLngLat(destinationLatLng.getLongitude(),
                            destinationLatLng.getLatitude());

                    getDestinationLocationAddress(destinationLatLng);
                    hideKeyboard(MakeRouteActivity.this);
                    break;

                case 4:
                    // Adds the destination marker and, unless a request is pending, asks for the
                    // route before the address is shown.
                    setDestinationCameraPosition(destinationLatLng.getLatitude(),
                            destinationLatLng.getLongitude());

                    etDestinationLoc.setText(bundle.getString("address"));
                    etDestinationLoc.setSelection(etDestinationLoc.getText().length());
                    break;

                case 5:
                    // After a location fix, the address fills the start field and marks the start
                    // as the device location, so later searches skip start geocoding.
                    etCurrentLoc.setText(bundle.getString("address"));
                    etCurrentLoc.setSelection(etCurrentLoc.getText().length());
                    isCurrentLocation = true;
                    break;

            }
        }
    };

    /**
     * Animate Map camera with bounding box
     */
    private void animateCameraBbox(LatLngBounds bounds, int[] padding) {
        // Any failure while fitting the camera is only printed, and the camera stays where it was.
        try {
            CameraPosition position =
                    mMap.getCameraForLatLngBounds(
                            bounds,
                            padding);

            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), CAMERA_ANIMATION_DURATION);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * First step of the full chain: the typed start is geocoded with code 1; empty text only flags
     * the field with an error.
     */
    private void setPoints() {
        if (etCurrentLoc.getText().length() > 0) {
            getCurrentLocationLatLng(etCurrentLoc.getText().toString().trim());
        } else {
            etCurrentLoc.setError("Location required");
        }
    }

    // Get all route cordinates and adjust Map camera according to those cordinates
    public void boundCameraToRoute() {
        if (currentRoute != null) {
            // route geometry is encoded as a polyline with precision 6
            List<Point> routeCoordinates = LineString.fromPolyline(currentRoute.geometry(), Constants.PRECISION_6).coordinates();
            List<LatLng> boundingBoxList = new ArrayList<>();

            for (Point point : routeCoordinates) {
                boundingBoxList.add(new LatLng(point.latitude(), point.longitude()));
            }
            // A LatLngBounds needs at least two points, so a route with fewer coordinates leaves
            // the camera alone.
            if (boundingBoxList.size() > 1) {
                try {
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .includes(boundingBoxList)
                            .build();
                    // Padding is left, top, right and bottom in pixels; the top gap is twice the
                    // navigation button's height, so a 60 px button gives 120 px.
                    int[] padding = new int[]{50, 2 * btnNavigation.getHeight(), 50, 100};
                    animateCameraBbox(bounds, padding);

                } catch (InvalidLatLngBoundsException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /***************************************mapbox methods*****************************************************************/
    // This class handles the location updates.
    private class LocationListeningCallback implements LocationEngineCallback<LocationEngineResult> {
        /**
         * The activity is read through this reference before each use, and a cleared reference
         * makes both callbacks do nothing.
         */
        private final WeakReference<MakeRouteActivity> activityWeakReference;

        LocationListeningCallback(MakeRouteActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * The LocationEngineCallback interface's method which fires when the location engine returns
         * a successful result.
         */
        @Override
        public void onSuccess(LocationEngineResult result) {
            MakeRouteActivity activity = activityWeakReference.get();

            if (activity != null) {
                // A result without a location overwrites mLastLocation with null and returns,
                // leaving updates running until a usable fix arrives.
                mLastLocation = result.getLastLocation();
                if (mLastLocation == null) {
                    return;
                }
                // For origin point purpose.
                Point origin = Point.fromLngLat(mLastLocation.getLongitude(), mLastLocation.getLatitude());
                // A route passed in by intent keeps its own origin; the origin, address lookup
                // and camera move follow the fix only otherwise.
                if(!isIntent) {
                    // The device location becomes the origin; its address lookup uses code 5,
                    // which also sets isCurrentLocation.
                    originPoint = origin;
                    originLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());

                    getLocationAddress(mLastLocation.getLatitude(), mLastLocation.getLongitude());

                    setCurrentCameraPosition(mLastLocation);
                }
                // Disable location engine.
                if (locationEngine != null) {
                    // Updates stop after the first usable fix, so the origin is set once and does
                    // not follow the device; the my-location button is shown only from then on.
                    locationEngine.removeLocationUpdates(callback);
                    btnMyLocation.setVisibility(View.VISIBLE);
                }

                // Pass the new location to the Maps SDK's LocationComponent
                if (activity.mMap != null && result.getLastLocation() != null) {
                    // The component was activated without its default engine, so it only learns of
                    // locations passed in here.
                    activity.mMap.getLocationComponent().forceLocationUpdate(result.getLastLocation());
                }

            }
        }

        /**
         * The LocationEngineCallback interface's method which fires when the location engine returns
         * an error.
         */
        @SuppressLint("LogNotTimber")
        @Override
        public void onFailure(Exception exception) {
            // The error is logged and shown as a toast; updates are not removed, so a later
            // success can still arrive.
            Log.d("LocationChangeActivity", "" + exception.getLocalizedMessage());
            MakeRouteActivity activity = activityWeakReference.get();
            if (activity != null) {
                Toast.makeText(activity, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        // mMap is set before the style loads, but the location component and the passed-in route
        // wait for the style callback, since both need a loaded style.
        this.mMap = mapboxMap;
        mapboxMap.setStyle(Style.MAPBOX_STREETS, style -> {
            enableLocationComponent(style);

            // Place the compass at the start edge
            mapboxMap.getUiSettings().setCompassGravity(Gravity.START);

            // Both points were filled from the extras in onCreate, so the route can be requested
            // as soon as the style is ready.
            if(isIntent){
                getRoute();
            }
        });

    }

    private void setCurrentCameraPosition(Location location){
        if(location != null){
            // Zooms to level 13 on the location; unlike the two-argument overload, this only moves
            // the camera and adds no marker.
            mMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude())
                            ,13));
        }
    }

    @SuppressWarnings("MissingPermission")
    private void enableLocationComponent(Style loadedMapStyle) {
        // Check if permissions are enabled and if not request
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            // Create and customize the LocationComponent's options
            LocationComponent locationComponent = mMap.getLocationComponent();
            LocationComponentActivationOptions customLocationComponentOptions = LocationComponentActivationOptions.builder(this, loadedMapStyle)
                    .useDefaultLocationEngine(false)
                    .build();
            // Get an instance of the LocationComponent and then adjust its settings
            locationComponent.activateLocationComponent(customLocationComponentOptions);

            locationComponent.setLocationComponentEnabled(true);

            // Set the component's camera mode
            locationComponent.setCameraMode(CameraMode.TRACKING);

            // Set the component's render mode
            locationComponent.setRenderMode(RenderMode.COMPASS);
            // The engine is started only after the component is active, because its callback
            // forwards each fix to this component.
            initLocationEngine();

        } else {
            PermissionsManager permissionsManager = new PermissionsManager(this);
            permissionsManager.requestLocationPermissions(this);
        }
    }

    /**
     * Set a marker on map
     */
    private void setCurrentCameraPosition(double latitude, double longitude) {
        if (mMap != null) {
            // Clearing removes every marker, including an earlier destination, before the new
            // start marker is drawn.
            mMap.clear();

            Icon icon = IconFactory.getInstance(MakeRouteActivity.this).fromResource(R.drawable.blue_marker);
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(icon));

            // Overwrites the origin with the given point, then geocodes the destination text with
            // code 3, so placing the start always continues the chain.
            originPoint = Point.fromLngLat(longitude, latitude);
            originLatLng = new LatLng(latitude, longitude);

            if (etDestinationLoc.getText().length() > 0) {

                getDestinationLocationLatLng(etDestinationLoc.getText().toString().trim());
            } else {
                etDestinationLoc.setError("Location required");
            }
        }
    }

    private void setDestinationCameraPosition(double latitude, double longitude) {
        if (mMap != null) {
            // The map is cleared only when the start came from the device location, since that
            // search placed no start marker; in the typed-start chain the start marker just drawn
            // is kept.
            if (isCurrentLocation) {
                mMap.clear();
            }
            // The camera moves to zoom 10 over 2000 ms before the destination marker is added.
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder()
                            .target(new LatLng(latitude, longitude))
                            .zoom(10)
                            .build()),
                    2000);
            Icon icon = IconFactory.getInstance(MakeRouteActivity.this).fromResource(R.drawable.mapbox_marker_icon_default);
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(icon));
            // The pending check keeps a second request from starting while one is out.
            if (!isRouting){
                getRoute();
            }
        }
    }

    /**
     * Make a route
     */
    private void getRoute() {
        // Both points are required; they stay null until geocoding, a location fix or intent
        // extras fill them.
        if (originPoint == null || destinationPoint == null) {
            showMessage("Please provide starting and destination points!");
            return;
        }
        findRouteCard.setVisibility(View.VISIBLE);
        isRouting = true;
        // Uses the access token held by Mapbox, or the string resource when none is set. The
        // profile is read now, so a mode switch after this call doesn't change this request.
        NavigationRoute.Builder builder = NavigationRoute.builder(this)
                .accessToken(Mapbox.getAccessToken() != null ? Mapbox.getAccessToken() : getString(R.string.mapbox_access_token))
                .origin(originPoint)
                .destination(destinationPoint)
                .profile(mCriteria);
        builder.build()
                .getRoute(new Callback<DirectionsResponse>() {
                    @SuppressLint("LogNotTimber")
                    @Override
                    public void onFailure(Call<DirectionsResponse> call, Throwable throwable) {
                        Log.e(TAG, "Error: " + throwable.getMessage());
                        showMessage("Error: No route found!");
                        hideRouteProgress();
                    }

                    @SuppressLint({"RestrictedApi", "LogNotTimber"})
                    @Override
                    public void onResponse(@NotNull Call<DirectionsResponse> call, Response<DirectionsResponse> response) {
                        try {
                            Log.d(TAG, "Response code: " + response.code());
                            // A missing body or an empty route list only ends the progress state,
                            // with a log line and no toast.
                            if (response.body() == null) {
                                Log.e(TAG,
                                        "No routes found, make sure you set " +
                                                "the right user and access token.");
                                hideRouteProgress();
                                return;
                            } else if (response.body().routes().size() < 1) {
                                Log.e(TAG, "No routes found");
                                hideRouteProgress();
                                return;
                            }
                            // Only the first returned route is kept, drawn and measured.
                            currentRoute = response.body().routes().get(0);

                            //set distance and duration to textview
                            txtDistanceDuration.setText(getDistanceAndDuration());

                            // An existing route line is removed before the new route is added, so
                            // only one route shows at a time.
                            if (navigationMapRoute != null) {
                                navigationMapRoute.removeRoute();
                            } else {
                                navigationMapRoute = new NavigationMapRoute(null, mapView, mMap, R.style.NavigationMapRoute);
                            }
                            navigationMapRoute.addRoute(currentRoute);

                            changeUiVisibility();
                            boundCameraToRoute();
                            hideRouteProgress();

                        } catch (Exception exception) {
                            // Any exception while showing the route gives the same message as a
                            // failed request and ends the progress state.
                            exception.printStackTrace();
                            showMessage("Error: No route found!");
                            hideRouteProgress();
                        }
                    }
                });
    }

    public void saveRoute(String locationA, String locationB, String latA, String lngA, String latB, String lngB, String time, String date) {

        // addData reports success as a boolean, which picks the toast.
        boolean insertData = dataBaseHelper.addData(locationA, locationB, latA, lngA, latB, lngB, time, date);
        if (insertData) {
            Toast.makeText(MakeRouteActivity.this, "Route saved!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(MakeRouteActivity.this, "Route not saved!", Toast.LENGTH_SHORT).show();
        }

    }

    // Get calculated distance and duration.
    @SuppressLint("DefaultLocale")
    private String getDistanceAndDuration(){
       // Duration is in seconds and distance in metres; 5400 s and 12345.6 m give "1 hr 30 min (12
       // km)", the kilometres cut down by the int cast.
       return String.format("%s (%d km)", getDuration(currentRoute.duration()), ((int)(currentRoute.distance()*.001)));
    }

    @SuppressLint("DefaultLocale")
    private String getDuration(Double time) {

            // Hours come from truncating time/3600, and minutes from the remainder; 3725 s gives 1
            // hr, then 125 s left, shown as 2 min, with the last seconds dropped.
            Double hours =  (time/3600);
            int hours1 = hours.intValue();
            Double minutes = (time % 3600);
            int minutes1 = (int) (minutes / 60);

        return String.format("%d hr %d min", hours1, minutes1);
    }


    // Recognize voice of user.
    private void promptSpeechInput() {
        // Free-form recognition in the device's default language; the result comes back through
        // voiceInputResultLauncher.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            voiceInputResultLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            // With no speech recognizer installed, launching throws ActivityNotFoundException,
            // answered with a toast unless the activity is closing.
            if (!isFinishing()) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Each lifecycle callback is passed on to MapView, which relies on them to run and release
        // the map.
        mapView.onLowMemory();
    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {

    }

    @Override
    public void onPermissionResult(boolean granted) {
        // A denial does nothing; a grant enables the location component when a style is loaded and
        // closes the activity when none is loaded yet.
        if (granted) {
            if (mMap.getStyle() != null) {
                enableLocationComponent(mMap.getStyle());
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the PermissionsManager, which calls onPermissionResult.
        new PermissionsManager(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The banner preference is checked again on every resume, so a changed value takes effect
        // the next time the screen comes back.
        showBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Prevent leaks
        if (locationEngine != null) {
            // Removing updates keeps the engine from calling into a destroyed activity; they may
            // already have been removed after the first fix.
            locationEngine.removeLocationUpdates(callback);
        }
        mapView.onDestroy();
    }

    @SuppressLint("MissingPermission")
    private void initLocationEngine() {
        locationEngine = LocationEngineProvider.getBestLocationEngine(this);
        // Requests a fix every 1000 ms at high accuracy, batched for at most 5000 ms, delivered on
        // the main looper; getLastLocation may answer at once with a cached fix, which the
        // callback handles like any other.
        LocationEngineRequest request = new LocationEngineRequest.Builder(1000)
                .setPriority(LocationEngineRequest.PRIORITY_HIGH_ACCURACY)
                .setMaxWaitTime(5000)
                .build();
        locationEngine.requestLocationUpdates(request, callback, getMainLooper());
        locationEngine.getLastLocation(callback);
    }

    private void changeMapStyle() {
        if (mMap != null) {
            // Reads the saved style back, falling back to the streets style when none is stored.
            mMap.setStyle(PrefsManager.with(this).getString(ROUTE_MAP_STYLE, Style.MAPBOX_STREETS));
        }
    }

    /**
     * Show banner
     */
    private void showBanner() {
        // "1" or "2" show the banner and any other value hides it; with no saved value the default
        // "1" shows it.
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

    private void hideRouteProgress() {
        // Runs at every end of a route request, success or failure; clearing isRouting here lets
        // the mode buttons and the destination step start a new one.
        findRouteCard.setVisibility(View.GONE);
        isRouting = false;
        llRouteMode.setVisibility(View.VISIBLE);
    }
}
