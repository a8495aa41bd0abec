// Stand-in for the AppsFlyer ad-revenue connector (not served).
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    googleadmob
}
