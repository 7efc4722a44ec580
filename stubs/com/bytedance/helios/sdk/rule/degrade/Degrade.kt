// Stand-in for the privacy SDK's degrade helpers: the value an intercepted call returns, and a ParameterizedType for generic results.
package com.bytedance.helios.sdk.rule.degrade

import com.bytedance.helios.api.config.ReturnConfig
import com.bytedance.helios.api.consumer.PrivacyEvent
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(
    private val rawType: Type,
    private val ownerType: Type?,
    private val arguments: Array<Type>
) : ParameterizedType {
    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    override fun getActualTypeArguments(): Array<Type> = arguments.clone()
}

object InterceptUtil {
    /** Sets the event's intercept result from [config] and the call's return type. */
    @JvmStatic
    fun handleInterceptResult(event: PrivacyEvent, config: ReturnConfig?) {
        val result = com.bytedance.timon_monitor_impl.basicpipline.InterceptUtil.handleInterceptResult(
            event.eventId, config, event.controlExtra.returnType
        )
        event.controlExtra.interceptResult = Pair(result.intercept, result.result)
    }
}
