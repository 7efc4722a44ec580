package pay.sdk.core.member.bindcard.model;

import app.cashier.model2.BaseResponse;

/** The pay server's answer to creating a one-key sign order with the chosen bank. */
public class QuickBindOrder extends BaseResponse {
    public String member_biz_order_no = "";
}
