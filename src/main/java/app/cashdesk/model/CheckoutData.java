/*
 * Checkout data for the pay desk: the pay type items with their sorted ptcodes and default ptcode,
 * show settings with theme, popup and help, and the trade and merchant info. It also holds
 * fe_metrics as a JSON object. isSignAndPay tells whether pay_source equals sign_and_pay.
 */
package app.cashdesk.model;

import java.util.ArrayList;

import org.json.JSONObject;

import galtanor.bridge.annotation.field.ModelMarker;

public class CheckoutData implements ModelMarker {
    public String default_ptcode = "";
    public int show_num;

    /**
     * 标记是否为 SignAndPay 下单进入收银台
     */
    public String pay_source;

    /**
     * The constant is compared first, so a null pay_source gives false instead of throwing.
     */
    public boolean isSignAndPay() {
        return "sign_and_pay".equals(pay_source);
    }

    public ArrayList<PayTypeInfo> paytype_items = new ArrayList<>();
    public ArrayList<String> sorted_ptcodes = new ArrayList<>();

    /**
     * Pay desk show settings. Unlike ChannelData's PayShowConf, this one also carries a theme, a
     * popup, help info and a discount-price flag.
     */
    public static class CashDeskShowConf implements ModelMarker {
        public ThemeConfig theme = new ThemeConfig();//配色
        public String half_screen_upper_msg;//半屏展示文案
        public String confirm_btn_desc;
        public boolean whether_show_left_time = false;
        public long left_time_s;//剩余时间
        public long remain_time_s;
        public int show_style;
        public PopupInfo popup_info = new PopupInfo();
        public int result_page_show_style; // 结果页样式
        public HelpInfo help_info = new HelpInfo();
        public int query_result_time_s;
        public boolean is_show_discount_price = false;
    }

    /**
     * A show_help flag with tel, qq and content strings.
     */
    public static class HelpInfo implements ModelMarker {
        public boolean show_help;
        public String tel;
        public String qq;
        public String content;
    }

    public CashDeskShowConf cashdesk_show_conf = new CashDeskShowConf();
    public TradeInfo trade_info = new TradeInfo();
    public MerchantInfo merchant_info = new MerchantInfo();

    public static class ThemeConfig implements ModelMarker {
        public String font_color;//字体颜色
        public String amount_color;//金额颜色
        public String button_color;//按钮颜色
        public String button_shape;//按钮倒角
        public String pay_type_mark_color;//支付方式标签颜色
        public String pay_type_msg_color;//支付方式标签字体颜色
        public String pay_type_mark_shape;//支付方式标签倒角
        public String pay_type_mark_style;//支付方式标签
        public String trade_name_color;//商品名称颜色
    }

    /**
     * Starts as an empty JSONObject, not null.
     */
    public JSONObject fe_metrics = new JSONObject();
}
