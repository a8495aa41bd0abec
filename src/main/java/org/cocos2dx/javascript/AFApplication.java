/*
 * Forwards an ad revenue report to the AppsFlyer ad-revenue connector through one static method,
 * and the class keeps no state.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

/**
 * The application: reports ad revenue to AppsFlyer.
 */
public class AFApplication extends Application {

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
                                    String currency, double revenue, Map<String, String> params) {
        // Currency.getInstance needs an ISO 4217 code such as "USD". An unknown code throws
        // IllegalArgumentException and null throws NullPointerException, so the revenue is never
        // passed on.
        AppsFlyerAdRevenue.logAdRevenue(monetizationNetwork, mediationNetwork,
                Currency.getInstance(currency), revenue, params);
    }
}
