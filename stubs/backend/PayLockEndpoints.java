// Test stand-in of the pay server's password lock, on top of P14's trade confirm: the wrong password that uses the
// last try is answered with the lock tip's buttons (forget password: action 6, the set-password guide; cancel: 1).
package backend;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayLockEndpoints {

    private PayLockEndpoints() {
    }

    /** Puts the lock on the server (a test's data): trade confirm answers through this, the password having triesLeft tries. */
    public static void lockAfter(int triesLeft) {
        P13Endpoints.passwordTriesLeft.set(triesLeft);
        PayGateway.register("bytepay.cashdesk.trade_confirm", PayLockEndpoints::tradeConfirm);
    }

    static JSONObject tradeConfirm(Map<String, String> params, JSONObject biz) throws JSONException {
        JSONObject answer = P14Endpoints.tradeConfirm(params, biz);
        if ("CD002005".equals(answer.optString("code")) && answer.optInt("remain_retry_count") == 0) {
            answer.put("button_info", new JSONObject().put("button_status", "1").put("button_type", "2")
                    .put("page_desc", "The pay password is locked").put("left_button_desc", "Cancel").put("left_button_action", 1)
                    .put("right_button_desc", "Forgot password").put("right_button_action", 6));
        }
        return answer;
    }
}
