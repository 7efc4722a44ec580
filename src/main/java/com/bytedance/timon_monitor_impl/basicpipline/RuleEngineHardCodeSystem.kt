/*
 * Asks the ruler business service to validate a sensitive API call before and after it runs, using
 * the RuleValidateParams stored on the entity. Before the call, preInvoke looks for a rule result
 * whose action is "fuse"; on a hit it stores an intercept result and attaches a TraceInfo
 * describing the interception. After the call, postInvoke looks for action "report" and adds the
 * hit rule and strategy names to any TraceInfo already on the entity. Both methods read components
 * under the entity's read lock and return false when no ruler service is registered.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.helios.api.config.ReturnConfig
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.helios.sdk.utils.GsonUtils
import com.bytedance.ruler.base.models.RuleModel
import com.bytedance.ruler.base.models.StrategyExecuteResult
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.bytedance.timon.ruler.adapter.impl.IRulerHardCodeValidatorService
import com.bytedance.timon_monitor_api.pipeline.RuleValidateParams
import com.bytedance.timon_monitor_api.pipeline.TraceInfo
import com.bytedance.timonbase.TMInjection
import com.google.gson.JsonObject
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import kotlin.concurrent.withLock

@ComponentDeps(required = [RuleValidateParams::class])
object RuleEngineHardCodeSystem : TimonSystem {
    const val NAME = "RuleEngineHardCodeSystem"

    /**
     * Taken from the hard-code validator service when one is registered, otherwise "guard"; the
     * lazy delegate does the lookup only on first access.
     */
    val GUARD: String by lazy {
        ServiceManager.get().getService(IRulerHardCodeValidatorService::class.java)?.guardSource
            ?: "guard"
    }

    val GUARD_FUSE: String by lazy {
        ServiceManager.get().getService(IRulerHardCodeValidatorService::class.java)?.fuseSource
            ?: "guard_fuse"
    }

    const val SOURCE = "source"

    const val DATA_TYPES = "data_types"

    const val PERMISSION_TYPE = "permission_type"

    const val API_ID = "api_id"

    const val IS_PAIR_NOT_CLOSE = "is_pair_not_close"

    const val IS_PAIR_DELAY_CLOSE = "is_pair_delay_close"

    /**
     * Resolved lazily once; null when no implementation is registered, which makes both invoke
     * methods return false.
     */
    val rulerService: IRulerBusinessService? by lazy {
        ServiceManager.get()
            .getService(IRulerBusinessService::class.java)
    }

    override fun name(): String {
        return NAME
    }

    override fun preInvoke(entity: TimonEntity): Boolean {
        rulerService ?: return false
        // The unchecked cast throws if RuleValidateParams was never assigned, which is why the
        // annotation lists it as required.
        val ruleValidateParams = entity.lock.readLock().withLock {
            entity.components[RuleValidateParams::class] as RuleValidateParams
        }
        // The non-null assertion throws if validate returns null.
        val response = rulerService?.validate(ruleValidateParams.build())!!

        // Passing true means only "fuse" actions count, and a hit also stores the intercept result
        // through handleFuse.
        val hitValidator =
            handleResponse(entity, ruleValidateParams.apiId, true, response, ruleValidateParams.returnType)

        if (hitValidator != null) {
            val throwable = Throwable(message = "SensitiveApiInterceptException")
            val apiCallInfo = entity.lock.readLock().withLock {
                entity.components[ApiCallInfo::class] as ApiCallInfo
            }
            // The class name loses everything up to its first slash, so "a/b/C" with member "get"
            // gives "b/C_get_Detected"; a name without a slash is kept whole because indexOf gives
            // -1.
            val detail = if (apiCallInfo.className != null) {
                val className = apiCallInfo.className!!.run {
                    this.substring(this.indexOf('/') + 1, this.length)
                }
                "${className}_${apiCallInfo.memberName}_Detected"
            } else {
                ""
            }
            // Records "PnS-" plus the permission type, the current thread name, the hit rule as
            // JSON and every strategy name from the response.
            val traceInfo = TraceInfo(
                throwable,
                "PnS-" + ruleValidateParams.permissionType,
                Thread.currentThread().name,
                mutableMapOf(),
                mutableMapOf(),
                eventType = "SensitiveApiInterceptException",
                ruleModels = mutableSetOf(TMInjection.gson.toJson(hitValidator)),
                strategyNames = response.strategyNames.toMutableList(),
                detail = detail
            )
            entity.assignComponent(traceInfo)
            return true
        }
        return false
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        rulerService ?: return false
        val ruleValidateParams = entity.lock.readLock().withLock {
            entity.components[RuleValidateParams::class] as RuleValidateParams
        }
        val response = rulerService?.validate(ruleValidateParams.build())!!

        val hitValidator =
            handleResponse(entity, ruleValidateParams.apiId, false, response, ruleValidateParams.returnType)

        if (hitValidator != null) {
            // With no TraceInfo present, the hit is still reported by returning true, but nothing
            // is recorded.
            val traceInfo = entity.lock.readLock().withLock {
                entity.components[TraceInfo::class] as? TraceInfo
            }
            traceInfo?.let { traceInfoHolder ->
                traceInfoHolder.eventType = "SensitiveApiException"
                val modelJson = TMInjection.gson.toJson(hitValidator)
                traceInfoHolder.ruleModels?.add(modelJson)
                traceInfoHolder.strategyNames?.addAll(response.strategyNames)
            }
            return true
        }
        return false
    }

    fun handleResponse(
        entity: TimonEntity,
        apiId: Int,
        isFuse: Boolean,
        response: StrategyExecuteResult,
        returnType: String?
    ): RuleModel? {
        // A non-zero code, or no strategy names or no rule results, counts as no hit.
        if (response.code != 0 || response.strategyNames.isEmpty() || response.ruleResults.isEmpty()) {
            return null
        }
        // The first result with code 0, a rule model and the wanted action wins, so the order of
        // ruleResults decides which rule is returned.
        for (result in response.ruleResults) {
            val ruleModel = result.ruleModel
            val resultObj = result.result?.asJsonObject
            val action = resultObj?.get("action")?.asString
            val goalAction = if (isFuse) "fuse" else "report"
            if (result.code == 0 && ruleModel != null) {
                if (action == goalAction) {
                    if (isFuse) {
                        handleFuse(entity, apiId, resultObj, returnType)
                    }
                    return ruleModel
                }
            }
        }
        return null
    }

    private fun handleFuse(
        entity: TimonEntity,
        apiId: Int,
        resultObj: JsonObject?,
        returnType: String?
    ) {
        // The fuse_result object is keyed by the API id as a string, so apiId 102 reads
        // fuse_result["102"] as a JSON string.
        val interceptResultJson = resultObj?.get("fuse_result")?.asJsonObject?.get(apiId.toString())?.asString

        // A missing or blank entry gives a null config, which is still passed on together with the
        // return type.
        val interceptResult: ReturnConfig? =
            if (interceptResultJson.isNullOrBlank()) null else GsonUtils.fromJson(
                interceptResultJson,
                ReturnConfig::class.java
            )
        entity.assignComponent(
            InterceptUtil.handleInterceptResult(apiId, interceptResult, returnType)
        )
    }

}
