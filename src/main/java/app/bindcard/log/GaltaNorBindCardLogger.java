package app.bindcard.log;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.bindcard.ui.BindCardLogUtils;
import app.pay.pwd.action.PwdActionHandler;
import bindcard.model.BankCardData;

/**
 * The four-elements page's event logger: each event carries the bind-card base params, the card's
 * bank and type and the ID type chosen, and goes out through BindCardLogUtils.
 */
public class GaltaNorBindCardLogger implements PwdActionHandler {
    public Activity activity;
    public BankCardData cardResult;
    public String idType = "";

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void onEvent(String event, JSONObject params) {
        try {
            if (cardResult != null && cardResult.bank_info != null) {
                params.put("bank_name", cardResult.bank_info.bank_name);
                params.put("bank_type", cardResult.bank_info.card_type);
            }
            if (!params.has("id_type")) {
                params.put("id_type", idType);
            }
        } catch (JSONException ignore) {
        }
        BindCardLogUtils.onEvent(event, params);
    }

    public void logEvent(String event, JSONObject params) {
        onEvent(event, params);
    }

    private void log(String event, Object... pairs) {
        JSONObject params = BindCardLogUtils.buildParams();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException ignore) {
        }
        onEvent(event, params);
    }

    public void logResume() {
        log("wallet_addbcard_page_imp");
    }

    public void logBackPressed() {
        log("wallet_addbcard_page_back_click");
    }

    /** The ID type row was tapped. */
    public void e() {
        log("wallet_addbcard_page_idtype_click");
    }

    public void logInputStart(String field) {
        log("wallet_addbcard_page_input_start", "input_type", field);
    }

    public void logInputResult(String field, int result) {
        log("wallet_addbcard_page_input_result", "input_type", field, "result", result);
    }

    public void logInputCheck(String field, int result) {
        log("wallet_addbcard_page_input_check", "input_type", field, "result", result);
    }

    public void logIdCardCheck(int result, String errorType) {
        log("wallet_addbcard_page_idcard_check", "result", result, "error_type", errorType);
    }

    public void logNameCheck(int result, String errorType) {
        log("wallet_addbcard_page_name_check", "result", result, "error_type", errorType);
    }

    public void logInfoIconClick(String field) {
        log("wallet_addbcard_page_info_click", "input_type", field);
    }

    public void logNextStepClick() {
        log("wallet_addbcard_page_next_click");
    }

    public void logNextStepResult(int errorType, String result, String errorMsg) {
        log("wallet_addbcard_page_next_result", "error_type", errorType, "result", result, "error_message", errorMsg);
    }

    public void logPhoneAuthShown() {
        log("wallet_addbcard_page_phoneauth_imp");
    }

    public void logPhoneAuthClick() {
        log("wallet_addbcard_page_phoneauth_click");
    }

    public void logPhoneAuthHidden() {
        log("wallet_addbcard_page_phoneauth_hide");
    }

    public void logPhoneAuthResult(int type, String msg, String mobile) {
        log("wallet_addbcard_page_phoneauth_result", "result", type, "error_message", msg);
    }

    public void logResult(String result) {
        log("wallet_addbcard_page_submit_result", "result", result);
    }

    public void logResponse(int result, String code, String msg) {
        log("wallet_addbcard_page_submit_response", "result", result, "error_code", code, "error_message", msg);
    }

    public void logError(int errorType, String msg, String code) {
        log("wallet_addbcard_page_error_imp", "error_type", errorType, "error_code", code, "error_message", msg);
    }

    public void logDuration(long duration, String idType) {
        log("wallet_rd_custom_scenes_time", "scenes_name", "four_elements", "time", duration, "id_type", idType);
    }
}
