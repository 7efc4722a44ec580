// Stand-in for the privacy SDK's host interfaces: key-value store, logger, app log, exception and event monitors.
package com.bytedance.timon.foundation.interfaces

import android.content.Context
import org.json.JSONObject

interface IKVStore {
    fun getRepo(context: Context?, repoName: String, mode: Int): IStoreRepo
}

interface UploadCallback {
    fun onUploadResult(success: Boolean, code: String, message: String)
}

interface ILogger {
    fun v(tag: String, message: String, throwable: Throwable? = null)

    fun d(tag: String, message: String, throwable: Throwable? = null)

    fun i(tag: String, message: String, throwable: Throwable? = null)

    fun w(tag: String, message: String, throwable: Throwable? = null)

    fun e(tag: String, message: String, throwable: Throwable? = null)

    fun isLoggerReady(): Boolean

    fun setDebugMode(debugMode: Boolean)

    fun upload(startTime: Long, endTime: Long, scene: String, callback: UploadCallback)
}

interface IAppLog {
    fun log(eventType: String, params: JSONObject)
}

interface IExceptionMonitor {
    fun monitorThrowable(throwable: Throwable, message: String, data: Map<String, String>)

    fun monitorThrowable(javaStack: String, message: String, logType: String, ensureType: String, threadName: String, isCore: Boolean, customData: Map<String, String>, filterData: Map<String, String>)

    fun monitorNativeException(nativeStack: String, javaStack: String, threadName: String, message: String, data: Map<String, String>)

    fun setDebugMode(debugMode: Boolean)
}

interface IEventMonitor {
    fun monitorStatusAndEvent(serviceName: String, status: Int, category: JSONObject, metric: JSONObject, logExtra: JSONObject)

    fun monitorStatusAndDuration(serviceName: String, status: Int, duration: JSONObject, logExtra: JSONObject)
}
