/*
 * Holds one mutable flag, showWhenInstalled, which is false until set, and compares, hashes and
 * serializes by that flag alone.
 */
package com.bytedance.account.sdk.login.entity;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方配置实例
 */
public class ThirdPartyConfig {

    private boolean mShowWhenInstalled;

    public boolean isShowWhenInstalled() {
        return mShowWhenInstalled;
    }

    public void setShowWhenInstalled(boolean showWhenInstalled) {
        mShowWhenInstalled = showWhenInstalled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ThirdPartyConfig entity = (ThirdPartyConfig) obj;
        return this.mShowWhenInstalled == entity.mShowWhenInstalled;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mShowWhenInstalled);
    }

    public JSONObject toJsonObject() {
        JSONObject data = new JSONObject();
        try {
            // The flag is written as the integer 1 or 0 rather than a JSON boolean, so a reader
            // must treat the value as a number.
            data.put("showWhenInstalled", mShowWhenInstalled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the same JSON as toJsonObject, for example {"showWhenInstalled":1}.
        return this.toJsonObject().toString();
    }
}
