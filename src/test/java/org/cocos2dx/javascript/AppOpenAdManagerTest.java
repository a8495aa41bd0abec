/*
 * Robolectric tests of AppOpenAdManager's load, show and revenue rules, driven through its static
 * methods and the held ad's own listeners. Loads finish on the main looper, so steps call
 * TestState.idle before checking. Counts of script messages track outcomes:
 * delayTimeExtendThreeSec counts successful loads, loadAdOpenFail counts failed ones, and
 * doneShowAdOpen counts the ends of a show. Private state is read and backdated by reflection
 * through TestState.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestState.emit;
import static org.cocos2dx.javascript.TestState.lastLog;
import static org.cocos2dx.javascript.TestState.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Looper;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {
    /**
     * This is 14,400,000 ms. The tests expect an ad held longer than this to count as expired.
     */
    private static final long FOUR_HOURS = 4 * 3600000L;

    @Before
    public void setUp() {
        TestState.reset();
    }

    /**
     * Counts exact matches among all scripts sent so far, so a repeated message raises the count.
     */
    private static int count(String message) {
        return Collections.frequency(messages(), emit(message));
    }

    private static AppOpenAd heldAd() {
        return (AppOpenAd) TestState.get(AppOpenAdManager.class, "appOpenAd");
    }

    /**
     * Backdates loadTime so the held ad looks millis old without any waiting.
     */
    private static void ageHeldAd(long millis) {
        TestState.set(AppOpenAdManager.class, "loadTime", System.currentTimeMillis() - millis);
    }

    @Test
    public void loadRequestsOneAdAtATimeAndRetriesAfterFailure() {
        AppActivity activity = TestState.start();
        assertEquals(1, count("delayTimeExtendThreeSec"));

        // At one minute under four hours the ad is still fresh, so loadAd requests nothing and the
        // count stays 1.
        ageHeldAd(FOUR_HOURS - 60000);
        AppOpenAdManager.loadAd(activity);
        TestState.idle();
        assertEquals(1, count("delayTimeExtendThreeSec"));

        // One millisecond past four hours the ad is unavailable, yet initAdOpen(false) still loads
        // nothing.
        ageHeldAd(FOUR_HOURS + 1);
        assertFalse(AppOpenAdManager.isAdAvailable());
        AppOpenAdManager.initAdOpen(false);
        TestState.idle();
        assertEquals(1, count("delayTimeExtendThreeSec"));

        // Two calls before the looper runs give a single load: the count goes from 1 to 2, not 3.
        AppOpenAdManager.loadAd(activity);
        AppOpenAdManager.loadAd(activity);
        TestState.idle();
        assertEquals(2, count("delayTimeExtendThreeSec"));
        assertTrue(AppOpenAdManager.isAdAvailable());

        ageHeldAd(FOUR_HOURS + 1);
        // nextLoadError applies to one load only. The failure is sent once, and the next loadAd
        // succeeds, taking the count to 3.
        AppOpenAd.nextLoadError = new LoadAdError("No fill");
        AppOpenAdManager.initAdOpen(true);
        TestState.idle();
        assertEquals(1, count("loadAdOpenFail"));
        AppOpenAdManager.loadAd(activity);
        TestState.idle();
        assertEquals(3, count("delayTimeExtendThreeSec"));
    }

    @Test
    public void showRules() {
        a_2.serverValues.put("show_open_ads", "true");
        AppActivity activity = TestState.start();
        assertEquals(1, count("delayTimeExtendThreeSec"));
        // By the end of start-up, the FIRST_OPEN flag in shared preferences is already true.
        assertTrue(Utils.getInst().getDataBool(activity, Define.FIRST_OPEN));

        // Showing fires the shown and impression callbacks within the call, so the state and log
        // can be checked at once.
        AppOpenAdManager.showAdIfAvailable();
        assertTrue(AppOpenAdManager.getInst().getStatusShowAd());
        assertEquals("onAdImpression", lastLog("AOA"));
        // A second show while one is up is refused with a log line.
        AppOpenAdManager.showAdIfAvailable();
        assertEquals("showAdIfAvailable: The app open ad is already showing ...", lastLog("AOA"));

        // Dismissal sends doneShowAdOpen and leaves no ad available. The showing status stays true
        // through 19,999 ms of main-looper time and turns false at 20,000 ms.
        heldAd().getFullScreenContentCallback().onAdDismissedFullScreenContent();
        assertEquals(1, count("doneShowAdOpen"));
        assertFalse(AppOpenAdManager.isAdAvailable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19999));
        assertTrue(AppOpenAdManager.getInst().getStatusShowAd());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(AppOpenAdManager.getInst().getStatusShowAd());

        AppOpenAdManager.loadAd(activity);
        TestState.idle();
        // After the reload the showing status is true again. A failure to show then sends
        // doneShowAdOpen like a dismissal, and no ad is held.
        assertTrue(AppOpenAdManager.getInst().getStatusShowAd());
        heldAd().getFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError("Ad expired"));
        assertEquals(2, count("doneShowAdOpen"));
        assertNull(heldAd());

        // With done-loading set and no ad held, asking to show still sends doneShowAdOpen, which
        // raises the count to 3.
        AppOpenAdManager.setDoneLoading(true);
        AppOpenAdManager.showAdIfAvailable();
        assertEquals(3, count("doneShowAdOpen"));
    }

    @Test
    public void paidImpressionReachesFirebaseAndAppsFlyer() {
        a_2.serverValues.put("show_open_ads", "true");
        a_2.serverValues.put("show_open_ads_first_open", "true");
        TestState.start();

        // This is 2,500,000 micros in EUR, which both reports expect as 2.5, the micros divided by
        // 1,000,000.
        heldAd().getOnPaidEventListener().onPaidEvent(new AdValue(1, "EUR", 2500000));

        String impression = lastLog(FirebaseAnalytics.TAG);
        assertTrue(impression, impression.startsWith("ad_impression "));
        // The Firebase event is expected to carry USD as its currency, whatever currency the ad
        // reports.
        for (String param : new String[]{"ad_platform=Admob", "ad_format=Open Ads", "ad_unit_name=admob",
                "value=2.5", "currency=USD"}) {
            assertTrue(impression, impression.contains(param));
        }
        String revenue = lastLog(AppsFlyerAdRevenue.TAG);
        // The AppsFlyer call keeps the ad's own currency, EUR, and passes the value and ad unit in
        // its params map.
        assertTrue(revenue, revenue.startsWith("AdMob Network googleadmob EUR 2.5 {"));
        assertTrue(revenue, revenue.contains("value=2.5"));
        assertTrue(revenue, revenue.contains("ad_unit=" + heldAd().getAdUnitId()));
    }

    @Test
    public void gameCallsReportConnectionAndUser() {
        AppActivity activity = TestState.start();
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        // getStatusConnection is true only when there is no network, so it is false while
        // Robolectric's default network is up.
        assertFalse(AppOpenAdManager.getInst().getStatusConnection());

        // Takes the registered default-network callback and plays a loss, then a return, of the
        // same network.
        ConnectivityManager.NetworkCallback callback =
                shadowOf(connectivityManager).getNetworkCallbacks().iterator().next();
        callback.onLost(network);
        assertTrue(AppOpenAdManager.getInst().getStatusConnection());
        callback.onAvailable(network);
        assertFalse(AppOpenAdManager.getInst().getStatusConnection());

        // Asking for the user status sends checkIsNewUserOrNot to the game.
        AppOpenAdManager.getInst().getStatusUser();
        assertEquals(emit("checkIsNewUserOrNot"), messages().get(messages().size() - 1));
    }
}
