// Stand-in for the maker's SDK monitoring service (not rebuilt): an SDK's status and duration reports go to the APM
// agent's common log (the Android log) with the common parameters given at init.
package com.bytedance.mpaas.commonitor

import android.content.Context
import com.bytedance.apm.ApmAgent
import com.bytedance.mpaas.monitor.ISDKMonitorService
import org.json.JSONObject

class SDKMonitorService : ISDKMonitorService {
    private var commonParams = JSONObject()

    override fun init(context: Context, appName: String?, commonParams: JSONObject, alog: List<String>, thirdParty: List<String>) {
        this.commonParams = commonParams
    }

    override fun monitorStatusAndDuration(key: String, api: String, status: Int, category: JSONObject, metrics: JSONObject) {
        ApmAgent.monitorCommonLog(key, JSONObject().put("api", api).put("status", status).put("category", category)
            .put("metrics", metrics).put("common", commonParams))
    }
}
