/*
 * Channel data carried inside PayParams of a pay response. It holds flat string fields such as
 * ids, nonce_str, timestamp and sign, plus nested show settings for the confirm page and result
 * page, and the merchant, trade, user, pay type and process objects. Nearly every field starts as
 * an empty string, zero, false or a fresh object, so unset values read as empty rather than null.
 * used_paytype_info alone starts null, and userPayTypeInfoV2 reports whether it has been set.
 */
package app.cashdesk.model;

import com.android.ttcjpaysdk.integrated.counter.data.UserAgreement;

import app.cashier.model.AgreementCheckInfo;
import app.cashier.model.PayAccountInfo;
import app.cashier.model.PayInfo;
import app.cashier.model.TopRightBtnInfo;
import cashdesk.sdk.model.UserInfo2;
import cashdesk.sdk.model.ProcessInfo;
import galtanor.bridge.annotation.field.ModelMarker;

public class ChannelData  implements ModelMarker{
    public int pwd_check_way = 0;
    public boolean need_resign_card = false;
    public String merchant_id = "";
    public String app_id = "";
    public String partner_id = "";
    public String prepay_id = "";
    public String nonce_str = "";
    public String timestamp = "";
    public String order_info = "";
    public String sign = "";
    public String sign_type = "";
    public String mweb_url = "";

    /**
     * 收银台展示信息
     */
    public PayShowConf cashdesk_show_conf = new PayShowConf();

    /**
     * 结果页
     */
    public ResultPageShowConf result_page_show_conf = new ResultPageShowConf();

    /**
     * Result page settings, where each int defaults to 0 and each string to empty.
     */
    public static class ResultPageShowConf implements ModelMarker{
        public int remain_time = 0;//锁单时间
        public int third_remain_time = 0;//第三方锁单时间
        public String success_desc = "";//成功态描述
        public String success_url = "";//成功态链接
        public String success_btn_desc = "";//操作按钮描述文案
        public int query_result_times = 0;//未知态查询时间
        public int show_style = 0;//结果页样式
    }

    /**
     * 已使用的支付方式信息
     */
    public UsedPaytypeInfo used_paytype_info;

    /**
     * True only when used_paytype_info is set, because it is the one nested object here with no
     * default. Call this before reading its card fields.
     */
    public boolean userPayTypeInfoV2() {
        return used_paytype_info != null;
    }

    /**
     * Masked card number and phone, bank name and bank_card_id of the pay type already used.
     */
    public static class UsedPaytypeInfo implements ModelMarker{
        public String bank_card_id = "";
        public String card_no_mask = "";
        public String mobile_mask = "";
        public String bank_name = "";
    }

    /**
     * Confirm page settings: button text, user agreement, optional left-time display, page style
     * and a BioOpenGuide.
     */
    public static class PayShowConf implements ModelMarker {
        public String confirm_btn_desc = "";
        public UserAgreement user_agreement =new UserAgreement();
        public boolean whether_show_left_time = false;
        public long left_time = 0L;
        public int show_style = 0;//确认支付页样式
        public BioOpenGuide bio_open_guide = new BioOpenGuide();

    }

    public MerchantInfo merchant_info = new MerchantInfo();
    public PayAccountInfo secondary_confirm_info = new PayAccountInfo();
    public PayTypeInfo2 paytype_info = new PayTypeInfo2();
    public ProcessInfo process_info = new ProcessInfo();
    public TradeInfo trade_info = new TradeInfo();
    public UserInfo2 user_info = new UserInfo2();
    public PayInfo pay_info = new PayInfo();
    public AgreementCheckInfo nopwd_guide_info = new AgreementCheckInfo();
    public int show_no_pwd_button = 0;//是否需要展示使用免密/生物支付的二次授权弹窗
    public int show_no_pwd_confirm_page = 0;//是否直接跳转到生物/免密验证页
    public TopRightBtnInfo top_right_btn_info = new TopRightBtnInfo();//最右上角的header信息


}
