/*
 * Service contract for monitoring. It has a per-type log switch and two calls that record an API's
 * timing, status, error code and performance JSON.
 */
package com.bytedance.mpaas.monitor

import com.bytedance.news.common.service.manager.IService
import org.json.JSONObject

interface IMonitorService : IService {
    fun getLogTypeSwitch(type: String): Boolean
    fun monitorSLA(
        startTime: Long,
        endTime: Long,
        key: String?,
        name: String?,
        apiName: String?,
        status: Int,
        errorCode: Int,
        perfInfo: JSONObject
    )

    /**
     * Takes exactly the same parameters as monitorSLA.
     */
    fun monitorApiError(
        startTime: Long,
        endTime: Long,
        key: String?,
        name: String?,
        apiName: String?,
        status: Int,
        errorCode: Int,
        perfInfo: JSONObject
    )
}
