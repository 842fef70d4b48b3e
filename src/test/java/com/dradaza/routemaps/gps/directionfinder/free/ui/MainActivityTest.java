/*
 * Robolectric tests of the home screen, MainActivity, covering its navigation buttons, the
 * no-network dialog, the location permission request, the remove-ads toast, the menu dialogs,
 * native ads, the exit dialog and the notification permission request. Preferences are written
 * through PrefsManager on the test application before home() builds the activity, so the values
 * are in place at creation. home() also drains the main looper, so work posted during startup,
 * such as dialogs and ad callbacks, has run before a test asserts.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.junjunguo.pocketmaps.activities.OfflineMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This ad unit id is saved under both native ad keys in the native ad test.
     */
    private static final String NATIVE_ID = "ca-app-pub-3940256099942544/2247696110";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = PrefsManager.with(app);

    /**
     * BUTTONS, MODE_KEYS and SCREENS line up by index. The save-route button at index 3 has no
     * mode key, so the loops skip its null.
     */
    private static final int[] BUTTONS = {R.id.btn_offline_maps, R.id.btn_route_finder, R.id.btn_my_location,
            R.id.btn_save_route, R.id.btn_address_finder, R.id.btn_world_tour, R.id.btn_isd_code};
    private static final String[] MODE_KEYS = {"key_params_interstitial_offline_map",
            "key_params_interstitial_route_finder", "key_params_interstitial_my_location", null,
            "key_params_interstitial_address_finder", "key_params_interstitial_world_tour_map",
            "key_params_interstitial_isd_code"};
    private static final Class<?>[] SCREENS = {OfflineMainActivity.class, MakeRouteActivity.class,
            CurrentLocationActivity.class, SavedRoutesActivity.class, AddressActivity.class,
            WorldTourMainActivity.class, ISDCodeActivity.class};

    @Before
    public void setUp() {
        // Fine location is granted by default so that location checks do not stop the buttons. The
        // permission test revokes it again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // alertTitle is the title view inside an AppCompat AlertDialog.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void eachButtonOpensItsScreenDirectlyOrThroughTheAdStop() {
        // With mode "0", each button should start its own screen directly.
        for (String key : MODE_KEYS) if (key != null) prefs.save(key, "0");
        MainActivity home = home();
        for (int i = 0; i < BUTTONS.length; i++) {
            home.findViewById(BUTTONS[i]).performClick();
            assertEquals(SCREENS[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // With mode "2", the same buttons go through ShowAdActivity instead, carrying an
        // "activity" extra.
        for (String key : MODE_KEYS) if (key != null) prefs.save(key, "2");
        for (int i = 0; i < BUTTONS.length; i++) {
            home.findViewById(BUTTONS[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            // Saved routes with no rows opens directly; every other button stops at the ad screen.
            Class<?> expected = i == 3 ? SavedRoutesActivity.class : ShowAdActivity.class;
            assertEquals(expected.getName(), next.getComponent().getClassName());
            // The extra is the button's index plus one: route finder at index 1 sends 2, and ISD
            // code at index 6 sends 7, which ShowAdActivity opens as ISDCodeActivity.
            if (i != 3) assertEquals(i + 1, next.getIntExtra("activity", -1));
        }
    }

    @Test
    public void withoutNetworkTheButtonsAskToEnableInternet() {
        // A null active network makes the activity see no connection, and it shows its dialog
        // while starting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity home = home();
        assertEquals("Internet Disable", latestDialogTitle());
        // Anything started during creation is cleared, so the null check below reflects only the
        // button click.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_route_finder).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withoutLocationPermissionTheButtonAsksForIt() {
        // Denying the permission overrides the grant made in setUp.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = home();
        home.findViewById(R.id.btn_my_location).performClick();
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void removeAdsReportsThatThePurchaseCannotStart() {
        MainActivity home = home();
        home.findViewById(R.id.btn_remove_ads).performClick();
        // The billing failure is reported through the main looper, so the looper must drain before
        // the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("BILLING_ERROR: Failed to initialize purchase.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuItemsOpenTheirDialogs() {
        MainActivity home = home();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_rate_us));
        // Each menu click replaces the latest dialog, so every title check reads the dialog that
        // click opened.
        shadowOf(home).clickMenuItem(R.id.action_rate_us);
        assertEquals("Rate us!", latestDialogTitle());
        shadowOf(home).clickMenuItem(R.id.action_more_apps);
        assertEquals("More Application", latestDialogTitle());
        shadowOf(home).clickMenuItem(R.id.action_privacy_policy);
        assertEquals("Privacy Policy", latestDialogTitle());
    }

    @Test
    public void nativeAdsFillHomeAndTheExitDialogWhenSetToOne() {
        prefs.save(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_NATIVE_ID, NATIVE_ID);
        prefs.save(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_NATIVE_EXIT_ID, NATIVE_ID);
        MainActivity home = home();
        // A single child in native_ad_layout shows that an ad view was inserted.
        assertEquals(1, ((FrameLayout) home.findViewById(R.id.native_ad_layout)).getChildCount());

        home.onBackPressed();
        // Back shows the exit dialog, and draining the looper lets its native ad fill in before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(1, ((FrameLayout) exit.findViewById(R.id.native_ad_layout)).getChildCount());
        exit.findViewById(R.id.yes).performClick();
        // Yes starts the launcher (CATEGORY_HOME) and finishes home.
        assertEquals(Intent.CATEGORY_HOME, shadowOf(home).getNextStartedActivity().getCategories().iterator().next());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backWithAnotherExitModeAsksToQuitPlainly() {
        // Any native-exit value other than the one used above falls back to a plain AlertDialog
        // whose text sits in android.R.id.message.
        prefs.save(AppConfig.KEY_PARAMS_NATIVE_EXIT, "0");
        MainActivity home = home();
        home.onBackPressed();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Do you want to QUIT this app?", message.getText().toString());
    }

    @Test
    public void failedUpdateCheckAsksForNotifications() {
        // Building home with default state is enough for the activity to request
        // POST_NOTIFICATIONS.
        Activity home = home();
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));
    }
}
