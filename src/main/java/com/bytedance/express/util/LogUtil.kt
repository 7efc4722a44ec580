/*
 * Holds log tags and event-name and event-key constants for expression logging, and forwards app
 * events and trace logs to ExprRunner.proxy. Callers fill an AppLogBuilder or ALogBuilder through
 * a receiver lambda. That lambda is handed to the proxy, not run here, so the proxy decides
 * whether and when it runs. When proxy is null, both calls do nothing and the log is dropped.
 */
package com.bytedance.express.util

import com.bytedance.express.ExprRunner

import org.json.JSONObject

object LogUtil {

    private const val TAG_PREFIX = "BDRuleEngineExpress"

    const val TAG_PRE_EXECUTE = "PreExecute"
    const val TAG_PARSE = "Parse"
    const val TAG_EXECUTE = "Execute"

    //给前端的性能打点数据进行埋点
    const val EVENT_NAME_EXPR_EXECUTE  = "event_expr_execute"

    //CEL耗时
    const val EVENT_KEY_COST  = "cost"
    //是否是快速执行器
    const val EVENT_KEY_IS_QUICK_EXECUTOR  = "is_quick_executor"
    //是否是直接从缓存中取
    const val EVENT_KEY_FROM_CACHE  = "cache"
    //是否是il缓存
    const val EVENT_KEY_IS_IL_CACHE  = "is_il_cache"
    //表达式
    const val EVENT_KEY_CEL_EXPR  = "cel"
    //错误code
    const val EVENT_KEY_CODE  = "code"
    //业务打点
    const val EVENT_KEY_AB_TAG = "ab_tag"
    //线程耗时
    const val EVENT_THREAD_COST  = "thread_cost"

    const val EVENT_KEY_NET_COST  = "net_cost"

    /**
     * With no proxy set, the builder block never runs, so nothing is built or sent.
     */
    fun appLog(initBlock: (AppLogBuilder.() -> Unit)) {
        ExprRunner.proxy?.appLog(initBlock)
    }

    fun traceLog(level: Int, initBlock: (ALogBuilder.() -> Unit)) {
        ExprRunner.proxy?.traceLog(level, initBlock)
    }

    class AppLogBuilder {
        var serviceName: String = "default"
        var category: JSONObject? = null
        var metric: JSONObject? = null
        var logExtra: JSONObject? = null
    }

    class ALogBuilder {
        var tag: String = "RulerLog"
        var msg: String ?= null
        var throwable: Throwable ?= null
    }
}
