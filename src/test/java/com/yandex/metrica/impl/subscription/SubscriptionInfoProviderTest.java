/*
 * Checks that SubscriptionInfoProvider.getActiveSubscriptions turns each active subscription of
 * the shadowed SubscriptionManager into one SimInfo, and that it gives an empty list when the
 * manager's list is null.
 */
package com.yandex.metrica.impl.subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionInfoProviderTest {

    @Test
    public void oneSimInfoPerActiveSubscription() {
        Context context = RuntimeEnvironment.getApplication();
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        // There are two subscriptions. The first has data roaming 1 and a carrier name; the second
        // has data roaming 0 and no carrier name.
        shadowOf(manager).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setMcc("250").setMnc("01")
                        .setDataRoaming(1).setCarrierName("Carrier").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setMcc("310").setMnc("260")
                        .setDataRoaming(0).buildSubscriptionInfo());

        // Expects MCC and MNC as numbers, so "01" becomes 1. Roaming 1 maps to true, a missing
        // carrier gives a null name, and the list keeps the manager's order.
        assertEquals(Arrays.asList(new SimInfo(250, 1, true, "Carrier"), new SimInfo(310, 260, false, null)),
                SubscriptionInfoProvider.getActiveSubscriptions(context));

        // A null list from the manager must give an empty list.
        shadowOf(manager).setActiveSubscriptionInfoList(null);
        assertEquals(Collections.emptyList(), SubscriptionInfoProvider.getActiveSubscriptions(context));
    }
}
