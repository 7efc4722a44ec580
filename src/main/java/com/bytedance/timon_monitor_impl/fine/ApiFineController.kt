/*
 * Routes an instrumented call by its numeric id to the first analyzer in a fixed list whose
 * interested ids contain that id, so list order decides the winner if two analyzers claim the same
 * id. extraParametersUnit and fuseParams only consider analyzers whose tag passes enable, while
 * skipEvent searches the whole list. The combined id list is built once, when the object is first
 * initialized.
 */
package com.bytedance.timon_monitor_impl.fine

import android.content.Context
import com.bytedance.timon.foundation.TimonFoundation

object ApiFineController {

    const val TAG = "ApiFineAnalysis"

    private val apiFineAnalysis: List<ApiFineAnalysis> = listOf(
                    BindServiceAnalyzer,
                    ContentAuthorityAnalyzer,
                    GetContentClientAnalyzer,
                    PackageInfoAnalyzer,
                    PermissionRequestAnalyzer,
                    PermissionCheckAnalyzer,
                    SystemSettingsAnalyzer,
                    TeleListenAnalyzer,
                    GetSensorAnalyzer,
                    RegSensorAnalyzer,
                    RuntimeExecAnalysis,
                    GetSystemPropertiesAnalyzer,
            )

    /**
     * Filled in init with ids appended in analyzer order; duplicates are not removed.
     */
    private val interestIds = mutableListOf<Int>()

    init {
        for (analysis in apiFineAnalysis) {
            interestIds.addAll(analysis.interestedApiIds())
        }
    }

    fun extraParametersUnit(id: Int, params: Array<Any>?): Set<Map<String, *>> {
        val extraParams = mutableSetOf<Map<String, *>>()
        // When no enabled analyzer claims the id, the result is an empty set.
        apiFineAnalysis.filter { enable(it.tag()) }.find { it.interestedApiIds().contains(id) }?.apply {
            extraParams.addAll(extraParametersUnit(params))
        }
        return extraParams
    }

    fun fuseParams(id: Int, context: Context, args: Array<Any>?, denyParams: Map<String, Any>): Boolean {
        // Stays false when no enabled analyzer claims the id, so the caller gets false.
        var result = false
        apiFineAnalysis.filter { enable(it.tag()) }.find { it.interestedApiIds().contains(id) }?.apply {
            result = fuseParams(context, args, denyParams)
            TimonFoundation.logger.i(TAG, "helios downgrade api case  by params($id) for ${this::class.java.name}.", null)
        }
        return result
    }

    fun interestedApiIds(): List<Int> {
        return interestIds
    }

    fun skipEvent(id: Int, context: Context, covers: Map<String, *>?): Boolean {
        // An id no analyzer claims falls back to false, meaning the event is kept.
        return apiFineAnalysis.find { it.interestedApiIds().contains(id) }?.skipEvent(context, covers)
            ?: false
    }

    // 目前所有检测维度都处于开启状态
    fun enable(tag: String): Boolean {
        return true
    }

}
