// Stand-in for Google Mobile Ads (no ad service here): no mediation groups or A/B tests.
package com.google.android.gms.ads;

import android.os.Bundle;

public class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return new AdapterResponseInfo();
    }

    public Bundle getResponseExtras() {
        Bundle extras = new Bundle();
        extras.putString("mediation_group_name", "");
        extras.putString("mediation_ab_test_name", "");
        extras.putString("mediation_ab_test_variant", "");
        return extras;
    }
}
