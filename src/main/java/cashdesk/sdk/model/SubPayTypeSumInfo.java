/*
 * Groups the pay types shown besides bank cards: how many to show, voucher messages, the sub pay
 * type list and the home-page presentation. The nested classes add a banner and the row where the
 * card list splits. Lists and nested objects start out empty rather than null.
 */
package cashdesk.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import galtanor.bridge.annotation.field.ModelMarker;

//下发多个银行卡以外支付方式聚合
public class SubPayTypeSumInfo implements ModelMarker, Serializable {

    /**
     * Has no initializer, so a response without it yields 0.
     */
    public int show_num; // 展示个数
    public ArrayList<String> voucher_msg_list = new ArrayList<>();
    public VoucherInfo voucher_info = new VoucherInfo();
    public ArrayList<SubPayTypeInfo> sub_pay_type_info_list = new ArrayList<>();
    public String home_page_show_style = ""; //首页展示形式
    public String home_page_guide_text = ""; //首页引导文案
    public HomePageBanner home_page_banner = new HomePageBanner(); //buttonbanner格式
    /**
     * Defaults to an empty ZoneSplitInfo whose other_card_info is itself an empty SubPayTypeInfo,
     * so the chain can be read without null checks.
     */
    public ZoneSplitInfo zone_split_info = new ZoneSplitInfo();

    /** Where the card list splits: the row that opens the other cards. */
    public static class ZoneSplitInfo implements ModelMarker, Serializable {
        public SubPayTypeInfo other_card_info = new SubPayTypeInfo();
    }

    /**
     * Banner-style home-page entry: text, button label and action, and a theme color.
     */
    public static class HomePageBanner implements ModelMarker, Serializable{
        public String banner_text = "";
        public String btn_text = "";
        public String btn_action = "";
        public String theme_color = "";
    }

}
