/*
 * Tests the banner row of ISDCodeActivity and the app-open ad manager against the preferences and
 * static flags they read. setUp clears the static banner view and both ad flags and saves a banner
 * unit id, so each test starts alike. Banner tests change single preferences and build a fresh
 * screen to see the effect. App-open tests drive the lifecycle by hand and advance the main looper
 * so callbacks and loads finish before asserting.
 */
package com.dradaza.routemaps.gps.directionfinder.free.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.startup.InitializationProvider;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.ui.ISDCodeActivity;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BannerAndAppOpenAdTest {
    private PrefsManager prefs;

    @Before
    public void setUp() {
        // Building a new activity does not reset these static fields, so each is cleared here.
        BannerAdActivity.mAdview = null;
        AppOpenManager.isShowingAppOpenAd = false;
        InterstitialAdManager.openadchecker = false;
        prefs = PrefsManager.with(RuntimeEnvironment.getApplication());
        // A non-empty id; one test empties it to show that an empty id hides the row.
        prefs.save(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_BANNER_ID, "ca-app-pub-3940256099942544/9214589741");
    }

    /**
     * Builds a fresh screen on each call, so it reads the preferences saved just before.
     */
    private View bannerRow() {
        return Robolectric.buildActivity(ISDCodeActivity.class).setup().get().findViewById(R.id.banner_lay);
    }

    @Test
    public void bannerShowsForModeTwoAndAgainAfterHiding() {
        prefs.save(AppConfig.KEY_PARAMS_BANNER_ISD_CODE, "2");
        ISDCodeActivity screen = Robolectric.buildActivity(ISDCodeActivity.class).setup().get();
        View row = screen.findViewById(R.id.banner_lay);
        // Runs the banner work the screen posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.getVisibility());
        FrameLayout container = row.findViewById(R.id.fl_adaptive_banner_container);
        // An identity check: the container holds the very adview kept in the static field.
        assertTrue(container.getChildAt(0) == BannerAdActivity.mAdview);

        screen.showBanner(false);
        assertEquals(View.GONE, row.getVisibility());
        screen.showBanner(true);
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void bannerHidesForOtherModeEmptyIdOrPurchase() {
        // Each of three cases must hide the row: mode "0", mode "1" with an empty unit id, and
        // mode "1" with a valid id after the purchased flag is set.
        prefs.save(AppConfig.KEY_PARAMS_BANNER_ISD_CODE, "0");
        assertEquals(View.GONE, bannerRow().getVisibility());
        prefs.save(AppConfig.KEY_PARAMS_BANNER_ISD_CODE, "1");
        prefs.save(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_BANNER_ID, "");
        assertEquals(View.GONE, bannerRow().getVisibility());
        prefs.save(AppConfig.KEY_PARAMS_ADMOB_AD_UNIT_BANNER_ID, "ca-app-pub-3940256099942544/9214589741");
        prefs.save("purchased", true);
        assertEquals(View.GONE, bannerRow().getVisibility());
    }

    @Test
    public void appOpenAdIsFetchedWhileAnOlderScreenIsDestroyed() {
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        ActivityController<ISDCodeActivity> older = Robolectric.buildActivity(ISDCodeActivity.class).setup();
        Robolectric.buildActivity(ISDCodeActivity.class).setup();
        // The older screen is destroyed while the newer one stays, and the fetch must still end
        // with an ad loaded.
        older.pause().stop().destroy();
        manager.fetchAd();
        // Runs the load callback posted to the main looper before availability is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());
    }

    /** Starts, leaves and comes back to the app, as the process lifecycle sees it. */
    private void leaveAndReturn(ActivityController<ISDCodeActivity> screen) {
        // The one-second idle between stop and restart lets the process-wide lifecycle dispatch
        // its delayed stop, so the app counts as backgrounded.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsUnlessAnInterstitialIsUp() {
        // Creates the startup provider so the androidx initializers run, among them the
        // process-wide lifecycle.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<ISDCodeActivity> screen = Robolectric.buildActivity(ISDCodeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // With openadchecker set, as while an interstitial is up, returning must not show the
        // app-open ad.
        InterstitialAdManager.openadchecker = true;
        leaveAndReturn(screen);
        assertFalse(AppOpenManager.isShowingAppOpenAd);

        InterstitialAdManager.openadchecker = false;
        leaveAndReturn(screen);
        assertTrue(AppOpenManager.isShowingAppOpenAd);
    }
}
