/*
 * Handles the "app.track" bridge call, which logs an analytics event on behalf of page script.
 * handle reads the event name, a params object, an optional list of extra key names, two report
 * type ints, a group id and a start time. When the key list is not empty, appendCommonKeys writes
 * those keys into params from PageTrackRecord before reporting. reportEvent then picks the path:
 * reportType 0 goes to AppLog.onEventV3, and any other value goes to
 * PageTrackRecord.preTrackPageClose with the top activity's string form. The call then answers
 * success with an empty map.
 */
package app.bridge.method

import app.utils.getOptJsonArray
import app.utils.getOptJsonObject
import com.bytedance.applog.AppLog
import com.bytedance.ies.xbridge.XBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optDouble
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.mpaas.activity.ActivityStack
import tracking.stats.PageTrackRecord
import org.json.JSONObject

class TrackMethod : XCoreBridgeMethod() {

    override val name: String get() = "app.track"

    override fun handle(
        params: XReadableMap,
        callback: XBridgeMethod.Callback,
        type: XBridgePlatformType
    ) {
        // 初始化上报数据
        val eventName = params.optString("eventName")
        val paramsJson = params.getOptJsonObject("params")
        val appendKeys = params.getOptJsonArray("appAppendKeyList")
        val reportType = params.optInt("reportType")
        val reportTypeAction = params.optInt("reportTypeAction")
        // Numbers are read as doubles and cut to Long, so a groupId of 12.9 becomes 12.
        val groupId = params.optDouble("groupId").toLong()
        val startTime = params.optDouble("startTime").toLong()

        // If collecting or appending keys throws, the catch still reports the event with params as
        // they stand, so a bad key list does not drop the event.
        if (appendKeys.length() != 0) {
            try {
                val keyList = ArrayList<String>()
                for (i in 0..<appendKeys.length()) {
                    keyList.add(appendKeys.getString(i))
                }
                appendCommonKeys(keyList, paramsJson)
                reportEvent(reportType, eventName, paramsJson, reportTypeAction, groupId, startTime)
            } catch (e: Throwable) {
                reportEvent(reportType, eventName, paramsJson, reportTypeAction, groupId, startTime)
            }
        } else {
            reportEvent(reportType, eventName, paramsJson, reportTypeAction, groupId, startTime)
        }

        onSuccess(callback, LinkedHashMap())
    }

    /**
     * 增加 common key
     */
    private fun appendCommonKeys(keyList: ArrayList<String>, jsonObject: JSONObject): JSONObject {
        val pageToTabRecord = PageTrackRecord
        val tabName = pageToTabRecord.categoryName
        val categoryName = pageToTabRecord.subcategoryName
        try {
            for (key in keyList) {
                if (key.equals("tab_name", ignoreCase = true)) {
                    jsonObject.put("tab_name", tabName)
                } else if (key.equals("category_name", ignoreCase = true)) {
                    jsonObject.put("category_name", categoryName)
                } else if (key.equals("subcategory_name", ignoreCase = true)) {
                    jsonObject.put("subcategory_name", "")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * 上报事件
     */
    private fun reportEvent(reportType: Int, eventName: String, jsonObject: JSONObject, baseReportType: Int, groupId: Long, startTime: Long) {
        if (reportType == 0) {
            AppLog.onEventV3(eventName, jsonObject)
        } else {
            // 页面事件上报失败时忽略
            runCatching {
                val topActivity = ActivityStack.getTopActivity()
                PageTrackRecord.preTrackPageClose(topActivity.toString(), eventName, jsonObject, baseReportType, groupId, startTime)
            }
        }
    }

}
