/*
 * Reads the ANDROID_ID setting behind a cert check and a HeliosApiHook pre-invoke step.
 * getAndroidId runs getAndroidIdUnsafe through safeCall, with an empty string as safeCall's first
 * argument. The Unsafe form checks the cert under GET_ANDROID_ID, then passes the content resolver
 * and the key to the hooked reader.
 */
package com.bytedance.bpea.entry.api.device.info

import android.content.ContentResolver
import android.content.Context
import android.provider.Settings

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

class SettingsEntry {
    companion object {
        const val GET_ANDROID_ID = "deviceInfo_settings_getAndroidId"

        @JvmStatic
        fun getAndroidId(context: Context, cert: Cert?): String? {
            return safeCall("") { getAndroidIdUnsafe(context, cert) }
        }

        @JvmStatic
        @Throws(BPEAException::class)
        @Suppress("DEPRECATION")
        fun getAndroidIdUnsafe(context: Context, cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(cert, arrayOf("deviceInfo"), GET_ANDROID_ID)
            return settingsSystemGetStringHooked(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }

        // Lets Helios intercept the call before it reaches the system API.
        @Throws(BPEAException::class)
        private fun settingsSystemGetStringHooked(
            resolver: ContentResolver,
            name: String
        ): String? {
            // Settings.System.getString is static, so its class object fills the receiver slot.
            // The resolver and the name both go in the args array, matching the two-parameter
            // descriptor.
            val result = HeliosApiHook().preInvoke(
                102003,
                "android/provider/Settings\$System",
                "getString",
                Settings.System::class.java,
                arrayOf(resolver, name),
                "java.lang.String",
                ExtraInfo(
                    false,
                    "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;"
                )
            )
            if (result.isIntercept) {
                // An intercepted null is returned as is, while a value that is not a String throws
                // ClassCastException here.
                return result.returnValue as String?
            }
            return Settings.System.getString(resolver, name)
        }
    }
}
