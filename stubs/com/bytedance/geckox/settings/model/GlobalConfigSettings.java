// Stand-in for the offline package SDK's global settings from the server: its version and check-update settings.
package com.bytedance.geckox.settings.model;

import com.google.gson.annotations.SerializedName;

public class GlobalConfigSettings {
    @SerializedName("version")
    public int version;

    @SerializedName("check_update_interval")
    public int checkUpdateInterval;
}
