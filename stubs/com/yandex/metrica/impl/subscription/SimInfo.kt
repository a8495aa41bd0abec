// Stand-in for the metrics library's SIM info record.
package com.yandex.metrica.impl.subscription

data class SimInfo(
    val mcc: Int?,
    val mnc: Int?,
    val isNetworkRoaming: Boolean,
    val operatorName: String?
)
