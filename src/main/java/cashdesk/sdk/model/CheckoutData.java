/*
 * Holds the checkout home response: a result code and message plus nested blocks for display
 * settings, merchant, trade, user, pay types, pass parameters, discounts and guides. Most nested
 * fields start as empty instances, so a response missing a block still leaves a usable object.
 * used_paytype_info and CashdeskShowConf.notice_info are the exceptions and stay null until set.
 * The helper methods read across these blocks: the pass redirect URL, the auth status and whether
 * a used pay type was sent.
 */
package cashdesk.sdk.model;

import android.text.TextUtils;

import com.android.ttcjpaysdk.thirdparty.data.CJPayUserAgreement;

import org.json.JSONException;
import org.json.JSONObject;

import app.cashdesk.model.MerchantInfo;
import app.cashdesk.model.TradeInfo;
import app.cashier.model.AgreementCheckInfo;
import app.cashier.model.PayAccountInfo;
import app.cashier.model.PayInfo;
import app.cashier.model.ResultGuideInfo;
import app.cashier.model.TopRightBtnInfo;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 首页消息回包
 */
public class CheckoutData implements ModelMarker{

    /**
     * Empty strings rather than null are the defaults, so string comparisons on an unfilled
     * response never meet null.
     */
    public String code = "";
    public String msg = "";
    public CashdeskShowConf cashdesk_show_conf = new CashdeskShowConf();
    public MerchantInfo merchant_info = new MerchantInfo();
    public PayTypeInfo paytype_info = new PayTypeInfo();
    public ProcessInfo process_info = new ProcessInfo();
    public PayAccountInfo secondary_confirm_info = new PayAccountInfo();
    public TradeInfo trade_info = new TradeInfo();
    public UserInfo2 user_info = new UserInfo2();
    public ResultPageConfig result_page_show_conf = new ResultPageConfig();
    public PassParams pass_params = new PassParams();
    public PayInfo pay_info = new PayInfo();
    public boolean need_resign_card = false;
    public AgreementCheckInfo nopwd_guide_info = new AgreementCheckInfo();  // C端引导信息
    public int show_no_pwd_button = 0; // 是否展示"免密支付"按钮 0-不展示，1-展示
    public int show_no_pwd_confirm_page = 0; // 是否展示"免密支付"确认页 0-不展示，1-展示
    public PreBioGuideInfo pre_bio_guide_info = new PreBioGuideInfo(); //生物识别引导信息
    public TopRightBtnInfo top_right_btn_info = new TopRightBtnInfo();  //收银台右上角按钮的信息
    public boolean skip_bio_confirm_page = false; //是否跳过生物识别确认页
    /**
     * Unlike its neighbours this block has no default instance, so null here means the response
     * carried no used pay type; userPayTypeInfoV2 tests exactly that.
     */
    public UsedPayTypeInfo used_paytype_info;
    public ResultGuideInfo result_guide_info = new ResultGuideInfo(); //结果页引导信息
    public DiscountInfo discount_info = new DiscountInfo();

    /**
     * Walks pass_params then ext and yields redirectUrl only when both exist and the URL is
     * non-empty. An empty redirectUrl (the default "") gives null, the same as a missing block.
     */
    public String getUnionPassUrl() {
        return (pass_params != null) && pass_params.ext != null && !TextUtils.isEmpty(pass_params.ext.redirectUrl) ? pass_params.ext.redirectUrl : null;
    }

    /**
     * True only when auth_status is exactly "1"; TextUtils.equals also gives false, without
     * throwing, when auth_status is null.
     */
    public boolean isAuth() {
        return TextUtils.equals("1", user_info.auth_status);
    }

    /**
     * Reports whether used_paytype_info was set, which is the only thing that separates its
     * presence from its absence.
     */
    public boolean userPayTypeInfoV2() {
        return used_paytype_info != null;
    }

    public static class CashdeskShowConf implements ModelMarker {
        public String confirm_btn_desc = "";
        public CJPayUserAgreement user_agreement = new CJPayUserAgreement();
        public ThemeInfo theme = new ThemeInfo();
        public boolean whether_show_left_time = false;
        /**
         * Remaining time as a long, which is meant to go together with whether_show_left_time.
         */
        public long left_time = 0l;
        public int show_style = 0; //标识是否展示营销版式，1代表营销版式
        public BioOpenGuide bio_open_guide = new BioOpenGuide(); // 生物识别开通引导信息
        public String withdraw_arrival_time = "";
        /** The notice shown on top of the withdraw page; null when there is none. */
        public NoticeInfo notice_info;
    }

    /** A notice line of the withdraw page. */
    public static class NoticeInfo implements ModelMarker {
        public String notice = "";
    }

    public static class ThemeInfo implements ModelMarker {
        public String button_color = "";
        public String font_color = "";
        public String button_shape = "";
        public String amount_color = "";
        public String pay_type_msg_color = "";
        public String pay_type_mark_style = "";
        public String pay_type_mark_color = "";
        public String pay_type_mark_shape = "";
        public String trade_name_color = "";

        /**
         * Copies the nine theme fields under keys equal to their field names. If a JSONException
         * occurs, the trace is printed and the partly filled object is returned, not null.
         */
        public JSONObject parseThemeToJson() {
            JSONObject js = new JSONObject();
            try {
                js.put("button_color", button_color);
                js.put("font_color", font_color);
                js.put("button_shape", button_shape);
                js.put("amount_color", amount_color);
                js.put("pay_type_msg_color", pay_type_msg_color);
                js.put("pay_type_mark_style", pay_type_mark_style);
                js.put("pay_type_mark_color", pay_type_mark_color);
                js.put("pay_type_mark_shape", pay_type_mark_shape);
                js.put("trade_name_color", trade_name_color);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return js;
        }
    }

    /**
     * The card the user paid with last time: masked card number and phone, bank name, and per-type
     * statuses in exts.
     */
    public static class UsedPayTypeInfo implements ModelMarker{
        public String bank_card_id = "";
        public String card_no_mask = "";
        public String mobile_mask = "";
        public String bank_name = "";
        public PayTypeExts exts = new PayTypeExts();

    }

    public static class PayTypeExts implements ModelMarker{
        public String balance_status = "";
        public String bank_card_status = "";
        public String credit_status = "";
    }

}
