// Stand-in for the Alipay SDK's pay call (billing): answers that the order was not paid (resultStatus 4000) unless a test sets the answer.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextResultStatus = "4000";

    /** Sets the resultStatus the following payments answer with ("9000" paid, "6001" cancelled, "4000" failed). */
    public static void setNextResultStatus(String status) {
        nextResultStatus = status == null ? "4000" : status;
    }

    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "15.8.17";
    }

    /** The order string's payment, answered as Alipay does: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = nextResultStatus;
        return "resultStatus={" + status + "};memo={" + memo(status) + "};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("memo", memo(nextResultStatus));
        result.put("result", "");
        return result;
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "paid";
            case "6001":
                return "cancelled by the user";
            default:
                return "not paid";
        }
    }
}
