/*
 * Serializable UI action record whose fields map to snake_case JSON keys through Gson; ts defaults
 * to zero.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UIActionData(
    @SerializedName("action_type")
    var action_type: String,
    @SerializedName("ts")
    var ts: Long = 0,
    @SerializedName("extra_info")
    var extra_info: Map<String, String>
) : Serializable {
    companion object {
        /**
         * A fixed serial version stops Java serialization from deriving one from the class shape.
         */
        private const val serialVersionUID = 0L
    }
}
