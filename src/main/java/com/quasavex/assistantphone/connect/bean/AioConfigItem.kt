/*
 * Gson model of one menu entry; key selects the adapter's icon and title, and supportedDevices or
 * urls stay null when absent.
 */
package com.quasavex.assistantphone.connect.bean

import com.google.gson.annotations.SerializedName
import com.quasavex.assistant.settings.bean.UrlItem

data class AioConfigItem(
    @SerializedName("key") val key: String,
    @SerializedName("supported_devices") val supportedDevices: List<String>?,
    @SerializedName("urls") val urls: UrlItem?,
    @SerializedName("need_bind_device") val needBindDevice: Int // 0:不需要绑定 其他需要绑定
)
