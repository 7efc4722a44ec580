/*
 * Holds host experiment settings: a vids list that drops empty strings on assignment and reports
 * its count, plus two plain flags.
 */
package com.bytedance.android.monitorV2.experiment

import com.bytedance.android.monitorV2.InternalWatcher
import java.util.ArrayList

object HostExperimentManager {
    var vids: List<String> = ArrayList()
        set(value) {
            val tempList = ArrayList<String>()
            value.forEach { element ->
                if (element.isNotEmpty()) {
                    tempList.add(element)
                }
            }
            // Assigned before the notice below, so the reported count is the filtered size: ["a",
            // "", "b"] reports 2.
            field = tempList
            //埋点输出实验下发结果
            InternalWatcher.notice(null, "vids_count", null, mapOf("vids_count" to vids.size))
        }

    var enableBidRegexOptimize = false
    var enablePendingListLimit = false
}
