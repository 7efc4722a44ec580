/*
 * Builds the basic-mode pipeline once, in init, and runs each call's pre- and post-invoke stages
 * through it from "pipeline_root". Systems are linked by name: skip filtering is linked to
 * fast-pass, and rule-parameter building and two rule paths are linked to skip filtering.
 * AheadCacheSystem serves while TMEnv.rulerHardCodeReady is false; otherwise
 * RuleEngineHardCodeSystem serves, with reporting in asynchronous sub-pipelines.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon.pipeline.only
import com.bytedance.timonbase.TMEnv
import com.bytedance.timonbase.pipeline.TimonPipeline
import com.bytedance.timonbase.utils.TMThreadUtils

/**
 * Desc 系统精简策略
 */
object ApiBasicModePipeline :
    TimonPipeline("ApiBasicModePipeline") {
    /**
     * Returns false before markInitialed, and false after traversal too, so callers never see the
     * systems' results.
     */
    override fun preInvoke(entity: TimonEntity): Boolean {
        if (!initialed.get()) {
            return false
        }
        traverseSystem("pipeline_root") { system ->
            system.preInvoke(entity)
        }
        return false
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        if (!initialed.get()) {
            return false
        }
        traverseSystem("pipeline_root") { system ->
            system.postInvoke(entity)
        }
        return false
    }

    init {
        addSystem(
            BasicFastPassSystem()
        )
        addSystem(
            BasicSkipFilterSystem(),
            BasicFastPassSystem.NAME
        )

        addSystem(
            RuleParamsBuilderSystem(),
            BasicSkipFilterSystem.NAME
        )

        // The filter and the one on the block below are opposite conditions, so a call takes
        // either the deferred rule path or the inline one.
        addSystem(AheadCacheSystem(),
            BasicSkipFilterSystem.NAME,
            filter = { !TMEnv.rulerHardCodeReady }
        )
        //前置规则拦截
        val hardCode =
            only(
                RuleEngineHardCodeSystem,
                TimonSystem.InvokeType.PRE_INVOKE
            )
        val hardCodeReport = only(
            RuleEngineHardCodeSystem,
            TimonSystem.InvokeType.POST_INVOKE
        )
        val report = only(
            AsyncReportPipeline().apply {
                addSystem(
                    hardCodeReport
                )
                addSystem(
                    TraceBuilderSystem,
                    hardCodeReport.name()
                )
                addSystem(
                    NpthReportSystem(),
                    hardCodeReport.name()
                )
            },
            TimonSystem.InvokeType.POST_INVOKE
        )
        // Pre-invoke runs the hard-coded rules synchronously. Post-invoke hands rule reporting,
        // trace building and Npth reporting to a background pipeline.
        addSystem(
            block = listOf(hardCode, report),
            BasicSkipFilterSystem.NAME,
            filter = {
                TMEnv.rulerHardCodeReady
            }
        )

        //后置上报
        addSystem(
            only(
                AsyncReportPipeline().apply {
                    addSystem(
                        TraceBuilderSystem
                    )
                    addSystem(
                        NpthReportSystem()
                    )
                },
                TimonSystem.InvokeType.PRE_INVOKE
            ),
            hardCode.name()
        )
        // Called last so that preInvoke and postInvoke ignore calls until every system above is
        // registered.
        markInitialed()
    }

    class AsyncReportPipeline :
        TimonPipeline("AsyncReportPipeline") {

        /**
         * Returns true at once. The traversal runs through TMThreadUtils.async, so the caller does
         * not wait for it.
         */
        override fun preInvoke(entity: TimonEntity): Boolean {
            TMThreadUtils.async { traverseSystem("pipeline_root") { system -> system.preInvoke(entity) } }
            return true
        }

        override fun postInvoke(entity: TimonEntity): Boolean {
            TMThreadUtils.async { traverseSystem("pipeline_root") { system -> system.postInvoke(entity) } }
            return true
        }
    }
}
