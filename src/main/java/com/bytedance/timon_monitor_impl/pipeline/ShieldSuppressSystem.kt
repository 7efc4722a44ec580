/*
 * Marks a shielding processor suppressed when the entity already carries an intercepted
 * ApiCallResult that the processor did not ask to intercept, and feeds any intercepted result into
 * the cache. The suppress flag and the saved appMode live on the processor held by ShieldCache.
 * ShieldFilterSystem's preInvoke returns early while suppress is set.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timonbase.apicache.ApiArgs
import com.bytedance.timonbase.apicache.ShieldCache
import com.bytedance.timonbase.scene.ScenesDetector

class ShieldSuppressSystem : TimonSystem {

    companion object {
        const val NAME = "ShieldDowngrade"
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val method = entity.withReadLock {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }
        ShieldCache.instance.getCacheProcessor(method.id.toString())?.let { cacheProcessor ->
            val apiArgs = entity.withReadLock { entity.components[ApiCallResult::class] }
            if (apiArgs is ApiCallResult && apiArgs.intercept && !cacheProcessor.needIntercept) {
                // 降级策略：将 API 降级为只监听，不拦截
                cacheProcessor.suppress = true
                cacheProcessor.appMode = ScenesDetector.appMode
            } else if (cacheProcessor.suppress && ScenesDetector.appMode != cacheProcessor.appMode) {
                cacheProcessor.suppress = false
            }
            // An intercepted result is cached even in the call that switches suppression on. False
            // is passed where ShieldFilterSystem passes isOriginalCalled.
            if (apiArgs is ApiCallResult && apiArgs.intercept) {
                cacheProcessor.onUpdateCache(
                    ApiArgs(
                        method.id,
                        method.className,
                        method.memberName,
                        method.thisOrClass,
                        method.parameters,
                        method.returnType
                    ),
                    apiArgs.result,
                    false
                )
            }
            return true
        }
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        // noting to do.
        return super.postInvoke(entity)
    }

    override fun name(): String {
        return NAME
    }
}
