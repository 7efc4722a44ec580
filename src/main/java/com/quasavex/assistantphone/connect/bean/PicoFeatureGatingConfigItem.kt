/*
 * Gson-mapped feature-gating config entry whose only field is read from the
 * new_server_info_strategy key.
 */
package com.quasavex.assistantphone.connect.bean

import com.google.gson.annotations.SerializedName

data class PicoFeatureGatingConfigItem(
    /**
     *  new_server_info_strategy  新的serverinfo接口方案
     *
     */
    @SerializedName("new_server_info_strategy") val newServerInfoStrategy: NewServerInfoStrategy
)
