// Stand-in for the pay SDK's entry point. Billing is not rebuilt here: pay bridge calls are answered as failed (unpaid).
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class TTCJPayUtils {
    private static final TTCJPayUtils INSTANCE = new TTCJPayUtils();

    public static TTCJPayUtils getInstance() {
        return INSTANCE;
    }

    public void handleDalneLioMethod(Context context, String method, JSONObject params, ICJPayXBridgeCallback callback) {
        Map<String, Object> ret = new HashMap<>();
        ret.put("method", method);
        ret.put("msg", "pay service unavailable");
        callback.fail(ret);
    }
}
