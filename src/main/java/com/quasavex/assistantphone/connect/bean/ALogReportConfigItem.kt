/*
 * Gson model of the log report setting; enabled is an Int, 0 in the default config.
 */
package com.quasavex.assistantphone.connect.bean

import com.google.gson.annotations.SerializedName

data class ALogReportConfigItem(
    @SerializedName("enabled") val enabled: Int,
    @SerializedName("logReportMinInterval") val logReportMinInterval: Int, // 日志的上报间隔，unit: second
    @SerializedName("logLookbackTime") val logLookbackTime: Int // 回捞的日志时间，unit: second
)
