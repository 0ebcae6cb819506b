/*
 * Runs the app under Robolectric from AppActivity, then advances the main looper's clock with idle
 * so that posted and delayed work runs. Outcomes are checked through ASCSDK-tagged log lines,
 * window manager views, dialogs and started intents. The idle times and matched log texts encode
 * the expected timing and message formats, so a change to either must be mirrored here.
 */
package com.sollaza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.talranex.cocos2d.Shoot2048.AppActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

// Each test starts the app through its launcher activity, as a player would.
@RunWith(RobolectricTestRunner.class)
public class AdVivoSDKTest {

    private ActivityController<AppActivity> app;

    @Before
    public void start() throws Exception {
        // The singletons outlive a test in the same sandbox.
        for (Class<?> type : new Class<?>[]{AdVivoSDK.class, ASCSDK.class}) {
            // Nulls each static instance field so that getInstance builds a fresh object within
            // this test.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // setup runs create, start and resume, so ASCSDK.init has already run when a test body
        // begins.
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts every matching entry logged so far, so an event that happens twice shows as 2.
     */
    private static int logs(String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ASCSDK")) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    /**
     * Takes the last view added to the activity's window manager as the banner overlay, which
     * assumes the overlay was added after every other window.
     */
    private ViewGroup bannerContainer() {
        WindowManager wm = app.get().getWindowManager();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        return (ViewGroup) views.get(views.size() - 1);
    }

    @Test
    public void startReadsConfigAddsBannerOverlayStartsSplashAndShowsBanner() {
        // At 300 ms the config is loaded and the splash has started with type 0, but the banner
        // container is still empty; by 3400 ms the banner is shown.
        idle(300);
        assertEquals(1, logs("init ad with param === 1000001 ==== banner-0001 ==== inters-0001"));
        Intent splash = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(VivoSplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("splash-0001", splash.getStringExtra("SplashId"));
        assertEquals(0, splash.getIntExtra("type", -1));
        assertEquals(0, bannerContainer().getChildCount());
        idle(3100);
        assertTrue(AdVivoSDK.getInstance().getBannerFlag());
        assertTrue(bannerContainer().getChildAt(0).isShown());
    }

    @Test
    public void bannerHidesShowsReportsEventsAndReloadsWhenClosed() {
        idle(3400);
        ViewGroup container = bannerContainer();
        AdVivoSDK.getInstance().hideBanner();
        assertEquals(View.GONE, container.getVisibility());
        AdVivoSDK.getInstance().showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        // Child 0 of the ad is its clickable "AD" text and child 1 is its Close button; the test
        // expects exactly one banner show event (1 2) and one click event (1 3).
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        assertEquals(1, logs("setUserAdInfo ================= 1 2"));
        assertEquals(1, logs("setUserAdInfo ================= 1 3"));
        // Closing removes the banner; within 10 ms a second loadBanner and a second onAdReady are
        // expected, so the banner is fetched again.
        ad.getChildAt(1).performClick();
        idle(10);
        assertEquals(2, logs("loadBanner ================="));
        assertEquals(2, logs("initBanner ================= onAdReady"));
    }

    @Test
    public void intersShowsWhenReadyAndIsFetchedAgainAfterClose() {
        // The game polls before the first request has answered: that request is the only one.
        assertFalse(AdVivoSDK.getInstance().getIntersFlag());
        assertFalse(AdVivoSDK.getInstance().getIntersFlag());
        // After 400 ms the single request has answered and the flag is true.
        idle(400);
        assertEquals(1, logs("fetchInters ================="));
        assertTrue(AdVivoSDK.getInstance().getIntersFlag());
        AdVivoSDK.getInstance().showInters();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, logs("setUserAdInfo ================= 2 2"));
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ad.getChildAt(0).performClick();
        assertEquals(1, logs("setUserAdInfo ================= 2 3"));
        // Close dismisses the dialog; within 10 ms a fresh interstitial is ready, and no result
        // reaches the game for an interstitial.
        ad.getChildAt(1).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
        assertEquals(2, logs("initInters ================= onAdReady"));
        assertTrue(AdVivoSDK.getInstance().getIntersFlag());
        assertEquals(0, logs("game onResult"));
    }

    @Test
    public void videoCloseReportsResultToTheGame() {
        idle(400);
        assertTrue(AdVivoSDK.getInstance().getVideoFlag());
        AdVivoSDK.getInstance().showVideo();
        // Dismissing the video dialog must deliver exactly one game result with code 36 and
        // message 1.
        ShadowDialog.getLatestDialog().dismiss();
        idle(10);
        assertEquals(1, logs("game onResult ================= 36 1"));
    }

    @Test
    public void switchedOffIntersIsNotShown() {
        idle(400);
        // Switching inters off after it is ready must stop showInters; getLatestDialog is null
        // because no dialog was made in this test.
        ASCSDK.getInstance().setAdInfoMsg("ad_inters", false);
        AdVivoSDK.getInstance().showInters();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void destroyingTheActivityDestroysTheBanner() {
        idle(3400);
        ViewGroup container = bannerContainer();
        // destroy goes through AppActivity.onDestroy to ASCSDK.onDestroy, and the banner overlay
        // must end up empty.
        app.destroy();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void emptyBannerIdFailsAndIsRetriedTwiceThenStops() throws Exception {
        // As an empty VIVO_AD_BANNER in the config would, before the banner loads.
        Field id = AdVivoSDK.class.getDeclaredField("FloatBannerId");
        id.setAccessible(true);
        id.set(AdVivoSDK.getInstance(), "");
        // The window is 3400 + 3 × 2100 = 9700 ms; exactly three loads and three failures within
        // it mean the first try plus two retries with no fourth, and the banner flag stays false.
        idle(3400 + 3 * 2100);
        assertEquals(3, logs("initBanner ================= onAdFailed"));
        assertEquals(3, logs("loadBanner ================="));
        assertFalse(AdVivoSDK.getInstance().getBannerFlag());
    }

    @Test
    public void splashShowsTheAdAndClosesWhenItEndsOrFails() {
        idle(300);
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        VivoSplashActivity splash = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
        idle(10);
        ViewGroup ad = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // The content view's child is the FrameLayout from onCreate, and that layout's child is
        // the ad view.
        ad = (ViewGroup) ad.getChildAt(0);
        assertTrue(ad.isShown());
        assertEquals(1, logs("Splash ================= onAdShow"));
        ad.getChildAt(1).performClick();
        assertTrue(splash.isFinishing());

        // An empty SplashId makes the ad fail, which finishes the activity without a second
        // onAdShow.
        intent.putExtra("SplashId", "");
        splash = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
        idle(10);
        assertTrue(splash.isFinishing());
        assertEquals(1, logs("Splash ================= onAdShow"));
    }
}
