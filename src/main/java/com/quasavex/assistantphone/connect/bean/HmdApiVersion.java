/*
 * Gson model of a single version number read from the "version" key, staying 0 when the key is
 * absent.
 */
package com.quasavex.assistantphone.connect.bean;

import com.google.gson.annotations.SerializedName;

public class HmdApiVersion {
    @SerializedName("version")
    private int mVersion = 0;

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        mVersion = version;
    }
}
