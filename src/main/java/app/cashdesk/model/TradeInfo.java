/*
 * Trade record with times, order numbers, amounts, status and type fields, ids, currency, stat
 * info and the fund list of a combined payment. Most fields default to empty strings or 0L.
 * currency starts null and isTradeAgain starts false. toJsonString writes only part of these
 * fields as JSON text.
 */
package app.cashdesk.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import galtanor.bridge.annotation.field.ModelMarker;

public class TradeInfo implements ModelMarker,Serializable {
    public long create_time = 0L;
    public long expire_time = 0L;
    public String out_trade_no = "";//商家订单号
    public String return_url = "";//商家return_url
    public long trade_amount = 0L;//商家下单金额
    public String trade_desc = "";//订单描述
    public String trade_name = "";//订单标题
    public String trade_no = "";//支付订单号
    /** A second pay of the same trade (the guides report it as their source). */
    public boolean isTradeAgain;
    public String trade_status = "";//订单状态
    public long trade_time = 0L;//订单提交时间
    public String trade_type = "";
    public long pay_amount = 0L;
    public String amount_can_change = "";
    public String trade_status_desc_msg = "";
    public String credit_pay_installment_desc = "";
    public long amount = 0L;
    /**
     * An int, unlike amount and the other money fields, which are long.
     */
    public int real_amount = 0;//真实金额
    public String ext_uid = "";
    public String merchant_id = "";
    public long pay_time = 0L;//完成支付的时间
    public String pay_trade_no = "";
    public String pay_type = "";
    public String ptcode = "";
    public String status = "";
    public String uid = "";
    public String currency;

    public TradeStatInfo stat_info = new TradeStatInfo();
    /**
     * Starts as an empty list, not null.
     */
    public ArrayList<FundItem> combine_pay_fund_list = new ArrayList<>();

    /** One part of a combined payment: what paid it and how much. */
    public static class FundItem implements ModelMarker, Serializable {
        public String fund_type_desc = "";
        public String fund_amount_desc = "";
    }

    public static class TradeStatInfo implements ModelMarker{
        public int scene;//场景
    }


    /**
     * Writes 15 fields under their own names. trade_amount, pay_amount, trade_status, trade_type,
     * currency, isTradeAgain, stat_info and the fund list, among others, are left out, so they are
     * lost in this JSON.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("create_time", this.create_time);
            jsonObject.put("expire_time", this.expire_time);
            jsonObject.put("pay_time", this.pay_time);
            jsonObject.put("merchant_id", this.merchant_id);
            jsonObject.put("out_trade_no", this.out_trade_no);
            jsonObject.put("amount", this.amount);
            jsonObject.put("trade_desc", this.trade_desc);
            jsonObject.put("trade_name", this.trade_name);
            jsonObject.put("trade_no", this.trade_no);
            jsonObject.put("status", this.status);
            jsonObject.put("trade_time", this.trade_time);
            jsonObject.put("pay_type", this.pay_type);
            jsonObject.put("ptcode", this.ptcode);
            jsonObject.put("real_amount", this.real_amount);
            jsonObject.put("uid", this.uid);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the caller gets an empty string, unlike PtcodeTradeInfo, which returns
            // null.
            return "";
        }
    }
}
