/*
 * Forwards analytics events from React Native to the ITracker service and answers each call with a
 * fixed success envelope. onEvent turns the parameter map into a JSONObject, logs it with the
 * current time and passes event and JSON to the tracker it gets from ServiceManager. It then
 * resolves the promise with a map holding code 0, message "success" and a data field. The
 * lifecycle callbacks only log, except that host destroy also unregisters the listener.
 */
package com.quasavex.assistant.friend.module

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.stats.ITracker
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import org.json.JSONObject

/**
 * 数据上报
 */
class RNTrackerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener, TurboModule {
    companion object {
        private const val TAG = "PicoTrackerModule"
    }
    init {
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName(): String {
        return "TrackerModule"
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
     * 上报事件
     */
    @ReactMethod(isBlockingSynchronousMethod = false)
    fun onEvent(event: String, params: ReadableMap, promise: Promise) {
        // toHashMap turns nested maps and arrays into Java maps and lists, and JSONObject wraps
        // them, so nested params keep their structure.
        val json = JSONObject(params.toHashMap())
        Logger.i(TAG, "onEvent:$event $json" + " executeTime:" + System.currentTimeMillis())
        // The service is looked up on each call; nothing track returns affects the response.
        ServiceManager.getService(ITracker::class.java).track(event, json)
        val data: Any = true
        val bundle = Arguments.createMap()
        bundle.putInt("code", 0)
        bundle.putString("message", "success")
        // data is the Boolean true, so this takes putBoolean and the response is {code: 0,
        // message: "success", data: true}.
        when (data) {
            is WritableMap -> bundle.putMap("data", data)
            is WritableArray -> bundle.putArray("data", data)
            is String -> bundle.putString("data", data)
            is Int -> bundle.putInt("data", data)
            is Double -> bundle.putDouble("data", data)
            is Boolean -> bundle.putBoolean("data", data)
            else -> bundle.putNull("data")
        }
        promise.resolve(bundle)
    }
}
