package com.quasavex.assistantphone.connect.bean

import com.google.gson.annotations.SerializedName

/**
 * The debug log upload setting: whether a requested upload may run (1 on), the least seconds
 * between two uploads and how many seconds of log each upload takes. Off until the settings
 * bring it on.
 */
class AlogReportConfigItem {
    @SerializedName("enabled")
    var enabled: Int = 0

    @SerializedName("log_report_min_interval")
    var logReportMinInterval: Long = 3600

    @SerializedName("log_lookback_time")
    var logLookbackTime: Long = 86400
}
