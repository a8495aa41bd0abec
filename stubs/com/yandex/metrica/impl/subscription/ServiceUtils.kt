// Stand-in for the metrics library's service helpers: a system service lookup that logs and
// returns null instead of failing, and the API level check.
package com.yandex.metrica.impl.subscription

import android.content.Context
import android.os.Build
import android.util.Log

object ServiceUtils {
    private const val TAG = "ServiceUtils"

    @Suppress("UNCHECKED_CAST")
    fun <S, T> getService(
        block: (S) -> T,
        context: Context,
        serviceName: String,
        whatFor: String,
        serviceClassName: String
    ): T? = try {
        val service = context.getSystemService(serviceName) as S?
        if (service == null) {
            Log.w(TAG, "$serviceClassName is null, can't use it for $whatFor")
            null
        } else {
            block(service)
        }
    } catch (e: Throwable) {
        Log.w(TAG, "Exception while $whatFor", e)
        null
    }

    fun isApiLevelAtLeast(level: Int): Boolean = Build.VERSION.SDK_INT >= level
}
