/*
 * Applies the same check before and after the call. It reads the entity's ApiCallInfo under its
 * read lock and asks ApiFineController, unit by unit, whether the event should be dropped.
 */
package com.bytedance.timon_monitor_impl.basicpipline

import android.app.Application
import com.bytedance.helios.api.pipeline.ApiCallInfo
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timon.pipeline.TimonEntity
import com.bytedance.timon.pipeline.TimonSystem
import com.bytedance.timon_monitor_impl.fine.ApiFineController
import com.bytedance.timonbase.TMEnv

/**
 * Passes an API call on only if no parameter unit asks to skip it.
 */
@ComponentDeps(required = [ApiCallInfo::class])
class BasicSkipFilterSystem : TimonSystem {
    override fun preInvoke(entity: TimonEntity): Boolean {
        val apiCallInfo = entity.withReadLock { this.get<ApiCallInfo>() as ApiCallInfo }
        // With no application set in TMEnv, the call is always passed on.
        return TMEnv.application?.let {
            !doEventSkip(apiCallInfo, it)
        } ?: true
    }

    override fun name(): String {
        return NAME
    }

    override fun postInvoke(entity: TimonEntity): Boolean {
        val apiCallInfo = entity.withReadLock { this.get<ApiCallInfo>() as ApiCallInfo }
        return TMEnv.application?.let {
            !doEventSkip(apiCallInfo, it)
        } ?: true
    }

    private val apiFineController by lazy { ApiFineController }

    /**
     * Returns true at the first unit skipEvent flags, so later units are not checked. Any
     * exception is caught by runCatching while skipped is still false, so a failing check lets the
     * event through.
     */
    private fun doEventSkip(apiCallInfo: ApiCallInfo, application: Application): Boolean {
        var skipped = false
        runCatching {
            val unitMapList = apiFineController.extraParametersUnit(
                apiCallInfo.id,
                apiCallInfo.parameters
            )
            for (unit in unitMapList) {
                skipped =
                    skipped || apiFineController.skipEvent(apiCallInfo.id, application, unit)
                if (skipped) {
                    break
                }
            }
        }
        return skipped
    }

    companion object {
        const val NAME = "BasicSkipFilterSystem"
    }
}
