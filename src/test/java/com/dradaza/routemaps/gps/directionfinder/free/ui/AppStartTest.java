/*
 * Tests the app's start: the splash screen offline and online, the permission screen, and a log
 * line the application writes when created. Each splash test builds its own SplashScreen and
 * advances the main looper's clock, then reads the intent the splash started. Offline, the timing
 * is exact on the test clock. Online, remote config and consent are fetched on a thread, so the
 * looper is idled in real-time rounds until an intent shows up. The permission_screen_shown flag
 * in PrefsManager decides between the permission screen and home.
 */
package com.dradaza.routemaps.gps.directionfinder.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dradaza.routemaps.gps.directionfinder.free.R;
import com.dradaza.routemaps.gps.directionfinder.free.utils.PrefsManager;
import com.google.android.ump.RefusedConsent;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void goOffline() {
        // Offline here means no active network info.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private Intent nextScreenAfter(long seconds) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void offlineSplashWaitsThreeSecondsThenOpensPermissionScreenOnFirstRunAndHomeLater() {
        goOffline();
        // Created only: a shown splash runs its 1.6 s of slide animations on the test clock at once.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        // Nothing has started at 2.9 s and the permission screen has at 3.1 s, which brackets the
        // splash delay at three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Once the flag is set, a fresh splash, still offline, goes straight to home after the
        // same wait.
        PrefsManager.with(app).save("permission_screen_shown", true);
        assertEquals(MainActivity.class.getName(), nextScreenAfter(3).getComponent().getClassName());
    }

    /** Remote config is fetched on a thread: idles the splash until it opens the next screen. */
    private static Intent onlineNextScreen() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        // Up to 100 rounds of 50 ms real sleep plus 100 ms of looper time: about 5 s real and 10 s
        // of test clock before returning null.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void onlineSplashSavesRemoteConfigThenGoesThroughConsentAndInterstitial() throws Exception {
        Intent next = onlineNextScreen();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        // The banner id from remote config must have been saved in the ca-app-pub-digits/digits
        // shape.
        assertTrue(PrefsManager.with(app).getString("key_params_admob_ad_unit_banner_id", "")
                .matches("ca-app-pub-\\d+/\\d+"));
        assertEquals("1", PrefsManager.with(app).getString("key_params_interstitial_route_finder", ""));
        // Consent must be settled so ads may be requested, and no purchase recorded.
        assertTrue(UserMessagingPlatform.getConsentInformation(app).canRequestAds());
        assertFalse(PrefsManager.with(app).getBoolean("purchased", false));
    }

    @Test
    public void withoutConsentTheSplashRequestsNoAdAndGoesOn() throws Exception {
        // Installs a refusing consent answer; the finally installs null so the refusal does not
        // carry into later tests.
        RefusedConsent.install(new RefusedConsent());
        try {
            assertEquals(PermissionActivity.class.getName(), onlineNextScreen().getComponent().getClassName());
            // No splash log line starting with interstitialAd means no interstitial request was
            // logged.
            assertTrue(ShadowLog.getLogsForTag("splash_screen").stream().noneMatch(log -> log.msg.startsWith("interstitialAd")));
        } finally {
            RefusedConsent.install(null);
        }
    }

    @Test
    public void permissionButtonSavesTheFlagAndOpensHome() {
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.findViewById(R.id.btn_permission).performClick();
        assertTrue(PrefsManager.with(app).getBoolean("permission_screen_shown", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The permission screen finishes itself after opening home, so back does not return to it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void applicationStartsPushWithTheAppId() {
        // The application is created for each test, so its start log is there without building any
        // activity.
        assertTrue(ShadowLog.getLogsForTag("OneSignal").stream()
                .anyMatch(log -> log.msg.equals("app id YOUR_ONESIGNAL_APP_ID")));
    }
}
