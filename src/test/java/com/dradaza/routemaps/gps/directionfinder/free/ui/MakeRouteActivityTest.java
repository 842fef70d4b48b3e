/*
 * Robolectric tests of MakeRouteActivity, with SharedGeocoder installed as a shadow that answers
 * place lookups from a fixed list. Routing finishes asynchronously, so tests poll through
 * SharedGeocoder.waitFor until the distance-and-duration text or another view reaches the expected
 * value. open builds an activity and drains the main looper, route types both places and taps
 * Route, map fetches the MapboxMap, and pick switches travel mode and waits for its new result.
 * The tests cover typed places, saved routes, missing input, device fixes and spoken destinations.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.SharedGeocoder;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.db.DataBaseHelper;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.mapbox.api.directions.v5.models.DirectionsRoute;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.services.android.navigation.ui.v5.NavigationActivity;
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SharedGeocoder.class)
public class MakeRouteActivityTest {
    // Alpha and Beta lie one degree apart on the equator: 111 km, 2 hr 13 min by car at 50 km/h.
    private static final String CAR = "2 hr 13 min (111 km)";

    @Before
    public void setUp() {
        // mAdview is static, so clearing it keeps one test's banner from reaching the next.
        BannerAdActivity.mAdview = null;
        // The address list is static and is reset so that only Alpha (latitude 0, longitude 10)
        // and Beta (latitude 0, longitude 11) resolve.
        SharedGeocoder.ADDRESSES.clear();
        SharedGeocoder.answer("Alpha, Equator", 0, 10);
        SharedGeocoder.answer("Beta, Equator", 0, 11);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MakeRouteActivity open(Intent intent) {
        MakeRouteActivity activity = Robolectric.buildActivity(MakeRouteActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MakeRouteActivity route(String start, String destination) throws InterruptedException {
        // A null intent builds the activity with a default launch intent, so no saved route is
        // preloaded.
        MakeRouteActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.et_current)).setText(start);
        ((EditText) activity.findViewById(R.id.et_destination)).setText(destination);
        // The click only starts the lookup, and callers must wait for the result.
        activity.findViewById(R.id.btn_route).performClick();
        return activity;
    }

    private static MapboxMap map(Activity activity) {
        // The one-element array lets the callback lambda hand the map out. Idling the looper makes
        // that callback run.
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static void pick(Activity activity, int mode, String expected) throws InterruptedException {
        activity.findViewById(mode).performClick();
        // The previous mode's text may still be showing, so the wait is for the exact expected
        // string.
        SharedGeocoder.waitFor(() -> text(activity, R.id.txt_distance_n_duration).equals(expected));
    }

    @Test
    public void typedPlacesGiveARouteForEachModeThatStartsNavigation() throws Exception {
        MakeRouteActivity activity = route("alpha", "beta");
        // The lowercase "alpha" and "beta" resolve to the geocoder's full names, which are written
        // back into the fields.
        SharedGeocoder.waitFor(() -> text(activity, R.id.txt_distance_n_duration).equals(CAR));
        assertEquals("Alpha, Equator", text(activity, R.id.et_current));
        assertEquals("Beta, Equator", text(activity, R.id.et_destination));
        MapboxMap map = map(activity);
        // Two markers are expected, one for the start and one for the destination.
        assertEquals(2, map.getMarkers().size());
        assertNotNull(map.getStyle().getLayer(NavigationMapRoute.ROUTE_LAYER_ID));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save).getVisibility());

        // The same 111 km leads to 7 hr 24 min by bike and 22 hr 14 min on foot, which match 15
        // and 5 km/h with the minutes rounded down (111.195 / 15 = 7.41 h).
        pick(activity, R.id.btn_route_bike, "7 hr 24 min (111 km)");
        pick(activity, R.id.btn_route_walk, "22 hr 14 min (111 km)");
        pick(activity, R.id.btn_route_driving, CAR);

        activity.findViewById(R.id.navigation).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), navigation.getComponent().getClassName());
        DirectionsRoute route = DirectionsRoute.fromJson(navigation.getStringExtra(NavigationActivity.EXTRA_ROUTE));
        // 111195 m is one degree of longitude on the equator: 2π × 6371 km / 360 ≈ 111.195 km. The
        // delta allows 1 m.
        assertEquals(111195, route.distance(), 1);
    }

    @Test
    public void savedRouteIsListedShownOnMapAndDeleted() throws Exception {
        MakeRouteActivity activity = route("alpha", "beta");
        SharedGeocoder.waitFor(() -> text(activity, R.id.txt_distance_n_duration).equals(CAR));
        activity.findViewById(R.id.save).performClick();
        assertEquals("Route saved!", ShadowToast.getTextOfLatestToast());
        // Save hides itself once the route is stored.
        assertEquals(View.GONE, activity.findViewById(R.id.save).getVisibility());

        // A fresh SavedRoutesActivity reads the row back from the database.
        SavedRoutesActivity saved = Robolectric.buildActivity(SavedRoutesActivity.class).setup().get();
        ListView list = saved.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds the row directly, so no ListView layout is needed.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alpha, Equator", text(row, R.id.tv_start_location));
        assertEquals("Beta, Equator", text(row, R.id.tv_destination_location));
        assertTrue(text(row, R.id.txt_date).matches("Date: \\d\\d/\\d\\d/\\d{4}"));

        row.findViewById(R.id.show_on_map).performClick();
        Intent shown = shadowOf(saved).getNextStartedActivity();
        // doubleB carries the start longitude, 10. The same extra names appear in
        // routeFromTheSavedListKeepsItsStartWhenAFixArrives.
        assertEquals(10.0, shown.getDoubleExtra("doubleB", 0), 0);
        // Opening the intent from "show on map" recomputes the same route.
        MakeRouteActivity again = open(shown);
        SharedGeocoder.waitFor(() -> text(again, R.id.txt_distance_n_duration).equals(CAR));
        assertEquals("Beta, Equator", text(again, R.id.et_destination));

        row.findViewById(R.id.delete).performClick();
        // Delete empties the adapter, shows the empty view and, as checked below, removes the
        // database row.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.no_saved_routes).getVisibility());
        try (Cursor rows = new DataBaseHelper(saved).getData()) {
            assertEquals(0, rows.getCount());
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void missingPlacesAreFlagged() throws Exception {
        MakeRouteActivity activity = route("", "beta");
        // An empty start is flagged at once, without waiting.
        assertEquals("Location required", ((EditText) activity.findViewById(R.id.et_current)).getError().toString());

        MakeRouteActivity noDestination = route("alpha", "");
        EditText destination = noDestination.findViewById(R.id.et_destination);
        // The destination error appears only after the asynchronous step, so the test waits for
        // it.
        SharedGeocoder.waitFor(() -> destination.getError() != null);
        assertEquals("Location required", destination.getError().toString());

        MakeRouteActivity idle = open(null);
        idle.findViewById(R.id.btn_route_walk).performClick();
        // A mode button with no points only shows this toast.
        assertEquals("Please provide starting and destination points!", ShadowToast.getTextOfLatestToast());
    }

    private static LocationManager allowLocation() {
        // Both location permissions are granted and GPS is enabled, so the activity can receive a
        // simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    /** The device reports a fix on the equator. */
    private static void reportFix(LocationManager manager, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(0);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void routeFromTheSavedListKeepsItsStartWhenAFixArrives() throws Exception {
        LocationManager manager = allowLocation();
        // "culoction" and "desloction" carry the place names, and doubleA to doubleD carry start
        // latitude, start longitude, destination latitude and destination longitude.
        MakeRouteActivity activity = open(new Intent().putExtra("culoction", "Alpha, Equator").putExtra("desloction", "Beta, Equator")
                .putExtra("doubleA", 0.0).putExtra("doubleB", 10.0).putExtra("doubleC", 0.0).putExtra("doubleD", 11.0));
        SharedGeocoder.waitFor(() -> text(activity, R.id.txt_distance_n_duration).equals(CAR));
        // A fix at longitude 20 must not replace the saved start. Had it done so, the bike route
        // would span 9 degrees, about 1001 km, instead of 111 km.
        reportFix(manager, 20);
        shadowOf(Looper.getMainLooper()).idle();
        pick(activity, R.id.btn_route_bike, "7 hr 24 min (111 km)");
    }

    @Test
    public void deviceFixIsTheStartAndSpokenDestinationRoutes() throws Exception {
        LocationManager manager = allowLocation();
        MakeRouteActivity activity = open(null);
        // A fix at longitude 10 resolves to "Alpha, Equator", which becomes the start.
        reportFix(manager, 10);
        SharedGeocoder.waitFor(() -> text(activity, R.id.et_current).equals("Alpha, Equator"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_my_location).getVisibility());

        activity.findViewById(R.id.btn_voice_input).performClick();
        Intent speech = shadowOf(activity).getNextStartedActivity();
        // The spoken " Beta " has padding that must not stop it from resolving to Beta and routing
        // by car.
        ArrayList<String> said = new ArrayList<>(List.of(" Beta "));
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
        SharedGeocoder.waitFor(() -> text(activity, R.id.txt_distance_n_duration).equals(CAR));

        activity.findViewById(R.id.btn_map_satellite).performClick();
        // The chosen style is both saved under ROUTE_MAP_STYLE and applied to the live map.
        assertEquals(Style.SATELLITE, PrefsManager.with(activity).getString(MakeRouteActivity.ROUTE_MAP_STYLE, ""));
        assertEquals(Style.SATELLITE, map(activity).getStyle().getUri());
    }
}
