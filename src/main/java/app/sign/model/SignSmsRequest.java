package app.sign.model;

import app.pay.enigma.RiskReport;
import galtanor.bridge.annotation.field.ModelMarker;

import java.io.Serializable;

/**
 * The card to re-sign as the send_sign_sms and sign_card requests name it: its sign order, the
 * card and the reserved mobile the user typed.
 */
public class SignSmsRequest implements ModelMarker, Serializable {
    public String sign_order_no = "";
    public String smch_id = "";
    public String pay_uid = "";
    public String bank_name = "";
    public String card_no = "";
    public boolean is_need_card_info;
    public String bank_mobile_no = "";
    public String bank_card_id = "";
    public String pay_route_id = "";
    public transient RiskReport secure_request_params;
}
