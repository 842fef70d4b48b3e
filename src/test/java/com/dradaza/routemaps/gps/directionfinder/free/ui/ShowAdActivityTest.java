/*
 * Robolectric tests of ShowAdActivity, a stop shown before a target screen that the "activity"
 * extra selects: 7 opens ISDCodeActivity, 11 opens PlaceOnMapActivity with the coordinates passed
 * on, and 3 needs location permission. loadInterstitial stores an ad unit id in preferences, asks
 * the singleton InterstitialAdManager to load through a throwaway activity, and drains the looper.
 * The stop then either shows a loading layout and moves on after 2 seconds, or opens the target at
 * once. InterstitialAdManager and its static openadchecker flag persist across stops, which the
 * last test relies on.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig;
import com.dradaza.routemaps.gps.directionfinder.free.admob.InterstitialAdManager;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShowAdActivityTest {

    private void loadInterstitial(String unitId) {
        PrefsManager.with(RuntimeEnvironment.getApplication())
                .save(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_INTERSTITIAL_ID, unitId);
        // Any started activity serves as the context for the load.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager.Instance().loadAdmobInterstitial(any);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShowAdActivity adStop(Intent extras) {
        // setClass points the extras-only intent at ShowAdActivity.
        return Robolectric.buildActivity(ShowAdActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ShowAdActivity.class)).setup().get();
    }

    @Test
    public void loadedInterstitialIsShownThenTheTargetOpensAndTheStopFinishes() {
        loadInterstitial("ca-app-pub-3940256099942544/1033173712");
        ShowAdActivity stop = adStop(new Intent().putExtra("activity", 7));
        // With an ad loaded, the loading layout shows and nothing has started yet.
        assertEquals(View.VISIBLE, stop.findViewById(R.id.loading_ad_lay).getVisibility());
        assertNull(shadowOf(stop).getNextStartedActivity());
        // Advancing the clock 2 seconds runs the delayed step that opens the target and finishes
        // the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ISDCodeActivity.class.getName(), shadowOf(stop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(stop.isFinishing());
        assertFalse(InterstitialAdManager.openadchecker);
    }

    @Test
    public void withoutAnAdThePlaceOpensAtOnceWithItsCoordinates() {
        loadInterstitial("");
        ShowAdActivity stop = adStop(new Intent().putExtra("activity", 11)
                .putExtra("latitude", 48.8584).putExtra("longitude", 2.2945));
        Intent next = shadowOf(stop).getNextStartedActivity();
        assertEquals(PlaceOnMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(48.8584, next.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(2.2945, next.getDoubleExtra("longitude", 0), 1e-9);
        assertTrue(stop.isFinishing());
    }

    @Test
    public void myLocationWithoutPermissionOffersSettingsAndCancelLeaves() {
        loadInterstitial("");
        // Location permission is never granted in this class, so target 3 stops at a dialog
        // offering settings and does not finish.
        ShowAdActivity stop = adStop(new Intent().putExtra("activity", 3));
        assertNull(shadowOf(stop).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_go_to_settings));
        assertFalse(stop.isFinishing());
        // Cancelling the dialog finishes the stop once the looper drains.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stop.isFinishing());
    }

    @Test
    public void stopPausedBeforeTheAdShowsMovesOnAndKeepsTheAd() {
        loadInterstitial("ca-app-pub-3940256099942544/1033173712");
        ActivityController<ShowAdActivity> paused = Robolectric.buildActivity(ShowAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowAdActivity.class).putExtra("activity", 7)).setup();
        // Pausing before the 2 seconds pass makes the stop hide its loading layout and open the
        // target without showing the ad.
        paused.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, paused.get().findViewById(R.id.loading_ad_lay).getVisibility());
        assertEquals(ISDCodeActivity.class.getName(), shadowOf(paused.get()).getNextStartedActivity().getComponent().getClassName());
        // Destroying the paused stop means the next stop is the only live one.
        paused.stop().destroy();

        adStop(new Intent().putExtra("activity", 7));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(InterstitialAdManager.openadchecker);
        // The ad kept from the paused stop is shown by the next stop, as the manager's log
        // confirms.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAdManager").stream().anyMatch(log -> log.msg.equals("The ad was shown.")));
    }
}
