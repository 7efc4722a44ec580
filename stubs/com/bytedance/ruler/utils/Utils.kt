// Stand-in for the rule engine's host hooks: logger, app log, monitor, store, debug tool, and the wrappers that call them when set.
package com.bytedance.ruler.utils

import android.util.Log
import com.bytedance.express.util.LogUtil
import com.bytedance.ruler.base.interfaces.IEnv
import com.bytedance.timonbase.utils.TMThreadUtils
import org.json.JSONObject

interface ILogger {
    fun d(tag: String, msg: String)

    fun i(tag: String, msg: String)

    fun e(tag: String, msg: String, throwable: Throwable? = null)
}

interface IAppLog {
    fun onEvent(eventName: String, params: JSONObject)
}

interface IMonitor {
    fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?)
}

interface IStore {
    fun getString(key: String): String?

    fun putString(key: String, value: String)
}

interface IDebugTool {
    fun init()

    fun wrapEnv(env: IEnv): IEnv
}

interface IStatLog {
    fun log(eventName: String, block: LogUtil.AppLogBuilder.() -> Unit)
}

/** Sends expression statistics to the host's app log when one is set and enabled. */
class AppLogWrapper : IStatLog {
    var realAppLog: IAppLog? = null

    var enable = false

    override fun log(eventName: String, block: LogUtil.AppLogBuilder.() -> Unit) {
        val appLog = realAppLog ?: return
        if (!enable) return
        val builder = LogUtil.AppLogBuilder().apply(block)
        val params = JSONObject().put("service", builder.serviceName)
        builder.category?.let { params.put("category", it) }
        builder.metric?.let { params.put("metric", it) }
        builder.logExtra?.let { params.put("extra", it) }
        appLog.onEvent(eventName, params)
    }
}

/** Sends trace logs at or above [level] to the host's logger when one is set. */
class ALogWrapper {
    var realAppLog: ILogger? = null

    var level = Log.INFO

    fun log(level: Int, block: LogUtil.ALogBuilder.() -> Unit) {
        val logger = realAppLog ?: return
        if (level < this.level) return
        val builder = LogUtil.ALogBuilder().apply(block)
        val msg = builder.msg.orEmpty()
        if (level >= Log.ERROR || builder.throwable != null) logger.e(builder.tag, msg, builder.throwable) else logger.i(builder.tag, msg)
    }
}

/** Writes engine logs at or above [logLevel] to android.util.Log. */
class LoggerWrapper {
    var logLevel = Log.INFO

    fun log(level: Int, tag: String, msg: String) {
        if (level >= logLevel) Log.println(level, tag, msg)
    }
}

/** Runs engine work, such as pre-parsing rules, off the caller's thread. */
fun runInBackground(runnable: () -> Unit) {
    TMThreadUtils.async(runnable)
}
