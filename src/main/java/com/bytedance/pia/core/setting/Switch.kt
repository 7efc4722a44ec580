/*
 * Gson-mapped on/off flag read from the enable key. A missing key leaves the default false, and
 * two shared instances cover enabled and disabled.
 */
package com.bytedance.pia.core.setting

import com.google.gson.annotations.SerializedName

data class Switch(
    @SerializedName("enable")
    val enable: Boolean = false
) {
    companion object {
        @JvmStatic
        val DefaultEnable = Switch(true)
        @JvmStatic
        val DefaultDisable = Switch(false)
    }
}
