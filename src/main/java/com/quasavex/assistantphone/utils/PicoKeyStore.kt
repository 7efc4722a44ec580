/*
 * Supplies the secret the security SDK asks for, and both methods return the value currently held
 * in NotifyValueCache. Before returning it, getAssistantSecret reads the selected device from the
 * sp_cache preferences. If that device is online and has a non-empty serial and IP, it looks in
 * the capability store for an API version keyed by that pair. When no version is cached, it starts
 * a version request whose success and failure callbacks are built with the store and that key.
 */
package com.quasavex.assistantphone.utils

import android.text.TextUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mpaas.keystore.IKeyStore
import com.quasavex.assistantphone.usercenter.bean.Device
import com.prilevik.keystore.PicoKeystore
import app.base.domain.hmd.CapabilityStore
import app.common.constant.VersionSaveCallback
import app.common.constant.VersionNotFoundCallback
import app.download.task.DebugConfig
import app.connect.device.NotifyValueCache
import com.blankj.utilcode.util.SPUtils

/**
 * 安全sdk 中需要的签名文件machine的处理机制,SDK会通过getAssistantSecret让app去获取一个machine密钥
 */
class PicoKeyStore : IKeyStore {
    private var keyInSo: String = ""

    private val picoKeystore = PicoKeystore()

    override fun getAssistantSecret(): String {
        val capabilityStore = CapabilityStore.Holder.INSTANCE
        val device = Device.create(SPUtils.getInstance("sp_cache").getString("selected_device", ""))
        if (device != null) {
            TextUtils.isEmpty(device.sn)
            val sn = device.sn
            val ip = device.ip
            val online = device.online()
            val enableHttps = device.isEnableHttps
            Logger.d("", "checkHmdApiVersion() called with: sn = [" + sn + "], ip = [" + ip + "], onLine = [" + online + "], isEnableHttps = [" + enableHttps + "]")
            if (online && !TextUtils.isEmpty(sn) && !TextUtils.isEmpty(ip)) {
                // Serial and IP are joined with no separator, so serial "S" and IP "I" give the
                // key "SI".
                val deviceId: String = "$sn$ip"
                var cached = false
                // A key that maps to null counts as not cached and is removed, so the request
                // below runs again and can store a fresh entry.
                if (capabilityStore.apiVersions.containsKey(deviceId)) {
                    if (capabilityStore.apiVersions[deviceId] != null) {
                        cached = true
                    } else {
                        capabilityStore.apiVersions.remove(deviceId)
                    }
                }
                // 已缓存该设备的版本时不再请求
                if (!cached) {
                    val onSuccess = VersionSaveCallback(capabilityStore, deviceId)
                    val onFailure = VersionNotFoundCallback(capabilityStore, deviceId)
                    val client = DebugConfig.INSTANCE
                    // When the client is not ready, the same callbacks go to requestDelayed with a
                    // delay of 0 instead.
                    if (DebugConfig.isReady()) {
                        client.request(onSuccess, onFailure)
                    } else {
                        client.requestDelayed(onSuccess, onFailure, 0)
                    }
                }
            }
        }
        if (device != null) {
            val sn = device.sn
            val ip = device.ip
            if (device.online() && !TextUtils.isEmpty(sn) && !TextUtils.isEmpty(ip)) {
                val deviceId: String = "$sn$ip"
                if (capabilityStore.apiVersions.containsKey(deviceId)) {
                    capabilityStore.apiVersions[deviceId]?.version
                }
            }
        }
        return NotifyValueCache.getCurrentValue()
    }

    override fun getSecretFromServer(): String {
        // Returns the same value as getAssistantSecret but skips the device version check.
        return NotifyValueCache.getCurrentValue()
    }
}
