package app.pay.bindcard.model;

/**
 * What the host hands the bind-card flow when it opens it; its url parameters arrive as the "1"/"0" flags of the
 * card-add link.
 */
public class CardAddBean {
    public UrlParams url_params;
    public app.cashier.model2.BusiAuthorizeInfo busi_authorize_info = new app.cashier.model2.BusiAuthorizeInfo();

    public static class UrlParams {
        public String is_set_pwd;
        public String is_auth;
        public String jump_one_key_sign = "";
        public String id_name_mask = "";
        public String mobile_mask = "";
        public String uid_mobile_mask = "";
        public BankInfo one_key_bank_info = new BankInfo();

        public boolean isSetPwd() {
            return "1".equals(is_set_pwd);
        }

        public boolean isAuth() {
            return "1".equals(is_auth);
        }
    }
}
