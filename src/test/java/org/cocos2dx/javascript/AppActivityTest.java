/*
 * Robolectric tests of the activity's start-up. They cover remote config defaults and fetched
 * values as seen through the Firebase getters, the scripts sent to the game, and analytics events
 * before and after Firebase starts. Each test begins from TestState.reset, and TestState.start has
 * already run the posted fetch and ad-load callbacks.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.TestState.emit;
import static org.cocos2dx.javascript.TestState.lastLog;
import static org.cocos2dx.javascript.TestState.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Before
    public void setUp() {
        TestState.reset();
    }

    @Test
    public void startAppliesDefaultsAndSkipsAdWhileSwitchedOff() {
        TestState.start();

        // With no server values the game gets exactly these two scripts, in this order.
        assertEquals(Arrays.asList(emit("onLoadRemoteConfigDone"), emit("delayTimeExtendThreeSec")), messages());
        // These are the defaults: an interval of 30, open ads in use, show_open_ads off, and an ad
        // still loaded and held.
        assertEquals(30, Firebase.getTimeShowAdsInter());
        assertTrue(Firebase.getUseOpenAds());
        assertFalse(Firebase.getAdsOpen());
        assertTrue(AppOpenAdManager.isAdAvailable());
    }

    @Test
    public void fetchAppliesServerValues() {
        // Server values are strings and take effect only after the fetch activates them, so "45"
        // comes back as the int 45.
        a_2.serverValues.put("show_open_ads", "true");
        a_2.serverValues.put("ads_interval", "45");

        TestState.start();

        assertTrue(messages().contains(emit("onLoadRemoteConfigDone")));
        assertTrue(Firebase.getAdsOpen());
        assertEquals(45, Firebase.getTimeShowAdsInter());
    }

    @Test
    public void failedFetchKeepsDefaultsAndTellsGameNothing() {
        a_2.serverValues.put("show_open_ads", "true");
        // A fetch error is logged with its message, and the defaults stay in force despite the
        // server value.
        a_2.fetchError = new Exception("offline");

        TestState.start();

        assertEquals("Fetch data failed: offline", lastLog("Firebase"));
        assertFalse(messages().contains(emit("onLoadRemoteConfigDone")));
        assertFalse(Firebase.getAdsOpen());
        assertEquals(30, Firebase.getTimeShowAdsInter());
    }

    @Test
    public void analyticsEventsAreDroppedUntilFirebaseStarts() {
        // Before start, the event leaves no line under the analytics tag.
        Firebase.logEvent("early");
        assertNull(lastLog(FirebaseAnalytics.TAG));

        TestState.start();
        Firebase.logEvent("level_start");
        // An event sent without parameters logs its bundle as null.
        assertEquals("level_start null", lastLog(FirebaseAnalytics.TAG));
        Bundle params = new Bundle();
        params.putString("level", "3");
        Firebase.logEventWithParam("level_end", params);
        assertEquals("level_end Bundle[{level=3}]", lastLog(FirebaseAnalytics.TAG));
    }
}
