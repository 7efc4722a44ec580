/*
 * Resolves reflective API calls to a sensitive-API id: when ApiCallInfo marks the call as
 * reflective and its receiver is a Method, the declaring class and method name form a key into
 * SensitiveAPIUtils.sensitiveAPIMap, and a valid id becomes a ReflectInfo component on the entity.
 * Both hooks return false when a reflective call cannot be resolved.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.sdk.utils.SensitiveAPIUtils
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.ReflectInfo
import java.lang.reflect.Method

/**
 * [ApiCallInfo]反射类型的信息转成[ReflectInfo]
 */
@ComponentDeps(required = [ApiCallInfo::class])
class ReflectParserSystem : TimonSystem {
    companion object {
        const val NAME = "ReflectParser"

        fun parseReflectInfo(apiCall: ApiCallInfo): ReflectInfo? {
            if (apiCall.thisOrClass !is Method) {
                return null
            }

            val method = apiCall.thisOrClass as Method
            val className = method.declaringClass.name + "." + method.name // 映射表的键格式：类名.方法名
            // A missing map entry or a null from getValidId ends with null; for example,
            // Class.forName is looked up under "java.lang.Class.forName".
            val id = SensitiveAPIUtils.getValidId(SensitiveAPIUtils.sensitiveAPIMap[className]) ?: return null

            return ReflectInfo(id)
        }
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val apiCall = entity.getComponentByType<ApiCallInfo>()

        if (apiCall.isReflect) {
            val reflectInfo = parseReflectInfo(apiCall) ?: return false
            entity.assignComponent(reflectInfo)
        }
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val apiCall = entity.getComponentByType<ApiCallInfo>()
        // Parses only when preInvoke has not already attached a ReflectInfo.
        if (apiCall.isReflect && !entity.containsComponent<ReflectInfo>()) {
            val reflectInfo = parseReflectInfo(apiCall) ?: return false
            entity.assignComponent(reflectInfo)
        }
        return true
    }
}
