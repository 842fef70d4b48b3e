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
import android.view.View;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.admob.AppConfig;
import com.dradaza.routemaps.gps.directionfinder.free.admob.InterstitialAdManager;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShowAdActivityTest {

    private void loadInterstitial(String unitId) {
        PrefsManager.with(RuntimeEnvironment.getApplication())
                .save(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_INTERSTITIAL_ID, unitId);
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager.Instance().loadAdmobInterstitial(any);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShowAdActivity adStop(Intent extras) {
        return Robolectric.buildActivity(ShowAdActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ShowAdActivity.class)).setup().get();
    }

    @Test
    public void loadedInterstitialIsShownThenTheTargetOpensAndTheStopFinishes() {
        loadInterstitial("ca-app-pub-3940256099942544/1033173712");
        ShowAdActivity stop = adStop(new Intent().putExtra("activity", 7));
        assertEquals(View.VISIBLE, stop.findViewById(R.id.loading_ad_lay).getVisibility());
        assertNull(shadowOf(stop).getNextStartedActivity());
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
    public void myLocationWithoutPermissionOffersSettingsAndStays() {
        loadInterstitial("");
        ShowAdActivity stop = adStop(new Intent().putExtra("activity", 3));
        assertNull(shadowOf(stop).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_to_settings));
        assertFalse(stop.isFinishing());
    }
}
