/*
 * Bean holding bypass host and path lists, both null until Gson fills them.
 */
package com.quasavex.assistant.settings.bean

import com.google.gson.annotations.SerializedName

class NetworkBypassBoe {
    @SerializedName("bypass_boe_host_list")
    var bypassBoeHostList: List<String>? = null

    @SerializedName("bypass_boe_path_list")
    var bypassBoePathList: List<String>? = null
}
