// Stand-in for the privacy SDK's classic entry (used when the Timon pipeline is off): makes the privacy event and asks the rules, before (type 1/2) or after (type 3) the call.
package com.bytedance.helios.sdk

import android.util.Pair
import com.bytedance.helios.api.consumer.EventHandler
import com.bytedance.helios.api.consumer.EventHandlerCenter
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.engine.EngineManager
import com.bytedance.helios.sdk.engine.RuleEngineManager
import com.bytedance.helios.sdk.utils.EventFactoryUtils
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils

object ActionInvokerEntrance {
    @Volatile
    var envReady = false

    @Volatile
    var offLineEnv = false

    @JvmStatic
    fun invoke(
        returnValue: Any?, thisObject: Any?, params: Array<Any?>?, methodId: Int, extraData: String?, isReflection: Boolean,
        type: Int, className: String?, methodName: String?
    ): Pair<Boolean, Any?> {
        if (!envReady || !HeliosEnvImpl.get().isEnabled) return Pair(false, null)
        val event = PrivacyEvent(methodId, className?.replace('/', '.') ?: "", methodName ?: "")
        event.isReflection = isReflection
        event.thisOrClass = thisObject
        event.returnValue = returnValue
        @Suppress("UNCHECKED_CAST")
        event.controlExtra.parameters = params as Array<Any>?
        event.controlExtra.returnType = extraData
        SensitiveAPIUtils.getConfig(methodId)?.let { event.resourceId = it.resourceId }
        EventFactoryUtils.initBaseEventContext(event)
        if (HeliosEnvImpl.get().skipFilter?.doEventSkip(event, type != 3) == true) return Pair(false, null)
        if (type != 3 && RuleEngineManager.validateRules(event, true) && event.controlExtra.interceptResult.first) {
            event.eventType = "SensitiveApiInterceptException"
            EventHandlerCenter.getInstance().dispatch(event, EventHandler.STAGE_AFTER_INTERCEPT)
            return Pair(true, event.controlExtra.interceptResult.second)
        }
        if (type == 3 && EngineManager.validateRules(event, false)) {
            DetectionManager.getActionDetector(methodId).invokeAction(event, Throwable("SensitiveApiException"))
        }
        return Pair(false, null)
    }
}
