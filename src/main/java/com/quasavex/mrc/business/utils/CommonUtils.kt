package com.quasavex.mrc.business.utils

import app.video.editor.AppEnv
import com.quasavex.mrc.business.net.DomainConfig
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

    /** Serial number of the headset the MRC screens work with. */
    @JvmStatic
    var deviceSN: String? = null
        private set

    @JvmStatic
    fun setDeviceSN(sn: String?) {
        deviceSN = sn
    }

    @JvmStatic
    fun isOverseas(): Boolean = DomainConfig.isOverseas

    /**
     * Whether the headset is the model that calibrates without the phone's SLAM messages. No file
     * names the models' serial numbers, so every headset counts as the usual one.
     */
    @JvmStatic
    fun isSparrow(): Boolean = false

    /**
     * Whether the headset is the model whose calibration tables differ from the usual one's; no file
     * names the models' serial numbers either, so every headset takes the usual tables.
     */
    @JvmStatic
    fun isPhoenix(): Boolean = false

    /** The text of string resource [id]. */
    @JvmStatic
    fun getResString(id: Int): String = AppEnv.context.getString(id)
}
