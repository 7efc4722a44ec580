/*
 * Holds one nullable item string, nested in StargateReportBean's data.
 */
package com.bytedance.quasavex.stargate.bean

import androidx.annotation.Keep

@Keep
data class ReportData(
        val item: String?
)
