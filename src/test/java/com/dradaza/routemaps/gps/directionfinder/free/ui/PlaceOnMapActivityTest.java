/*
 * Robolectric tests of PlaceOnMapActivity. When launched with latitude and longitude extras, it
 * hosts a MapZoomFragment in zoom_map_container and a MapFragment in map_container, both centred
 * on the place and each showing a marker there, with the zoom fragment closer in. Without the
 * extras, it finishes during setup. mapIn reaches a fragment's MapboxMap through its root view.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;
import com.dradaza.routemaps.gps.directionfinder.free.ui.fragment.MapFragment;
import com.dradaza.routemaps.gps.directionfinder.free.ui.fragment.MapZoomFragment;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaceOnMapActivityTest {
    private PlaceOnMapActivity activity;

    @Before
    public void setUp() {
        // The static banner view is cleared so that no banner from an earlier test carries over.
        BannerAdActivity.mAdview = null;
    }

    private MapboxMap mapIn(int container) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(container);
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) fragment.requireView()).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void showsThePlaceOnBothMapsTheZoomedOneCloser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOnMapActivity.class)
                .putExtra("latitude", 27.1751).putExtra("longitude", 78.0421);
        activity = Robolectric.buildActivity(PlaceOnMapActivity.class, intent).setup().get();
        // Map and fragment work posted during setup runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.zoom_map_container) instanceof MapZoomFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.map_container) instanceof MapFragment);

        LatLng place = new LatLng(27.1751, 78.0421);
        MapboxMap zoomed = mapIn(R.id.zoom_map_container), wide = mapIn(R.id.map_container);
        assertEquals(place, zoomed.getCameraPosition().target);
        assertEquals(place, wide.getCameraPosition().target);
        assertEquals(place, zoomed.getMarkers().get(0).getPosition());
        assertEquals(place, wide.getMarkers().get(0).getPosition());
        // The zoom fragment's camera must sit at a higher zoom level than the wide map's.
        assertTrue(zoomed.getCameraPosition().zoom > wide.getCameraPosition().zoom);
    }

    @Test
    public void closesAtOnceWithoutExtras() {
        activity = Robolectric.buildActivity(PlaceOnMapActivity.class).setup().get();
        // With no coordinates to show, the activity is already finishing once setup returns.
        assertTrue(activity.isFinishing());
    }
}
