/*
 * Guards reads of the device serial with the "deviceInfo" certificate check, then picks the source
 * by API level. On Android O and later, hookGetSerial supplies the result and only logs. Older
 * versions read Build.SERIAL through heliosSerial, so Helios can intercept first. getSerial passes
 * getSerialUnsafe to safeCall with an empty-string fallback.
 */
package com.bytedance.bpea.entry.api.device.info

import android.annotation.SuppressLint
import android.os.Build

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

class BuildEntry {
    companion object {

        const val GET_SERIAL = "deviceInfo_build_getSerial"

        // Privacy hook standing in for Build.getSerial(); never exposes the serial
        fun hookGetSerial(): String {
            Logger.d("PrivacyHook", "hookGetSerial() called")
            return ""
        }

        @JvmStatic
        @SuppressLint("HardwareIds")
        fun getSerial(cert: Cert?): String? = safeCall("") {
            getSerialUnsafe(cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        @SuppressLint("HardwareIds")
        fun getSerialUnsafe(cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_SERIAL)

            // Build.getSerial() replaces the field from API 26; on those versions the real serial
            // is never read here, and below it Build.SERIAL is read via Helios.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hookGetSerial()
            } else {
                heliosSerial()
            }
        }

        // Lets Helios intercept the read before Build.SERIAL is returned
        private fun heliosSerial(): String? {
            // Describes a static field read on Build, hence the class object as the target and a
            // field-type descriptor rather than a method signature.
            val preResult = HeliosApiHook().preInvoke(
                102002, "android/os/Build",
                "SERIAL", Build::class.java, arrayOf(), "java.lang.String",
                ExtraInfo(false, "Ljava/lang/String;")
            )
            if (preResult.isIntercept) {
                return preResult.returnValue as String?
            }
            return Build.SERIAL
        }
    }
}
