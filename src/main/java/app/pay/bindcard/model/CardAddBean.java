package app.pay.bindcard.model;

/**
 * What the host hands the bind-card flow when it opens it; its url parameters arrive as the "1"/"0" flags of the
 * card-add link.
 */
public class CardAddBean {
    public UrlParams url_params;
    public app.cashier.model2.BusiAuthorizeInfo busi_authorize_info = new app.cashier.model2.BusiAuthorizeInfo();
    /** The flow's process info, whether a pay password is set after binding, whether the card info is asked for. */
    public String processInfo = "";
    public boolean goSetPwd;
    public boolean isNeedCardInfo;
    /** The user authorized the use of the account's real name (its masked name and ID number are sent). */
    public boolean authorizeClicked;
    /** A card bound in a pay flow, to pay the order's price at once. */
    public boolean bindCardThenPay;
    public String productPrice = "";

    public boolean isBindCardThenPay() {
        return bindCardThenPay;
    }

    public String getProductPrice() {
        return productPrice;
    }

    /** Every bank of the list goes to one-key signing. */
    public boolean isAllJumpOneKeySignOptimize() {
        return url_params != null && "1".equals(url_params.jump_one_key_sign);
    }

    public static class UrlParams {
        public String is_set_pwd;
        public String is_auth;
        public String jump_one_key_sign = "";
        public String id_name_mask = "";
        public String mobile_mask = "";
        public String uid_mobile_mask = "";
        public String id_code_mask = "";
        public String sign_order_no = "";
        public String smch_id = "";
        public String card_copywriting_info = "";
        public String pay_uid = "";
        public BankInfo one_key_bank_info = new BankInfo();

        public boolean isSetPwd() {
            return "1".equals(is_set_pwd);
        }

        public boolean isAuth() {
            return "1".equals(is_auth);
        }
    }
}
