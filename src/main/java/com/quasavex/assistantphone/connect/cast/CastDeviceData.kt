/*
 * Gson-mapped device info: app version code and name, sn and type.
 */
package com.quasavex.assistantphone.connect.cast

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CastDeviceData(
    @SerializedName("appVersionCode")
    val appVersionCode: Int?,
    @SerializedName("appVersionName")
    val appVersionName: String?,
    @SerializedName("sn")
    val sn: String? = "",
    @SerializedName("type")
    val type: String?
)
