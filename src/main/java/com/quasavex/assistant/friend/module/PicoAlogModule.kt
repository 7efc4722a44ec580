/*
 * Lets JavaScript write log lines through Logger: writeAlog folds all call-site fields into one
 * message under this module's tag, picks the level from a number, then resolves the promise with
 * true. The module registers itself for host lifecycle events when built, logs resume and pause,
 * and unregisters on destroy.
 */
package com.quasavex.assistant.friend.module

import com.bytedance.android.standard.tools.logging.Logger
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import app.shared.react.utils.resolveSafely

class PicoAlogModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext),
    LifecycleEventListener,
    TurboModule {

    companion object {
        private const val TAG = "PicoAlogModule"
    }

    init {
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName() = TAG

    @ReactMethod(isBlockingSynchronousMethod = false)
    fun writeAlog(
        tag: String,
        level: Double,
        log: String,
        fileName: String,
        funcName: String,
        line: Double,
        promise: Promise
    ) {
        // Levels: 1 debug, 2 info, 3 warn, 4 error; out-of-range values log as warn
        val logLevel = if (level <= Int.MAX_VALUE) {
            level.toInt()
        } else {
            3
        }
        val msg = "writeAlog tag:$tag log:$log fileName:$fileName funcName:$funcName line:$line"
        when (logLevel) {
            1 -> Logger.d(TAG, msg)
            2 -> Logger.i(TAG, msg)
            3 -> Logger.w(TAG, msg)
            4 -> Logger.e(TAG, msg)
        }
        promise.resolveSafely(true)
    }

    override fun onHostResume() {
        Logger.i(TAG, "onHostResume")
    }

    override fun onHostPause() {
        Logger.i(TAG, "onHostPause")
    }

    override fun onHostDestroy() {
        Logger.i(TAG, "onHostDestroy")
        // Unregistering here keeps the context from holding and calling this module after the host
        // is gone.
        reactApplicationContext.removeLifecycleEventListener(this)
    }
}
