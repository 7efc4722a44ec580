package app.pay.bindcard.model;

import app.cashier.model2.BaseResponse;

/** The pay server's answer to a bind-card step (verify identity info, sign, bind). */
public class BindCardResponse extends BaseResponse {
    public String member_biz_order_no = "";
    public SignCardMap sign_card_map = new SignCardMap();
    public app.cashier.model2.BusiAuthorizeInfo busi_authorize_info = new app.cashier.model2.BusiAuthorizeInfo();
    /** busi_authorize_info as the server sent it (JSON text), handed on to the real-name page. */
    public String busi_authorize_info_str = "";
    /** The flags of the bind-card order (password set, real name, one-key banks...). */
    public CardAddBean.UrlParams url_params = new CardAddBean.UrlParams();

    /** The order as the bind pages read it (RenlatixContext.bindCardParams). */
    public CardAddBean toCardAddBean() {
        CardAddBean bean = new CardAddBean();
        bean.code = code;
        bean.msg = msg;
        bean.url_params = url_params;
        // The server sends the authorization as text (busi_authorize_info_str); the object is read from it when it parses.
        app.cashier.model2.BusiAuthorizeInfo sent = app.util.CJPayViewUtils.fromJson(busi_authorize_info_str, app.cashier.model2.BusiAuthorizeInfo.class);
        bean.busi_authorize_info = sent != null ? sent : busi_authorize_info;
        bean.busi_authorize_info_str = busi_authorize_info_str;
        return bean;
    }
}
