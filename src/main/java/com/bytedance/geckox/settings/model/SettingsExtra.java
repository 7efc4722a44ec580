/*
 * Gson-mapped model for the extra settings block, holding only the list read from the JSON key
 * no_local_ak; @Keep keeps the class and field names intact for reflection.
 */
package com.bytedance.geckox.settings.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 全局SDK配置模型, Extra相关参数
 */
@Keep
public class SettingsExtra {

    /**
     * 不需要初始化本地包的ak list
     */
    @SerializedName("no_local_ak")
    private List<String> noLocalAk;

    /**
     * Null when the JSON lacked the key or nothing was set.
     */
    @Nullable
    public List<String> getNoLocalAk() {
        return noLocalAk;
    }

    public void setNoLocalAk(List<String> noLocalAk) {
        this.noLocalAk = noLocalAk;
    }

}
