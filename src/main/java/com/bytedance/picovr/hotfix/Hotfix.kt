/*
 * Connects the Reparo patch library to this app's identity and networking. initialize gives Reparo
 * a config whose getters return the fields of the given HotfixInfo. loadPatch then asks the same
 * Reparo singleton to load a remote patch, and HotfixInitTask calls the two in that order. When
 * Reparo asks for a patch, executePatchRequest posts the local patch info bytes, GZIP-compressed,
 * to the request URL after device and OS query parameters are added to it.
 */
package com.bytedance.picovr.hotfix

import android.app.Application
import android.net.Uri
import android.os.Build

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.reparo.IReparoConfig
import com.bytedance.reparo.Reparo

object Hotfix {
    private const val TAG = "Hotfix"

    fun initialize(application: Application, hotfixInfo: HotfixInfo) {
        Reparo.getInstance().init(object : IReparoConfig() {
            override fun isMainProcess(): Boolean {
                return hotfixInfo.isMainProcess
            }

            override fun getApplication(): Application {
                return application
            }

            override fun getAppId(): String {
                return hotfixInfo.appId
            }

            override fun getDeviceId(): String {
                return hotfixInfo.deviceId
            }

            override fun getChannel(): String {
                return hotfixInfo.channel
            }

            override fun getUpdateVersionCode(): String {
                return hotfixInfo.updateVersionCode
            }

            // Patching is switched on every time, without checking any flag or setting.
            override fun enable(): Boolean {
                return true
            }

            // The Int parameter is passed unchanged as executePost's first argument. Only the
            // String url gets the query parameters.
            override fun executePatchRequest(
                    requestUrl: Int,
                    url: String,
                    localPatchInfoBytes: ByteArray,
                    contentType: String
            ): String {
                return com.ss.android.common.util.NetworkUtils.executePost(
                        requestUrl,
                        buildUrlParameters(url),
                        localPatchInfoBytes,
                        NetworkUtils.CompressType.GZIP,
                        contentType
                )
            }

            // The url's existing path and query are kept, and the new pairs are appended to it.
            // deviceId, channel, appId and updateVersionCode resolve to this config's own getters,
            // so their values come from hotfixInfo.
            private fun buildUrlParameters(url: String): String {
                return Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("device_id", deviceId)
                    .appendQueryParameter("channel", channel)
                    .appendQueryParameter("aid", appId)
                    .appendQueryParameter("device_platform", "android")
                    .appendQueryParameter("os_api", Build.VERSION.SDK_INT.toString())
                    .appendQueryParameter("update_version_code", updateVersionCode)
                    .apply {
                        // os_version is cut to its first 10 characters, so a release string
                        // "1234567890AB" (12 chars) is sent as "1234567890" and "12" is sent as it
                        // is. If reading it throws, the exception is logged, os_version is left
                        // out, and the rest of the URL is still built.
                        try {
                            val osVersion: String = Build.VERSION.RELEASE
                            appendQueryParameter("os_version", if (
                                    osVersion.length > 10) {
                                osVersion.substring(0, 10)
                            } else osVersion)
                        } catch (ex: Exception) {
                            Logger.e(TAG, ex.message, ex)
                        }
                    }
                    .build()
                    .toString()
            }
        })
    }

    fun loadPatch() {
        Reparo.getInstance().loadRemotePatch()
    }
}
