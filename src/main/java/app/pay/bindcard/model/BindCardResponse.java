package app.pay.bindcard.model;

import app.cashier.model2.BaseResponse;

/** The pay server's answer to a bind-card step (verify identity info, sign, bind). */
public class BindCardResponse extends BaseResponse {
    public String member_biz_order_no = "";
    public SignCardMap sign_card_map = new SignCardMap();
    public app.cashier.model2.BusiAuthorizeInfo busi_authorize_info = new app.cashier.model2.BusiAuthorizeInfo();
    /** busi_authorize_info as the server sent it (JSON text), handed on to the real-name page. */
    public String busi_authorize_info_str = "";
}
