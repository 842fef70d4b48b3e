/*
 * Tests AddressActivity with SharedGeocoder installed as a shadow, so the places added with answer
 * are what the screen's geocoding returns. setUp empties those places, enables location and GPS,
 * builds the screen and captures the map through getMapAsync. It then idles the looper so the map
 * and its style are ready. Each test taps, types or reports a fix and waits until the address text
 * fills. It then checks the address and coordinate labels, and reads the marker back from the
 * style's source.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.SharedGeocoder;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SharedGeocoder.class)
public class AddressActivityTest {
    private AddressActivity activity;
    private MapView mapView;
    /**
     * Set by the getMapAsync callback in setUp; null until the looper has been idled.
     */
    private MapboxMap map;

    @Before
    public void setUp() {
        // The place list is static and shared by every test, so it is emptied before each.
        SharedGeocoder.ADDRESSES.clear();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
        mapView = activity.findViewById(R.id.mapView);
        mapView.getMapAsync(m -> map = m);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The marker is the one point of the style's marker source. */
    private Point marker() {
        // Reads only the first feature of the source; throws if no style, source or feature exists
        // yet.
        return (Point) map.getStyle().getSource("SOURCE_ID").getFeatureCollection().features().get(0).geometry();
    }

    @Test
    public void tapOnTheMapShowsThatPointsAddressAndMarksIt() throws InterruptedException {
        // The only stored place, so the nearest-place lookup returns it for any tapped point.
        SharedGeocoder.answer("Gulf of Guinea", 0, 90);
        // At the start the camera looks at 0,0 from zoom 0, where the world is 512 px wide.
        float x = mapView.getWidth() / 2f + 128, y = mapView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // 128 px right of centre is a quarter of the 512 px world, which is 90 degrees of
        // longitude at the equator: the stored place's position.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point and time make a tap, not a drag.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The answer arrives through the looper after a thread, so the text is polled rather than
        // read at once.
        SharedGeocoder.waitFor(() -> text(R.id.txt_address).length() > 0);
        assertEquals("Gulf of Guinea", text(R.id.txt_address));
        assertEquals("(Lat: 0.0   Lng: 90.0)", text(R.id.txt_lat_lng));
        assertEquals(90.0, marker().longitude(), 1e-9);
    }

    @Test
    public void typedAddressPutsTheMarkerThereAndEmptyOneIsRefused() throws InterruptedException {
        EditText input = activity.findViewById(R.id.input_search);
        // With the field still empty, the search is refused with an error before any geocoding.
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("Address Required", input.getError().toString());

        SharedGeocoder.answer("Tower Bridge, London", 51.5055, -0.0754);
        // Lower case and only a prefix of the stored line; the shadow matches case-insensitively
        // at the line's start.
        input.setText("tower bridge");
        activity.findViewById(R.id.btn_search).performClick();
        SharedGeocoder.waitFor(() -> text(R.id.txt_address).length() > 0);
        assertEquals("Tower Bridge, London", text(R.id.txt_address));
        assertEquals("(Lat: 51.5055   Lng: -0.0754)", text(R.id.txt_lat_lng));
        assertEquals(51.5055, marker().latitude(), 1e-9);
        assertEquals(-0.0754, marker().longitude(), 1e-9);
        // The camera is checked to have moved to the found place as well.
        assertEquals(51.5055, map.getCameraPosition().target.getLatitude(), 1e-9);
    }

    @Test
    public void locationIsAskedForAndTheFirstFixShowsItsPlace() throws InterruptedException {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both permissions are granted later, but the screen's request must name only fine
        // location.
        assertArrayEquals(new String[]{location[0]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // The result is delivered by hand, since no permission dialog answers here.
        activity.onRequestPermissionsResult(0, new String[]{location[0]}, new int[]{PackageManager.PERMISSION_GRANTED});
        SharedGeocoder.answer("Tower Bridge, London", 51.5055, -0.0754);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5055);
        fix.setLongitude(-0.0754);
        fix.setTime(System.currentTimeMillis());
        // Delivers the fix to GPS listeners; the address then comes from the nearest stored place.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(fix);
        SharedGeocoder.waitFor(() -> text(R.id.txt_address).length() > 0);
        assertEquals("Tower Bridge, London", text(R.id.txt_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_my_location).getVisibility());
    }

    private int fill(int id) {
        View button = activity.findViewById(id);
        // Assumes the background is a GradientDrawable with a color state list; getColor returns
        // null otherwise and this throws.
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void styleButtonsSwitchTheMapAndTheHighlight() {
        int selected = ContextCompat.getColor(activity, R.color.colorAccent);
        // Satellite streets is the starting style, with the hybrid button filled in the accent
        // colour.
        assertEquals(Style.SATELLITE_STREETS, map.getStyle().getUri());
        assertEquals(selected, fill(R.id.btn_map_hybrid));
        assertNotEquals(selected, fill(R.id.btn_map_normal));

        activity.findViewById(R.id.btn_map_normal).performClick();
        // Lets the new style finish loading before its URI is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Style.MAPBOX_STREETS, map.getStyle().getUri());
        assertEquals(selected, fill(R.id.btn_map_normal));
        assertNotEquals(selected, fill(R.id.btn_map_hybrid));
    }
}
