// Stand-in for the privacy SDK's foundation: the host services it uses, by default SharedPreferences and android.util.Log.
package com.bytedance.timon.foundation

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.bytedance.timon.foundation.interfaces.IAppLog
import com.bytedance.timon.foundation.interfaces.IEventMonitor
import com.bytedance.timon.foundation.interfaces.IExceptionMonitor
import com.bytedance.timon.foundation.interfaces.IKVStore
import com.bytedance.timon.foundation.interfaces.ILogger
import com.bytedance.timon.foundation.interfaces.IStoreRepo
import com.bytedance.timon.foundation.interfaces.UploadCallback
import org.json.JSONObject

object TimonFoundation {
    @JvmStatic
    var kvStore: IKVStore = object : IKVStore {
        override fun getRepo(context: Context?, repoName: String, mode: Int): IStoreRepo =
            SharedPreferencesRepo(requireNotNull(context) { "no context for repo $repoName" }.getSharedPreferences(repoName, Context.MODE_PRIVATE))
    }

    @get:JvmName("logger")
    var logger: ILogger = object : ILogger {
        private var debug = false

        override fun v(tag: String, message: String, throwable: Throwable?) {
            Log.v(tag, message, throwable)
        }

        override fun d(tag: String, message: String, throwable: Throwable?) {
            Log.d(tag, message, throwable)
        }

        override fun i(tag: String, message: String, throwable: Throwable?) {
            Log.i(tag, message, throwable)
        }

        override fun w(tag: String, message: String, throwable: Throwable?) {
            Log.w(tag, message, throwable)
        }

        override fun e(tag: String, message: String, throwable: Throwable?) {
            Log.e(tag, message, throwable)
        }

        override fun isLoggerReady(): Boolean = true

        override fun setDebugMode(debugMode: Boolean) {
            debug = debugMode
        }

        /** Log files are not kept here, so there is nothing to upload. */
        override fun upload(startTime: Long, endTime: Long, scene: String, callback: UploadCallback) {
            callback.onUploadResult(false, "-1", "no log files")
        }
    }

    @JvmStatic
    var appLog: IAppLog = object : IAppLog {
        override fun log(eventType: String, params: JSONObject) {
            Log.i("TimonAppLog", "$eventType $params")
        }
    }

    @JvmStatic
    var exceptionMonitor: IExceptionMonitor = object : IExceptionMonitor {
        override fun monitorThrowable(throwable: Throwable, message: String, data: Map<String, String>) {
            Log.w("TimonException", "$message $data", throwable)
        }

        override fun monitorThrowable(javaStack: String, message: String, logType: String, ensureType: String, threadName: String, isCore: Boolean, customData: Map<String, String>, filterData: Map<String, String>) {
            Log.w("TimonException", "$logType/$ensureType on $threadName: $message $customData\n$javaStack")
        }

        override fun monitorNativeException(nativeStack: String, javaStack: String, threadName: String, message: String, data: Map<String, String>) {
            Log.w("TimonException", "native on $threadName: $message $data\n$nativeStack\n$javaStack")
        }

        override fun setDebugMode(debugMode: Boolean) {}
    }

    @JvmStatic
    var eventMonitor: IEventMonitor = object : IEventMonitor {
        override fun monitorStatusAndEvent(serviceName: String, status: Int, category: JSONObject, metric: JSONObject, logExtra: JSONObject) {
            Log.i("TimonMonitor", "$serviceName status=$status category=$category metric=$metric extra=$logExtra")
        }

        override fun monitorStatusAndDuration(serviceName: String, status: Int, duration: JSONObject, logExtra: JSONObject) {
            Log.i("TimonMonitor", "$serviceName status=$status duration=$duration extra=$logExtra")
        }
    }

    @JvmStatic
    fun getLogger(): ILogger = logger

    private class SharedPreferencesRepo(private val prefs: SharedPreferences) : IStoreRepo {
        override fun getInt(key: String, def: Int) = prefs.getInt(key, def)

        override fun getLong(key: String, def: Long) = prefs.getLong(key, def)

        override fun getFloat(key: String, def: Float) = prefs.getFloat(key, def)

        override fun getBoolean(key: String, def: Boolean) = prefs.getBoolean(key, def)

        override fun getString(key: String, def: String?): String? = prefs.getString(key, def)

        override fun getStringSet(key: String, def: Set<String>?): Set<String>? = prefs.getStringSet(key, def)

        override fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

        override fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

        override fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()

        override fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        override fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

        override fun putStringSet(key: String, value: Set<String>?) = prefs.edit().putStringSet(key, value).apply()

        override fun contains(key: String) = prefs.contains(key)

        override fun remove(key: String) = prefs.edit().remove(key).apply()

        override fun clear() = prefs.edit().clear().apply()

        override fun getAll(): Map<String, *> = prefs.all
    }
}
