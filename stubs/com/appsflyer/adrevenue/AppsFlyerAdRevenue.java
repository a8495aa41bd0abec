// Stand-in for the AppsFlyer ad-revenue connector (not served): logs each revenue event.
package com.appsflyer.adrevenue;

import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

public class AppsFlyerAdRevenue {
    public static final String TAG = "AppsFlyerAdRevenue";

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
                                    Currency currency, Double revenue, Map<String, String> params) {
        // Only writes a log line; the real connector reports the revenue to AppsFlyer.
        Log.i(TAG, monetizationNetwork + " " + mediationNetwork + " " + currency + " " + revenue + " " + params);
    }
}
