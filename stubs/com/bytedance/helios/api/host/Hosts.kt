// Stand-in for the privacy SDK's host hooks: logger, monitors, app log, key-value store and rule engine the host hands in.
package com.bytedance.helios.api.host

import com.bytedance.helios.api.config.SettingsModel
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.ruler.base.interfaces.Func
import com.bytedance.ruler.base.interfaces.IParamGetter
import com.bytedance.ruler.base.interfaces.Operator
import com.bytedance.ruler.base.models.StrategyExecuteResult
import org.json.JSONObject

interface UploadCallback {
    fun onUploadResult(success: Boolean, code: String, message: String)
}

interface ILogger {
    fun v(tag: String, message: String, throwable: Throwable?)

    fun d(tag: String, message: String, throwable: Throwable?)

    fun i(tag: String, message: String, throwable: Throwable?)

    fun w(tag: String, message: String, throwable: Throwable?)

    fun e(tag: String, message: String, throwable: Throwable?)

    fun isLoggerReady(): Boolean

    fun setDebugMode(debugMode: Boolean)

    fun upload(startTime: Long, endTime: Long, scene: String, callback: UploadCallback)
}

interface IAppLog {
    fun log(eventName: String, eventData: JSONObject?)
}

interface IEventMonitor {
    fun monitorEvent(serviceName: String, metricJson: Map<String, Any?>?, categoryJson: Map<String, Any?>?, logExtraJson: Map<String, Any?>?)

    fun monitorStatusAndEvent(serviceName: String, status: Int, metricJson: Map<String, Any?>?, categoryJson: Map<String, Any?>?, logExtraJson: Map<String, Any?>?)

    fun monitorStatusRate(serviceName: String, status: Int, metricJson: Map<String, Any?>?)
}

interface IExceptionMonitor {
    fun monitorThrowable(throwable: Throwable, message: String, data: MutableMap<String, String>)

    fun monitorNativeException(nativeStack: String, javaStack: String, threadName: String, message: String, data: MutableMap<String, String>)

    fun monitorThrowable(javaStack: String, message: String, logType: String, ensureType: String, threadName: String, fatal: Boolean, customData: MutableMap<String, String>, filterData: MutableMap<String, String>)

    fun setDebugMode(isDebugMode: Boolean)
}

interface IStoreRepo {
    fun clear()

    fun getAll(): Map<String, *>

    fun getBoolean(key: String, def: Boolean): Boolean

    fun getFloat(key: String, def: Float): Float

    fun getInt(key: String, def: Int): Int

    fun getLong(key: String, def: Long): Long

    fun getString(key: String, def: String?): String?

    fun getStringSet(key: String, def: MutableSet<String>): MutableSet<String>?

    fun putBoolean(key: String, value: Boolean)

    fun putFloat(key: String, value: Float)

    fun putInt(key: String, value: Int)

    fun putLong(key: String, value: Long)

    fun putString(key: String, value: String)

    fun putStringSet(key: String, value: MutableSet<String>)

    fun remove(key: String)
}

interface IStore {
    fun getRepo(repoName: String, type: Int): IStoreRepo
}

/** The rule engine the host hands in; validate answers for params["source"]. */
interface IRuleEngine {
    fun addFunction(func: Func)

    fun addOperator(operator: Operator)

    fun getParamValue(valueName: String): Any?

    fun getRuleSource(fuse: Boolean): String

    fun registerParamGetter(paramGetter: IParamGetter<*>)

    fun validate(params: Map<String, *>): StrategyExecuteResult
}

/** Decides for an event whether a rule hits; [type] names the engine. */
interface IEngineManager {
    fun onNewSettings(newSettings: SettingsModel)

    fun validateRules(event: PrivacyEvent, isBlock: Boolean): Boolean

    fun type(): String
}
