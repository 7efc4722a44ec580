/*
 * Serves monitored API calls from a per-API cache and refreshes that cache from real call results.
 * Both phases look up a cache processor in ShieldCache by the API id as a string, and build
 * ApiArgs from the ApiCallInfo component. preInvoke either returns true for a refresh, recording
 * shield statistics in ApmParams and a ShieldInfo, or marks the entity filtered and may attach a
 * cached ApiCallResult. postInvoke reads that ShieldInfo to decide whether to store the call's
 * result through onUpdateCache.
 */
package com.bytedance.timon_monitor_impl.pipeline

import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.api.pipeline.ApiCallResult
import com.bytedance.timon.pipeline.ApmParams
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_api.pipeline.ShieldInfo
import com.bytedance.timonbase.apicache.ApiArgs
import com.bytedance.timonbase.apicache.ShieldCache

@ComponentDeps(required = [ApiCallInfo::class, ApmParams::class])
class ShieldFilterSystem : TimonSystem {

    companion object {
        const val NAME = "ShieldFilter"
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        val method = entity.withReadLock {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }
        ShieldCache.instance.getCacheProcessor(method.id.toString())?.let { cacheProcessor ->
            if (cacheProcessor.suppress) {
                return true
            }
            val apiArgs = ApiArgs(
                method.id,
                method.className,
                method.memberName,
                method.thisOrClass,
                method.parameters,
                method.returnType
            )
            // When needUpdate holds, true is returned and postInvoke later stores the result.
            // Otherwise the entity is marked filtered and false is returned.
            if (cacheProcessor.needUpdate(apiArgs)) {
                entity.withReadLock {
                    (entity.components[ApmParams::class] as ApmParams)
                }.apply {
                    entity.assignComponent(
                        if (cacheProcessor.shieldCount > 0) {
                            put("shield_count", cacheProcessor.shieldCount)
                            put("shield_strategy", cacheProcessor.desc)
                            ShieldInfo(
                                interceptStrategy = cacheProcessor.needIntercept,
                                shieldCount = cacheProcessor.shieldCount
                            ).also {
                                cacheProcessor.shieldCount = 0
                            }
                        } else {
                            ShieldInfo()
                        }
                    )
                }
                return true
            } else {
                // filtered = true makes postInvoke return false without touching the cache.
                entity.assignComponent(ShieldInfo(filtered = true))
            }
            // Without needIntercept, false is returned with no ApiCallResult assigned.
            if (cacheProcessor.needIntercept) {
                val data = cacheProcessor.onGetCache(
                    apiArgs
                )
                entity.assignComponent(
                    ApiCallResult(
                        true,
                        data,
                        false
                    )
                )
            }
            return false
        }
        return true
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val shieldInfo = entity.withReadLock {
            entity.components[ShieldInfo::class] as? ShieldInfo
        }
        if (shieldInfo?.filtered == true) {
            return false
        }
        val method = entity.withReadLock {
            entity.components[ApiCallInfo::class] as ApiCallInfo
        }
        ShieldCache.instance.getCacheProcessor(method.id.toString())?.let { cacheProcessor ->
            val apiArgs = ApiArgs(
                method.id,
                method.className,
                method.memberName,
                method.thisOrClass,
                method.parameters,
                method.returnType
            )
            // ShieldInfo is absent when preInvoke took the suppress path or found no processor, so
            // needUpdate is asked again here.
            if (shieldInfo == null && !cacheProcessor.needUpdate(apiArgs)) {
                return false
            }
            val callResult = entity.withReadLock {
                entity.components[ApiCallResult::class] as? ApiCallResult
            }
            // Without an ApiCallResult nothing is stored, yet true is still returned.
            if (callResult != null) {
                cacheProcessor.onUpdateCache(
                    apiArgs,
                    callResult.result,
                    callResult.isOriginalCalled
                )
            }
            return true
        }
        return true
    }

    override fun name(): String {
        return NAME
    }
}
