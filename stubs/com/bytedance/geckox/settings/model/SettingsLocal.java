// Stand-in for the offline package SDK's locally kept settings state.
package com.bytedance.geckox.settings.model;

import com.google.gson.annotations.SerializedName;

public class SettingsLocal {
    @SerializedName("last_update_time")
    public long lastUpdateTime;

    @SerializedName("env")
    public int env;
}
