/*
 * Handles the page's tracking call by sending events either straight to AppLog or through
 * PageTrackRecord, depending on reportType. reportEvent can enrich the params with the keys listed
 * in appAppendKeyList, handing the enrichment itself to the subclass's mergeParams. If that step
 * throws, it falls back to the unmerged params.
 */
package app.bridge.module

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import tracking.stats.PageTrackRecord
import org.json.JSONArray
import org.json.JSONObject

 abstract class TrackerModule {

    /**
     * Does nothing when the bridge context or its activity is null. The activity's toString()
     * serves as the page identifier, and runCatching swallows any exception from PageTrackRecord.
     */
    fun trackEvent(context: IBridgeContext?,eventName:String?,params:JSONObject?,reportTypeAction:Int?, groupId: Long, startTime: Long){
        if(context != null){
            runCatching {
                val activity = context.activity
                if(activity != null){
                    PageTrackRecord.preTrackPageClose(activity.toString(), eventName.orEmpty(), params, reportTypeAction, groupId, startTime)

                }
            }
        }
    }



@BridgeMethod(
    value = "app.track", privilege = "public", // 公开接口
    sync = "SYNC", )
open fun reportEvent(
    @BridgeParam(value = "eventName", required = false)
    eventName: String,
    @BridgeParam(value = "params", required = false)
    eventParams: JSONObject?,
    @BridgeParam(value = "appAppendKeyList", required = false)
    appAppendKeyList: JSONArray?,
    @BridgeParam(value = "reportType", defaultInt = 0, required = false)
    reportType: Int,
    @BridgeParam(value = "reportTypeAction", defaultInt = 0, required = false)
    reportTypeAction: Int,
    @BridgeParam(value = "groupId", defaultLong = 0, required = false)
    groupId: Long,
    @BridgeParam(value = "startTime", defaultLong = 0, required = false)
    startTime: Long,
    @BridgeContext context: IBridgeContext?

): BridgeResult {
    // With no append keys the params are reported as given. A reportType of 0 means AppLog, and
    // any other value means trackEvent.
    if (appAppendKeyList == null || appAppendKeyList.length() == 0) {
        if (reportType == 0) {
            AppLog.onEventV3(eventName, eventParams)
        } else {
            trackEvent(
                context,
                eventName,
                eventParams,
                reportTypeAction,
                groupId,
                startTime
            )
        }

        return BridgeResult.createSuccessResult()
    }
    try {
        // This local shadows the parameter. Null params yield a fresh empty object and mergeParams
        // is not called. Otherwise the key array is copied into a list: for example,
        // ["uid","region"] with {a:1} gives mergeParams(["uid","region"], {a:1}).
        val eventParams: JSONObject = if (eventParams == null) {
            JSONObject()
        } else {
            val length = appAppendKeyList.length()
            val list = arrayListOf<String>()
            for (index in 0 until length) {
                list.add(appAppendKeyList.getString(index))
            }
            mergeParams(list, eventParams)
        }
        if (reportType == 0) {
            AppLog.onEventV3(eventName, eventParams)
        } else {
            Logger.d("JSBTrackerModule", "reportEvent: groupID:$groupId")
            trackEvent(
                context,
                eventName,
                eventParams,
                reportTypeAction,
                groupId,
                startTime
            )
        }
    } catch (e: Exception) {
        // The catch block sees the original parameter, because the merged local exists only inside
        // try. A failing getString or mergeParams therefore still reports the event, with the
        // unmerged params.
        if (reportType == 0) {
            AppLog.onEventV3(eventName, eventParams)
        } else {
            trackEvent(
                context,
                eventName,
                eventParams,
                reportTypeAction,
                groupId,
                startTime
            )
        }
    }

    return BridgeResult.createSuccessResult()

}

/**
 * Subclasses decide how the listed keys are added to eventParams, and the returned object is what
 * gets reported.
 */
abstract fun mergeParams(appAppendKeyList: ArrayList<String>, eventParams: JSONObject): JSONObject
}
