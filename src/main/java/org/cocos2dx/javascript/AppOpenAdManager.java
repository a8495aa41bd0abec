/*
 * Loads and shows one AdMob app-open ad, reports the revenue it earns, and tells the game through
 * Utils messages when the ad flow is over. initAdOpen records the activity and, when enabled,
 * initializes MobileAds. Its completion starts loadAd, which requests the ad on the UI thread, and
 * a successful load goes straight into showAdIfAvailable. All ad state sits in static fields that
 * these calls share: the cached ad, its load time, and the loading, showing and done-loading
 * flags. showAdIfAvailable checks the Firebase switches, the first-open flag and isDoneLoading
 * before it shows the ad.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppOpenAdManager {
    /**
     * Created lazily by getInst. All ad state is static, so this instance serves only the instance
     * methods.
     */
    private static AppOpenAdManager inst;
    private static final String APP_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Set when a load succeeds. Cleared to null when the ad is dismissed or fails to show, so
     * isAdAvailable turns false and a later loadAd can request again.
     */
    private static AppOpenAd appOpenAd = null;
    /**
     * Blocks overlapping loadAd calls. It is cleared in both load callbacks.
     */
    private static boolean isLoadingAd = false;
    /**
     * When true, showAdIfAvailable reports the flow as done without showing an ad.
     */
    public static boolean isDoneLoading = false;
    /**
     * Stays true from show() until 20 seconds after the ad is dismissed or fails to show.
     */
    private static boolean isShowingAd = false;
    private static boolean canShowResumeAds = false;

    // Keep track of time to see if an ad is stale.
    private static long loadTime = 0;
    private static final String TAG = "AOA";
    private boolean isNewUser = false;

    /**
     * The Activity handed to show(). initAdOpen sets it even when ads are turned off.
     */
    private static Activity currentActivity;

    public static AppOpenAdManager getInst() {
        if (inst == null) {
            inst = new AppOpenAdManager();
        }
        return inst;
    }

    public AppOpenAdManager() {
    }

    /**
     * The activity is recorded before the isOn check, so it is set even when isOn is false.
     */
    public static void initAdOpen(boolean isOn) {
        currentActivity = AppActivity.inst;

        if (!isOn) return;
        MobileAds.initialize(Cocos2dxActivity.getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d(TAG, "onInitializationComplete");
                // Only makes sure the singleton exists; the load itself is static.
                AppOpenAdManager.getInst();
                AppOpenAdManager.loadAd(Cocos2dxActivity.getContext());
            }
        });
    }

    public static void loadAd(final Context mContext) {
        // Skips the load while a request is in flight or while a fresh ad is cached. For example,
        // an ad loaded 5 hours ago is not fresh, so a new request replaces it.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        // The flag is set before posting to the UI thread, so a second call made before the
        // Runnable runs still returns early.
        isLoadingAd = true;
        AppActivity.inst.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest request = new AdRequest.Builder().build();
                AppOpenAd.load(
                        mContext,
                        APP_AD_UNIT_ID,
                        request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                super.onAdLoaded(ad);
                                appOpenAd = ad;
                                isLoadingAd = false;
                                // Recorded in epoch milliseconds; wasLoadTimeLessThanNHoursAgo
                                // measures freshness from this value.
                                loadTime = (new Date()).getTime();
                                Log.d(TAG, "onAdLoaded");

                                appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                                    @Override
                                    public void onPaidEvent(@NonNull AdValue adValue) {
                                        // Passes the static appOpenAd field as it stands when the
                                        // paid event fires.
                                        logEventPaidAdImpressionAdOpen(appOpenAd, adValue);
                                    }
                                });

                                getInst();
                                // Every successful load goes directly into the show checks.
                                AppOpenAdManager.showAdIfAvailable();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // Clearing the flag lets the next loadAd call retry, and the game
                                // is told loadAdOpenFail.
                                isLoadingAd = false;
                                Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                                Utils.getInst().handlerMessageToGame("loadAdOpenFail");
                            }
                        }
                );
            }
        });
    }
    // ------------------------------- Tracking impression paid ------------------------

    public static void logEventPaidAdImpressionAdOpen(AppOpenAd appOpenAd, @NonNull AdValue adValue) {
        double valueMicros = adValue.getValueMicros();
        String currency = adValue.getCurrencyCode();
        int precisionInt = adValue.getPrecisionType();
        // Converts micros to currency units: 1500 micros becomes 0.0015.
        double valueCurrency = valueMicros / 1000000.0;

        String adUnitId = appOpenAd.getAdUnitId();
        ResponseInfo responseInfo = appOpenAd.getResponseInfo();
        // The adapter that served the ad supplies the source name and id used in both events.
        AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
        String adSourceName = loadedAdapterResponseInfo.getAdSourceName();
        String adSourceId = loadedAdapterResponseInfo.getAdSourceId();
        String adSourceInstanceName = loadedAdapterResponseInfo.getAdSourceInstanceName();
        String adSourceInstanceId = loadedAdapterResponseInfo.getAdSourceInstanceId();

        Bundle bundle = appOpenAd.getResponseInfo().getResponseExtras();
        String mediationGroupName = bundle.getString("mediation_group_name");
        String mediationABTestName = bundle.getString("mediation_ab_test_name");
        String mediationABTestVariant = bundle.getString("mediation_ab_test_variant");

        // Analytics payload; Firebase.logEventWithParam drops it if analytics has not been
        // initialized.
        Bundle paramAdImpression = new Bundle();
        paramAdImpression.putString("ad_platform", "Admob");
        paramAdImpression.putString("ad_source", adSourceName);
        paramAdImpression.putString("ad_format", "Open Ads");
        paramAdImpression.putString("ad_unit_name", adSourceId);
        paramAdImpression.putDouble("value", valueCurrency);
        paramAdImpression.putString("currency", "USD");

        Firebase.logEventWithParam("ad_impression", paramAdImpression);
        Log.i(TAG, " logEventPaidAdImpressionAdOpen: " + paramAdImpression);

        // Revenue payload. Unlike the bundle, it carries the ad's own currency code and the ad
        // unit id, with the value as text, such as "0.0015".
        Map<String, String> eventImpression = new HashMap<>();
        eventImpression.put("ad_platform", "Admob");
        eventImpression.put("ad_source", adSourceName);
        eventImpression.put("ad_unit_name", adSourceId);
        eventImpression.put("ad_format", "Open Ads");
        eventImpression.put("value", valueCurrency + "");
        eventImpression.put("currency", currency);
        eventImpression.put("ad_unit", adUnitId);

        // Sends the source, network, currency and amount together with the map.
        AFApplication.logAdRevenue(adSourceName, MediationNetwork.googleadmob, currency, valueCurrency, eventImpression);
    }

    /**
     * Sends doneShowAdOpen. It is reached from the isDoneLoading exit and from both end-of-ad
     * callbacks.
     */
    public static void onShowAdCompleteListener() {
        Log.d(TAG, "OnShowAdCompleteListener:");
        Utils.getInst().handlerMessageToGame("doneShowAdOpen");
    }

    /**
     * Writes the shared static flag that showAdIfAvailable checks.
     */
    public static void setDoneLoading(boolean status) {
        AppOpenAdManager.getInst().isDoneLoading = status;
        Log.d(TAG, "setDoneLoading: " + AppOpenAdManager.getInst().isDoneLoading);
    }

    public boolean getStatusConnection() {
        return IronSourceMng.getInst().isNoNetwork;
    }

    //------------------------------------ SHOW AD OPEN ----------------------------------------------------

    public static void showAdIfAvailable() {
        // The checks run in order: the show_open_ads switch, then the first-open rule, then
        // isDoneLoading, then the showing guard. Each check that fails, except the showing guard,
        // sends the game a message.
        Log.d(TAG, "showAdIfAvailable show_open_ads: " + Firebase.getAdsOpen());
        if (!Firebase.getAdsOpen()) {
            Utils.getInst().handlerMessageToGame("delayTimeExtendThreeSec");
            return;
        }

        Log.d(TAG, "showAdIfAvailable show_open_ads_first_open: " + Firebase.getAdsOpenFirstTime());
        // On the first run the flag is saved as true right away. On that run only, the ad is
        // skipped unless show_open_ads_first_open is on. Later runs bypass this block.
        if (!Utils.getInst().getDataBool(Cocos2dxActivity.getContext(), Define.FIRST_OPEN)) {
            Utils.getInst().saveDataBool(Cocos2dxActivity.getContext(), Define.FIRST_OPEN, true);
            if (!Firebase.getAdsOpenFirstTime()) {
                Utils.getInst().handlerMessageToGame("delayTimeExtendThreeSec");
                return;
            }
        }

        Log.d(TAG, "showAdIfAvailable isDoneLoading: " + isDoneLoading);
        if (isDoneLoading) {
            onShowAdCompleteListener();
            return;
        }

        // Returns without any message to the game.
        if (isShowingAd) {
            Log.d(TAG, "showAdIfAvailable: The app open ad is already showing ...");
            return;
        }

        // The callback is attached before show() so the dismiss and failure events reach it.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Log.d(TAG, "onAdDismissedFullScreenContent");
                appOpenAd = null;
                // The Handler posts to the current thread's Looper. It holds isShowingAd true for
                // 20000 ms, so show attempts in that window return early.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowingAd = false;
                    }
                }, 20000);
                // The game is told right away, without waiting for the 20-second reset.
                onShowAdCompleteListener();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(final AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Log.d(TAG, "onAdFailedToShowFullScreenContent" + adError.getMessage());
                // Same cleanup as dismissal, so the game continues and a new load can start.
                appOpenAd = null;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowingAd = false;
                    }
                }, 20000);

                onShowAdCompleteListener();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "onAdImpression");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Log.d(TAG, "onAdShowedFullScreenContent");
            }
        });


        // Set before show() so a call arriving while the ad opens hits the guard.
        isShowingAd = true;
        appOpenAd.show(currentActivity);
    }

    public static boolean isAdAvailable() {
        // An ad counts as fresh for 4 hours, which is 4 × 3,600,000 = 14,400,000 ms.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public static boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: with loadTime 10,000,000 ms ago and numHours 4, 10,000,000 < 14,400,000, so the
        // result is true.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean getStatusShowAd() {
        return isShowingAd;
    }

    /**
     * Returns nothing; it only sends checkIsNewUserOrNot to the game.
     */
    public void getStatusUser() {
        Utils.getInst().handlerMessageToGame("checkIsNewUserOrNot");
    }

}
