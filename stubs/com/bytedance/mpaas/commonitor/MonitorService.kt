// Stand-in for the maker's monitoring service (not rebuilt): network SLA and API-error reports go to the APM agent's
// common log (the Android log); no log type is switched on remotely.
package com.bytedance.mpaas.commonitor

import com.bytedance.apm.ApmAgent
import com.bytedance.mpaas.monitor.IMonitorService
import org.json.JSONObject

class MonitorService : IMonitorService {
    override fun getLogTypeSwitch(type: String): Boolean = false

    override fun monitorSLA(startTime: Long, endTime: Long, key: String?, name: String?, apiName: String?, status: Int, errorCode: Int, perfInfo: JSONObject) =
        report("api_all", endTime - startTime, key, apiName, status, errorCode, perfInfo)

    override fun monitorApiError(startTime: Long, endTime: Long, key: String?, name: String?, apiName: String?, status: Int, errorCode: Int, perfInfo: JSONObject) =
        report("api_error", endTime - startTime, key, apiName, status, errorCode, perfInfo)

    private fun report(type: String, duration: Long, key: String?, apiName: String?, status: Int, errorCode: Int, perfInfo: JSONObject) {
        ApmAgent.monitorCommonLog(type, JSONObject().put("duration", duration).put("url", key).put("api", apiName)
            .put("status", status).put("error_code", errorCode).put("perf", perfInfo))
    }
}
