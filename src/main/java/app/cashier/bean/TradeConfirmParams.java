package app.cashier.bean;

import app.pay.enigma.RiskReport;
import app.util.CJPayViewUtils;
import cashdesk.sdk.model.OneTimePassword;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * Body of a trade confirm request: the trade numbers plus whatever the verification step adds
 * (password, certificate, sms code, one-time password, token). Serialized field by field.
 */
public class TradeConfirmParams implements ModelMarker {
    public String trade_no = "";
    /** The counter's process, which the pay server confirms the trade in. */
    public cashdesk.sdk.model.ProcessInfo process_info;
    public String out_trade_no = "";
    /** The amount in fen of the trade this confirm makes (a withdraw's typed amount); 0 when the trade has its own. */
    public long trade_amount;
    public String pwd;
    public String pwd_type;
    public String cert_code;
    public String cert_type;
    public String sms;
    public OneTimePassword one_time_pwd;
    public String req_type;
    public boolean nonblock_anti_laundering_canceled = false;
    public String token;
    public boolean selected_open_nopwd = false;
    public String no_pwd_confirm_hide_period;
    public RiskReport secure_request_params;
    public app.cashier.model.FaceCheckParam face_verify_params;

    public String toJsonString() {
        return CJPayViewUtils.toJsonObject(this).toString();
    }
}
