// Stand-in for Google Mobile Ads (no ad service here): every ad comes from AdMob's own network.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    public String getAdSourceName() {
        return "AdMob Network";
    }

    public String getAdSourceId() {
        return "admob";
    }

    public String getAdSourceInstanceName() {
        return "AdMob (default)";
    }

    public String getAdSourceInstanceId() {
        return "default";
    }
}
