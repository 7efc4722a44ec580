/*
 * Gates reads and writes of WebView cookies behind a certificate check for the device-info
 * permission. Each operation comes as a pair. The Unsafe extension first runs
 * BPEACertAuthEntry.checkBPEAEntryCert with the operation's API name and only then calls the
 * platform CookieManager method. The plain extension hands the Unsafe one to safeCall together
 * with a default value. Both setCookie overloads check under the same SET_COOKIE name.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.Build
import android.webkit.CookieManager
import android.webkit.ValueCallback

import androidx.annotation.RequiresApi

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.BPEACertAuthEntry

class CookiesManagerEntry {
    companion object {
        const val PREFIX = "deviceInfo_cookiesManager_"

        /**
         * Resolves to "deviceInfo_cookiesManager_getCookie", which is the apiName the check
         * receives.
         */
        const val GET_COOKIE: String = PREFIX + "getCookie"
        const val SET_COOKIE: String = PREFIX + "setCookie"

        @JvmStatic
        fun CookieManager.getCookie(url: String?, cert: Cert?): String? = safeCall("") {
            this.getCookieUnsafe(url, cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun CookieManager.getCookieUnsafe(url: String?, cert: Cert?): String? {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                permissions = arrayOf(DeviceInfoEntry.DEVICE_INFO),
                apiName = GET_COOKIE
            )
            // Resolves to the platform's one-argument member, not this extension, because the
            // extension needs a cert. It is reached only after the check returns normally.
            return this.getCookie(url)
        }

        @JvmStatic
        fun CookieManager.setCookie(url: String?, value: String?, cert: Cert?) = safeCall(Unit) {
            this.setCookieUnsafe(url, value, cert)
        }

        @JvmStatic
        @Throws(BPEAException::class)
        fun CookieManager.setCookieUnsafe(url: String?, value: String?, cert: Cert?) {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                permissions = arrayOf(DeviceInfoEntry.DEVICE_INFO),
                apiName = SET_COOKIE
            )
            this.setCookie(url, value)
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun CookieManager.setCookie(
            url: String?,
            value: String?,
            callback: ValueCallback<Boolean>?,
            cert: Cert?
        ) = safeCall(Unit) {
            this.setCookieUnsafe(url, value, callback, cert)
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Throws(BPEAException::class)
        fun CookieManager.setCookieUnsafe(
            url: String?,
            value: String?,
            callback: ValueCallback<Boolean>?,
            cert: Cert?
        ) {
            BPEACertAuthEntry.checkBPEAEntryCert(
                cert = cert,
                permissions = arrayOf(DeviceInfoEntry.DEVICE_INFO),
                apiName = SET_COOKIE
            )
            // The callback overload exists only from Lollipop, hence the @RequiresApi on both
            // wrappers.
            this.setCookie(url, value, callback)
        }
    }
}
