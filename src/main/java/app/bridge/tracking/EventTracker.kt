/*
 * Builds event parameters from common values, subclass values looked up in a class-keyed context,
 * and extras, then reports them through EventReporter.
 */
package app.bridge.tracking

import com.bytedance.android.standard.tools.logging.Logger

abstract class EventTracker {

    open val commonParams: Map<String, Any> = emptyMap() // 公共参数

    abstract fun provideValue(context: Map<Class<*>, Any>, key: String): Any?

    fun track(
        event: String,
        keys: List<String> = emptyList(),
        context: Map<Class<*>, Any> = emptyMap(),
        extras: Map<String, Any> = emptyMap()
    ) {
        // With no keys the context is never consulted, so only common params and extras are sent.
        val fields = if (keys.isEmpty()) {
            assembleParams(emptySet(), extras)
        } else {
            assembleParams(keys.toSet(), extras, context)
        }
        EventReporter.report(event, fields)
    }

    // 组装参数
    private fun assembleParams(
        keys: Set<String>,
        extras: Map<String, Any> = emptyMap(),
        context: Map<Class<*>, Any> = emptyMap()
    ): Map<String, Any> {
        val result = mutableMapOf<String, Any>()
        Logger.i("attach commonParams = $commonParams")
        result.putAll(commonParams)

        // Keys whose provided value is null are skipped; extras put afterwards override both
        // earlier sources.
        keys.forEach { key ->
            provideValue(context, key)?.let { value ->
                result[key] = value
            }
        }

        result.putAll(extras)
        return result
    }

    fun pickParamsFromContext(keys: List<String>, vararg any: Any?): Map<String, Any> {
        val ctx = createContext(*any)
        return assembleParams(keys.toSet(), context = ctx)
    }

    // 创建与类型绑定的上下文容器
    fun createContext(vararg data: Any?): Map<Class<*>, Any> {
        // Keyed by exact runtime class, so two arguments of one class keep only the last.
        return data.filterNotNull().associateBy { it.javaClass }
    }

    inline fun <reified T : Any> Map<Class<*>, Any>.obtain(): T {
        // Throws unless an entry is keyed by exactly T's class, so a stored subclass instance is
        // missed.
        return this[T::class.java] as? T ?: throw NullPointerException()
    }

}
