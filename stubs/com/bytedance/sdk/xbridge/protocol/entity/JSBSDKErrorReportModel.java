// Stand-in for the bridge SDK's error report of one call: logged when a call fails.
package com.bytedance.sdk.xbridge.protocol.entity;

import android.util.Log;
import android.view.View;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSBSDKErrorReportModel {
    public String jsbBridgeSdk;
    public String jsbUrl;
    public String jsbMethodName;
    public Integer jsbErrorCode;
    public View view;
    public final Map<String, Object> extensions = new LinkedHashMap<>();

    public void putJsbExtension(String key, Object value) {
        extensions.put(key, value);
    }

    public void reportJSBErrorModel(Object errorReportModel) {
        Log.w("BDXBridge", "jsb error " + jsbMethodName + " code=" + jsbErrorCode + " " + extensions);
    }

    public void reportSecurePublicKeyStatus() {
        Log.w("BDXBridge", "secure public key status " + extensions);
    }
}
