package app.pay.bindcard.model;

/**
 * What the host hands the bind-card flow when it opens it; its url parameters arrive as the "1"/"0" flags of the
 * card-add link.
 */
public class CardAddBean extends app.cashier.model2.BaseResponse {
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
    /** busi_authorize_info as the card-add answer sends it (JSON text). */
    public String busi_authorize_info_str = "";
    public com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService.SourceType sourceType;
    public VerifyPwdCopywritingInfo verify_pwd_copywriting_info = new VerifyPwdCopywritingInfo();
    public UserInfo user_info = new UserInfo();
    public PassParams pass_params = new PassParams();
    /** The card number field takes the focus when the card-bin page opens. */
    public boolean cardBinAutoFocus;

    /** The card is bound while a pay front (counter) picks its pay method. */
    public boolean isSelectBankInCounter() {
        return sourceType == com.android.ttcjpaysdk.base.service.ICJPayNormalBindCardService.SourceType.FrontPay;
    }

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
        public String id_type = "";
        public String sign_order_no = "";
        public String smch_id = "";
        public String card_copywriting_info = "";
        public String pay_uid = "";
        /** "1": the password check is skipped, the card number page opens at once. */
        public String skip_pwd = "";
        public String allow_trans_card_type = "";
        public BankInfo one_key_bank_info = new BankInfo();

        public boolean isSetPwd() {
            return "1".equals(is_set_pwd);
        }

        public boolean isAuth() {
            return "1".equals(is_auth);
        }
    }

    /** The copy of the password check page. */
    public static class VerifyPwdCopywritingInfo {
        public String title = "";
        public String sub_title = "";
        public String display_desc = "";
    }

    public static class UserInfo {
        /** A user without real name is guided to the real-name page first. */
        public boolean need_auth_guide;
    }

    /** A union-pay pass the server asks for, with the page that does it. */
    public static class PassParams {
        public boolean is_need_union_pass;
        public String url = "";
    }
}
