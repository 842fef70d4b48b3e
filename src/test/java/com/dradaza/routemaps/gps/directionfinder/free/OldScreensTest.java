/*
 * Robolectric tests for the splash screens, the address-sharing screen and the saved-routes list.
 * Each test builds an activity and reads the next activity it started from the activity's shadow.
 * Tests that depend on timing advance the main looper's clock. Location and geocoding answers come
 * from shadows set up inside the test, and routes are inserted through DataBaseHelper before the
 * list screen starts.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradaza.routemaps.gps.directionfinder.free.db.DataBaseHelper;
import com.dradaza.routemaps.gps.directionfinder.free.ui.MainActivity;
import com.dradaza.routemaps.gps.directionfinder.free.ui.MakeRouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start, or
     * null when none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashOfflineOpensHomeAtOnce() {
        // With no active network, the splash must open MainActivity and finish during setup
        // itself.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOnlineOpensHomeAfterTheInterstitialClosesUnlessLeftBefore() {
        // The activity is only created, not started. The home screen must not open until queued
        // main-looper work runs, which idle(0) triggers.
        Splash splash = Robolectric.buildActivity(Splash.class).create().get();
        assertNull(next(splash));
        idle(0);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Splash left = Robolectric.buildActivity(Splash.class).create().get();
        // Finishing the splash before the queued work runs must stop it from starting the home
        // screen.
        left.finish();
        idle(0);
        assertNull(next(left));
    }

    @Test
    public void applicationSplashOpensHomeAfterItsWait() {
        // Time is counted from before setup, so the first idle ends 6900 ms after start and the
        // second ends at 7100 ms. The home screen must appear between them, which pins the wait to
        // more than 6900 ms and at most 7100 ms.
        long start = SystemClock.uptimeMillis();
        ApplicationSplash splash = Robolectric.buildActivity(ApplicationSplash.class).setup().get();
        idle(start + 6900 - SystemClock.uptimeMillis());
        assertNull(next(splash));
        idle(200);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(shadows = SharedGeocoder.class)
    public void shareAddressShowsTheFixAddressAndCopiesIt() {
        // ADDRESSES is static and outlives a single test, so it is cleared first.
        SharedGeocoder.ADDRESSES.clear();
        // Two answers are queued, and the screen must use the first. The street line, then
        // subAdminArea and country joined by a comma, give "1 Mall Road\nLahore,Pakistan".
        SharedGeocoder.answer("1 Mall Road", 31.5, 74.3).setSubAdminArea("Lahore");
        SharedGeocoder.ADDRESSES.get(0).setCountryName("Pakistan");
        SharedGeocoder.answer("Elsewhere", 0, 0);
        // With both permissions granted and an enabled GPS provider, the fix set below can be read
        // as the last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(74.3);
        fix.setTime(1000);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ShareAdressWithFriends screen = Robolectric.buildActivity(ShareAdressWithFriends.class).setup().get();
        String place = "1 Mall Road\nLahore,Pakistan";
        TextView address = screen.findViewById(R.id.textView_address_sharing);
        assertEquals(place, address.getText().toString());
        // A nonzero height checks that the text view was laid out with its content, not just given
        // text.
        assertTrue(address.getHeight() > 0);
        screen.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the displayed address with "Place: " in front.
        assertEquals("Place: " + place, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void savedMeterListsDeletesAndShowsRoutesOnTheMap() {
        DataBaseHelper db = new DataBaseHelper(app);
        // Two routes go in with ids 1 and 2, so adapter row 1 is the second route, "Park" to
        // "Mall".
        db.addData("Home", "Office", "31.5", "74.3", "31.6", "74.4", "1 hr 0 min", "1/1/2024");
        db.addData("Park", "Mall", "31.7", "74.5", "31.8", "74.6", "0 hr 9 min", "2/1/2024");
        SavedMeter screen = Robolectric.buildActivity(SavedMeter.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Mall", ((TextView) row.findViewById(R.id.deslocname)).getText().toString());

        row.findViewById(R.id.onmap).performClick();
        Intent intent = next(screen);
        assertEquals(MakeRouteActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry both names, doubleA as the start latitude 31.7 and doubleD as the
        // destination longitude 74.6 of that row.
        assertEquals("Park", intent.getStringExtra("culoction"));
        assertEquals("Mall", intent.getStringExtra("desloction"));
        assertEquals(31.7, intent.getDoubleExtra("doubleA", 0), 0);
        assertEquals(74.6, intent.getDoubleExtra("doubleD", 0), 0);

        // Deleting row 1 leaves only "Office". The nodata view stays hidden until the last row is
        // deleted.
        row.findViewById(R.id.delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Office", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.deslocname)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.nodata).getVisibility());
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata).getVisibility());
    }
}
