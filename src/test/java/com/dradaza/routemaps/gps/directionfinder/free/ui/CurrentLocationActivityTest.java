/*
 * Tests CurrentLocationActivity with SharedGeocoder installed as a shadow. setUp grants location,
 * enables GPS, and clears the stored places and the static banner view, since both outlive a test.
 * Each test opens the screen, simulates a fix and waits until the address text fills or a toast
 * appears. The tests then check the address and coordinates, copy and share, the permission
 * request with a fix after leaving and returning, and the error toast when no place is stored.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.SharedGeocoder;
import com.dradaza.routemaps.gps.directionfinder.free.admob.BannerAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SharedGeocoder.class)
public class CurrentLocationActivityTest {
    private CurrentLocationActivity activity;

    @Before
    public void setUp() {
        // The static banner view is cleared so one from an earlier screen is not reused.
        BannerAdActivity.mAdview = null;
        SharedGeocoder.ADDRESSES.clear();
        // Granted before the screen exists so it can start location at once; one test denies them
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Opens the screen, lets the map and location engine start, then the device reports a fix. */
    private void openWithFix(double latitude, double longitude) throws InterruptedException {
        activity = Robolectric.buildActivity(CurrentLocationActivity.class).setup().get();
        // Lets the map and location engine finish starting before the fix is sent.
        shadowOf(Looper.getMainLooper()).idle();
        reportFix(latitude, longitude);
    }

    private void reportFix(double latitude, double longitude) throws InterruptedException {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Either outcome ends the wait: an address, or a toast when geocoding found nothing.
        SharedGeocoder.waitFor(() -> text(R.id.txt_address).length() > 0 || ShadowToast.getLatestToast() != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstFixShowsItsAddressWhichCopyAndShareSendOn() throws InterruptedException {
        SharedGeocoder.answer("Champ de Mars, Paris", 48.8584, 2.2945);
        openWithFix(48.8584, 2.2945);
        assertEquals("Champ de Mars, Paris", text(R.id.txt_address));
        assertEquals("(Lat: 48.8584   Lng: 2.2945)", text(R.id.txt_lat_lng));

        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A label line, the address, a blank line, then latitude and longitude joined by a comma.
        assertEquals("My Location:\nChamp de Mars, Paris\n\n48.8584,2.2945",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.findViewById(R.id.btn_share).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://maps.google.com/maps?q=loc:48.8584,2.2945", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void permissionIsAskedForAndAFixStillComesAfterLeavingBeforeIt() throws InterruptedException {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Denied first so that opening the screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        ActivityController<CurrentLocationActivity> screen = Robolectric.buildActivity(CurrentLocationActivity.class).setup();
        activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{location[0]}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        activity.onRequestPermissionsResult(0, new String[]{location[0]}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Leaves and returns after the grant but before any fix; the fix that comes next must
        // still reach the screen.
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        SharedGeocoder.answer("Champ de Mars, Paris", 48.8584, 2.2945);
        reportFix(48.8584, 2.2945);
        assertEquals("Champ de Mars, Paris", text(R.id.txt_address));
    }

    @Test
    public void fixWithoutAddressShowsTheLocationError() throws InterruptedException {
        // No place is stored, so the lookup finds nothing. The screen shows its error toast but
        // still fills in the coordinates.
        openWithFix(10.5, -20.25);
        assertEquals(activity.getString(R.string.location_error_message), ShadowToast.getTextOfLatestToast());
        assertEquals("(Lat: 10.5   Lng: -20.25)", text(R.id.txt_lat_lng));
    }
}
