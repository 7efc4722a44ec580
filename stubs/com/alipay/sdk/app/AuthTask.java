// Stand-in for the Alipay SDK's account authorization (a sign-in service, not rebuilt): no Alipay app answers here, so every authorization ends unauthorized (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /** The authorization of authInfo, answered as Alipay does: resultStatus, memo and result; always not authorized here. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available");
        result.put("result", "");
        return result;
    }
}
