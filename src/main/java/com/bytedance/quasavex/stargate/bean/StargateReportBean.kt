/*
 * Response envelope that types StargateServiceStargateReportClosure's callbacks. isSuccess means
 * code equals 0.
 */
package com.bytedance.quasavex.stargate.bean

import androidx.annotation.Keep

@Keep
data class StargateReportBean(
        val code: Int,
        val em: String,
        val et: String,
        val data: ReportData?
) {
    fun isSuccess() = code == 0
}
