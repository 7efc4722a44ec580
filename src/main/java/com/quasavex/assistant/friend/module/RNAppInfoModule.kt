/*
 * Hands JavaScript a fixed constants map with the app id and an oversea flag set to false; it also
 * registers for host lifecycle events when built, logs each event, and unregisters on destroy.
 */
package com.quasavex.assistant.friend.module

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.config.IPicoAppInfo
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.turbomodule.core.interfaces.TurboModule

class RNAppInfoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext),
    LifecycleEventListener,
    TurboModule {

    companion object {
        private const val TAG = "PicoAppInfoModule"

        /**
         * Built once when the companion is first used and shared by every instance, so the
         * IPicoAppInfo service must be resolvable by then.
         */
        private val moduleConstants = mapOf(
            "appID" to ServiceManager.getService(IPicoAppInfo::class.java).appId,
            "isOversea" to false
        )
    }

    init {
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName() = TAG

    override fun hasConstants(): Boolean {
        return true
    }

    /**
     * Returns the same shared map on each call.
     */
    override fun getConstants(): Map<String, Any> {
        return moduleConstants
    }

    override fun onHostResume() {
        Logger.i(TAG, "onHostResume")
    }

    override fun onHostPause() {
        Logger.i(TAG, "onHostPause")
    }

    override fun onHostDestroy() {
        Logger.i(TAG, "onHostDestroy")
        reactApplicationContext.removeLifecycleEventListener(this)
    }
}
