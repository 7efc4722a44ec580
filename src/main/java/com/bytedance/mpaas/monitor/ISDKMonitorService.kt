/*
 * Service contract for a monitoring SDK. init takes the context, app name, common params and two
 * string lists. monitorStatusAndDuration records a status with category and metrics JSON under a
 * key and api.
 */
package com.bytedance.mpaas.monitor

import android.content.Context
import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface ISDKMonitorService : IService {
    fun init(
        context: Context,
        appName: String?,
        commonParams: JSONObject,
        alog: List<String>,
        thirdParty: List<String>
    )

    fun monitorStatusAndDuration(
        key: String,
        api: String,
        status: Int,
        category: JSONObject,
        metrics: JSONObject
    )
}
