package app.pay.sdk.cashdesk.counter.model;

import cashdesk.sdk.model.HttpRiskInfo;
import galtanor.bridge.annotation.field.ModelMarker;

import java.util.ArrayList;

/**
 * What a pay request sends about the trade: its numbers and amounts, the pay type, the vouchers,
 * the card or credit plan it pays with and the risk information.
 */
public class TradeRequest implements ModelMarker {
    public String trade_no = "";
    public String out_trade_no = "";
    public int trade_amount = 0;
    public int pay_amount = 0;
    public String merchant_id = "";
    public String pay_type = "";
    public Object process_info;
    public ArrayList<String> voucher_no_list = new ArrayList<>();
    public CardItem card_item;
    public String combine_type = "";
    public CreditItem credit_item;
    public HttpRiskInfo risk_info = new HttpRiskInfo();
}
