/*
 * Robolectric tests of the world-tour screens. WorldTourMainActivity lists wonders and opens
 * ParksActivity, and opens PlacesActivity with a "places" extra that selects tourist places or
 * mountains. Tapping a row starts PlaceOnMapActivity directly when the ad settings are off.
 * Otherwise it starts ShowAdActivity with activity 11 and the same latitude and longitude. list
 * measures and lays out a RecyclerView so its rows exist as children, and tap uses it to click a
 * row and return the intent that started.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorldTourTest {

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Width is EXACTLY 1000, so row widths can be checked against it. The raw 1920 has zero
        // mode bits, which means an UNSPECIFIED height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 1920);
        list.layout(0, 0, 1000, 1920);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps the row and returns the screen the tap started. */
    private static Intent tap(Activity activity, int listId, int row) {
        list(activity, listId).getChildAt(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertGoesTo(Class<?> screen, double lat, double lng, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(lat, intent.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(lng, intent.getDoubleExtra("longitude", 0), 1e-9);
    }

    @Test
    public void showsSevenWondersAndOpensParksPlacesAndMountains() {
        WorldTourMainActivity tour = Robolectric.buildActivity(WorldTourMainActivity.class).setup().get();
        RecyclerView wonders = list(tour, R.id.rv_wonders);
        assertEquals(7, wonders.getAdapter().getItemCount());
        assertEquals("Great Wall of China", title(wonders, 6));
        // The first wonder takes half the 1000 width, while the seventh spans all of it.
        assertEquals(500, wonders.getChildAt(0).getWidth());
        assertEquals(1000, wonders.getChildAt(6).getWidth());

        tour.findViewById(R.id.btn_parks).performClick();
        ParksActivity parks = open(ParksActivity.class, shadowOf(tour).getNextStartedActivity());
        assertEquals(10, list(parks, R.id.rv_parks_top).getAdapter().getItemCount());

        String[] firsts = {"Eiffel Tower", "Swiss Alps"};
        int[] buttons = {R.id.btn_tourist_places, R.id.btn_mountains};
        // The "places" code sent by each button decides which list PlacesActivity loads. Both
        // lists hold 9 entries and are told apart by their first title.
        int[] codes = {PlacesActivity.TOURIST_PLACES, PlacesActivity.MOUNTAINS};
        for (int i = 0; i < 2; i++) {
            tour.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(tour).getNextStartedActivity();
            assertEquals(codes[i], intent.getIntExtra("places", 0));
            RecyclerView places = list(open(PlacesActivity.class, intent), R.id.rv_places);
            assertEquals(9, places.getAdapter().getItemCount());
            assertEquals(firsts[i], title(places, 0));
        }
    }

    @Test
    public void tapsOpenTheMapDirectlyWhenAdsAreOff() {
        PrefsManager prefs = PrefsManager.with(RuntimeEnvironment.getApplication());
        // Turning off both settings makes every tap in this test open PlaceOnMapActivity directly,
        // with the row's coordinates.
        prefs.save(AppConfig.KEY_PARAMS_ADMOB_INTERSTITIAL_WONDER_OF_WORLD_ENABLE, false);
        prefs.save(AppConfig.KEY_PARAMS_INTERSTITIAL_ROUTE_FINDER, "0");
        WorldTourMainActivity tour = Robolectric.buildActivity(WorldTourMainActivity.class).setup().get();
        // Row 6 is the Great Wall, as the first test shows by title.
        assertGoesTo(PlaceOnMapActivity.class, 40.431908, 116.570374, tap(tour, R.id.rv_wonders, 6));
        ParksActivity parks = Robolectric.buildActivity(ParksActivity.class).setup().get();
        assertGoesTo(PlaceOnMapActivity.class, 51.5075134, -0.1652057, tap(parks, R.id.rv_parks_top, 0));
        assertGoesTo(PlaceOnMapActivity.class, -33.9033062, 18.4075213, tap(parks, R.id.rv_parks_top, 5));
        PlacesActivity mountains = open(PlacesActivity.class,
                new Intent(tour, PlacesActivity.class).putExtra("places", PlacesActivity.MOUNTAINS));
        assertGoesTo(PlaceOnMapActivity.class, 35.361219, 138.730261, tap(mountains, R.id.rv_places, 2));
        PlacesActivity places = open(PlacesActivity.class,
                new Intent(tour, PlacesActivity.class).putExtra("places", PlacesActivity.TOURIST_PLACES));
        assertGoesTo(PlaceOnMapActivity.class, 48.852968, 2.349902, tap(places, R.id.rv_places, 8));
    }

    @Test
    public void tapsGoThroughTheAdStopWhenAdsAreOn() {
        WorldTourMainActivity tour = Robolectric.buildActivity(WorldTourMainActivity.class).setup().get();
        // With default preferences, the wonder tap stops at ShowAdActivity, which receives the
        // coordinates to pass on.
        Intent wonder = tap(tour, R.id.rv_wonders, 1);
        assertGoesTo(ShowAdActivity.class, 41.890210, 12.492231, wonder);
        assertEquals(11, wonder.getIntExtra("activity", -1));
        PlacesActivity places = open(PlacesActivity.class,
                new Intent(tour, PlacesActivity.class).putExtra("places", PlacesActivity.TOURIST_PLACES));
        Intent place = tap(places, R.id.rv_places, 0);
        assertGoesTo(ShowAdActivity.class, 48.857849, 2.295168, place);
        assertEquals(11, place.getIntExtra("activity", -1));
    }
}
