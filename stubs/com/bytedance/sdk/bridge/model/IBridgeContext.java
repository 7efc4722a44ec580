// Stand-in for the bridge SDK's context of one bridge call: where it came from and how it is answered.
package com.bytedance.sdk.bridge.model;

import android.app.Activity;

public interface IBridgeContext {
    void callback(BridgeResult result);

    Activity getActivity();

    default String getCallBackId() {
        return "";
    }
}
