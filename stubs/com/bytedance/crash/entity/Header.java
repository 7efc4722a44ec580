// Stand-in for the crash SDK's report header: app and device facts.
package com.bytedance.crash.entity;

import android.content.Context;
import android.os.Build;
import com.bytedance.crash.util.App;
import org.json.JSONException;
import org.json.JSONObject;

public class Header {
    private final JSONObject json = new JSONObject();

    public Header(Context context) {
        try {
            if (context != null) {
                json.put("package", context.getPackageName());
                json.put("process_name", App.getCurProcessName(context));
            }
            json.put("os", "Android");
            json.put("os_api", Build.VERSION.SDK_INT);
            json.put("device_model", Build.MODEL);
            json.put("cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        } catch (JSONException ignored) {
        }
    }

    public JSONObject getHeaderJson() {
        return json;
    }

    public static boolean is64BitDevice() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    public static boolean isX86Device() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                return true;
            }
        }
        return false;
    }
}
