/*
 * Gives React Native two permission calls: one opens the system permission settings page and the
 * other reports whether the permission is enabled. Both pass the application context to
 * ContextUtils. The module registers for host lifecycle events when it is built, logs resume and
 * pause, and unregisters on destroy.
 */
package com.quasavex.assistant.friend.module

import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import app.runnables.MainThreadUtils
import app.media.util.ContextUtils
import app.shared.react.utils.resolveSuccess

/**
 * 系统权限管理(主要是管理权限跳转)
 */
class RNSystemPermissionModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {
    companion object {
        private const val TAG = "RNSystemPermissionModule"
    }
    init {
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName(): String {
        return "SystemPermissionModule"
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

    /**
     * 打开系统权限设置页
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun openSystemSettings(promise: Promise) {
        // The settings page opens on the main thread, and the promise resolves true once the open
        // call returns, whatever the user then changes.
        MainThreadUtils.runOnMainThread {
            Logger.i(TAG, "openSystemSettings")
            ContextUtils.openPermissionSettings(reactApplicationContext)
            promise.resolveSuccess(true)
        }
    }

    /**
     * 直接接口检查权限状态
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun checkPermissionEnable(type: Double, promise: Promise) {
        // The check takes no type argument; type appears only in the log line, so every type value
        // gets the same status.
        val permissionStatus = ContextUtils.isPermissionEnabled(reactApplicationContext)
        Logger.i(TAG, "checkPermissionEnable:$permissionStatus type:$type")
        promise.resolveSuccess(permissionStatus)
    }
}
