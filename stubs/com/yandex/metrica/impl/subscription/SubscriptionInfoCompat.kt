// Stand-in for the metrics library's SubscriptionInfo helpers: MCC and MNC as numbers, from the
// string getters of Android Q and later.
package com.yandex.metrica.impl.subscription

import android.annotation.TargetApi
import android.os.Build
import android.telephony.SubscriptionInfo

@TargetApi(Build.VERSION_CODES.Q)
object SubscriptionInfoCompat {
    fun mcc(info: SubscriptionInfo): Int? = info.mccString?.toIntOrNull()

    fun mnc(info: SubscriptionInfo): Int? = info.mncString?.toIntOrNull()
}
