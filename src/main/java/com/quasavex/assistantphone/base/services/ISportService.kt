/*
 * Retrofit-style service with two sport-report calls: fetch the newest report and mark it read,
 * both as Observables.
 */
package com.quasavex.assistantphone.base.services

import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.HTTP
import com.bytedance.retrofit2.http.POST
import com.quasavex.assistantphone.base.bean.v2.MarkReadResult
import com.quasavex.assistantphone.base.bean.v2.SportReportNewest
import io.reactivex.Observable

/**
 * Endpoints return Observable-wrapped results; addCommonParam decides whether the shared request
 * parameters are appended.
 */
interface ISportService {
    companion object {
        /**
         * A GET request declared through the generic HTTP annotation.
         */
        const val SPORT_LIST_NEWEST_PATH = "/api/assistant/sportreport/newest"
        const val SPORT_MARK_READ_PATH = "/api/assistant/sportreport/markNewestRead"
    }

    @HTTP(method = "GET", path = SPORT_LIST_NEWEST_PATH)
    fun sportReportNewest(
        @AddCommonParam
        addCommonParam: Boolean
    ): Observable<SportReportNewest>

    /**
     * The body is a string-to-Long map, serialized as a JSON object.
     */
    @POST(SPORT_MARK_READ_PATH)
    fun markNewestRead(
        @AddCommonParam
        addCommonParam: Boolean,
        @Body
        request: Map<String, Long>
    ): Observable<MarkReadResult>
}
