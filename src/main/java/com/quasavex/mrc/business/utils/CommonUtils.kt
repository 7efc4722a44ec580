package com.quasavex.mrc.business.utils

import app.video.editor.AppEnv
import java.net.Inet4Address
import java.net.NetworkInterface

/** Small helpers of the MRC screens. */
object CommonUtils {

    /** This phone's IPv4 address on the LAN (the first non-loopback one), or "" when there is none. */
    @JvmStatic
    val localIp: String
        get() = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress ?: ""
        } catch (e: Exception) {
            ""
        }

    /** The text of string resource [id]. */
    @JvmStatic
    fun getResString(id: Int): String = AppEnv.context.getString(id)
}
