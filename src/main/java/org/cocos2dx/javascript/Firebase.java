/*
 * Keeps the ad settings other classes read through static getters, fills them from keys such as
 * show_open_ads and ads_interval, and forwards event names and optional Bundles to a
 * FirebaseAnalytics instance. initializeFirebase obtains that instance and then starts
 * getRemoteConfig. getRemoteConfig reads every key once right away, reads them again after the
 * returned Task succeeds, and then sends the game onLoadRemoteConfigDone. Until getRemoteConfig
 * runs, the fields keep their initializers, so show_open_ads reads false and the interstitial
 * interval is 30.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.bravestars.merge.master.spongebob.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.a_2;

import f3.k_2;

import g2.e_2;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Firebase {
    private static final String TAG = "Firebase";
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set from resume_ads.
     */
    private static boolean isUseOpenAds = true;
    private static boolean showAdsOpen = false;
    private static boolean showAdOpenFirstTime = false;
    /**
     * Stored as a double; getTimeShowAdsInter truncates it, so 30.9 reads as 30.
     */
    private static double timeShowAdsInter = 30;
    /**
     * Has no initializer, so it reads 0 until a setter runs.
     */
    private static int timeCollapsibleInterval;
    private static int timeMinimumShowCollapse;
    private static boolean showCollapsibleAds = false;
    private static a_2 mFirebaseRemoteConfig;

    // ============== Firebase Analytics ============
    private static void initFirebaseAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Cocos2dxActivity.getContext());
    }

    /**
     * Returns silently before initFirebaseAnalytics has run; the event is dropped, not queued.
     */
    public static void logEvent(String nameEvent) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        mFirebaseAnalytics.b(nameEvent, null);
    }

    /**
     * Also dropped while the analytics instance is null; AppOpenAdManager sends its ad_impression
     * bundle through here.
     */
    public static void logEventWithParam(String nameEvent, Bundle paramAdImpression) {
        if (mFirebaseAnalytics == null) {
            return;
        }
        mFirebaseAnalytics.b(nameEvent, paramAdImpression);
    }

    public static void getRemoteConfig() {
        final a_2 remoteConfig = a_2.l();
        k_2 configSettings = new k_2.b_2()
                .d(60)
                .c();
        remoteConfig.u(configSettings);
        remoteConfig.v(R.xml.a);

        // This first block runs synchronously, so the getters hold values as soon as
        // getRemoteConfig returns, without waiting for the Task.
        setTimeShowAdsInter(remoteConfig.k("ads_interval"));
        setUseOpenAds(remoteConfig.j("resume_ads"));
        setOpenAds(remoteConfig.j("show_open_ads"));
        setAdsOpenFirstTime(remoteConfig.j("show_open_ads_first_open"));

        setStatusShowCollapsible(remoteConfig.j("show_collap_ad"));
        setTimeCollapsibleInterval(remoteConfig.k("time_reload_collap_ad"));
        setTimeMinimumShowCollapse(remoteConfig.k("collaps_interval"));

        // The listener is bound to AppActivity.inst, so Play services removes it when that
        // Activity stops, and a later completion does not run it.
        remoteConfig.i().addOnCompleteListener(AppActivity.inst, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                // On success every key is read again, and only then is the game told the config is
                // ready.
                if (task.isSuccessful()) {
                    setTimeShowAdsInter(remoteConfig.k("ads_interval"));
                    setUseOpenAds(remoteConfig.j("resume_ads"));
                    setOpenAds(remoteConfig.j("show_open_ads"));
                    setAdsOpenFirstTime(remoteConfig.j("show_open_ads_first_open"));

                    setStatusShowCollapsible(remoteConfig.j("show_collap_ad"));
                    setTimeCollapsibleInterval(remoteConfig.k("time_reload_collap_ad"));
                    setTimeMinimumShowCollapse(remoteConfig.k("collaps_interval"));

                    Log.i(TAG, "Fetch data success: " + timeShowAdsInter + ", " + isUseOpenAds);
                    Log.i(TAG, "Fetch data success3: " + showAdsOpen + ", " + showAdOpenFirstTime);
                    Log.i(TAG, "Fetch data success4: " + timeCollapsibleInterval + " , " + timeMinimumShowCollapse + " , " + showCollapsibleAds);
                    Utils.getInst().handlerMessageToGame("onLoadRemoteConfigDone");
                } else {
                    // On failure the fields keep the values from the first read, and the game
                    // never receives onLoadRemoteConfigDone.
                    Log.i(TAG, "Fetch data failed: " + task.getException().getMessage());
                }
            }
        });
    }

    public static void initializeFirebase() {
        e_2.p(Cocos2dxActivity.getContext());
        // Logging works only after this line; calls made earlier return without doing anything.
        initFirebaseAnalytics();
        getRemoteConfig();
    }

    public static boolean getAdsOpenFirstTime() {
        return showAdOpenFirstTime;
    }

    public static void setAdsOpenFirstTime(boolean status) {
        showAdOpenFirstTime = status;
    }

    public static boolean getAdsOpen() {
        return showAdsOpen;
    }

    public static void setOpenAds(boolean status) {
        showAdsOpen = status;
    }

    public static boolean getUseOpenAds() {
        return isUseOpenAds;
    }

    public static void setUseOpenAds(boolean status) {
        isUseOpenAds = status;
    }

    public static int getTimeShowAdsInter() {
        // Truncates toward zero: 45.7 returns 45.
        return (int) timeShowAdsInter;
    }

    public static void setTimeShowAdsInter(double time) {
        timeShowAdsInter = time;
    }

    public static int getTimeCollapsibleInterval() {
        return timeCollapsibleInterval;
    }

    public static void setTimeCollapsibleInterval(double time) {
        // Casts toward zero when stored: 7.9 is kept as 7 and -1.5 as -1.
        timeCollapsibleInterval = (int) time;
    }

    public static int getTimeMinimumShowCollapse() {
        return timeMinimumShowCollapse;
    }

    public static void setTimeMinimumShowCollapse(double time) {
        // Truncated in the same way as the collapsible interval.
        timeMinimumShowCollapse = (int) time;
    }

    public static boolean getStatusShowCollapsible() {
        return showCollapsibleAds;
    }

    public static void setStatusShowCollapsible(boolean status) {
        showCollapsibleAds = status;
    }
}
