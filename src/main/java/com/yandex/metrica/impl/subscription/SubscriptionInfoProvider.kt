/*
 * Reads the device's active SIM subscriptions through SubscriptionManager and turns each one into
 * a SimInfo holding country code, network code, a data-roaming flag and carrier name.
 */
package com.yandex.metrica.impl.subscription

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import com.yandex.metrica.DoNotInline

@TargetApi(Build.VERSION_CODES.M)
@DoNotInline
object SubscriptionInfoProvider {
    @JvmStatic
    fun getActiveSubscriptions(context: Context): List<SimInfo> {
        val subscriptions: List<SimInfo>
        // The lambda, service name and messages go to ServiceUtils.getService, whose result is
        // cast to a nullable list; null gives an empty result.
        val subscriptionInfo = ServiceUtils.getService(
            { manager: SubscriptionManager -> manager.activeSubscriptionInfoList },
            context,
            Context.TELEPHONY_SUBSCRIPTION_SERVICE,
            "getting active subcription info list",
            "SubscriptionManager"
        ) as List<SubscriptionInfo>?
        if (subscriptionInfo == null) {
            subscriptions = emptyList()
        } else {
            // The list is sized to the input and gets one SimInfo per subscription, in the order
            // the manager lists them.
            subscriptions = ArrayList(subscriptionInfo.size)
            subscriptionInfo.forEach {
                // Roaming is true only when dataRoaming equals DATA_ROAMING_ENABLE, and a null
                // carrier name stays null.
                subscriptions.add(
                    SimInfo(
                        if (ServiceUtils.isApiLevelAtLeast(Build.VERSION_CODES.Q)) {
                            SubscriptionInfoCompat.mcc(it)
                        } else {
                            it.mcc
                        },
                        if (ServiceUtils.isApiLevelAtLeast(Build.VERSION_CODES.Q)) {
                            SubscriptionInfoCompat.mnc(it)
                        } else {
                            it.mnc
                        },
                        it.dataRoaming == SubscriptionManager.DATA_ROAMING_ENABLE,
                        it.carrierName?.toString()
                    )
                )
            }
        }

        return subscriptions
    }
}
