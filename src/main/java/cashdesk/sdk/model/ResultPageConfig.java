/*
 * Holds a result page's display settings: banners, button and message texts, a URL, a style code
 * and several counters. Every field starts non-null, and the numbers start at 0.
 */
package cashdesk.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import galtanor.bridge.annotation.field.ModelMarker;

public class ResultPageConfig implements Serializable, ModelMarker {
    public ArrayList<?> discount_banner = new ArrayList<>();
    public DiscountBannerInfo middle_banner = new DiscountBannerInfo();
    public int query_result_times = 0;
    public int remain_time = 0;
    public String result_desc = "";
    public int show_style = 0;
    public String success_btn_desc = "";
    public String success_desc = "";
    public String success_url = "";
    public int third_remain_time = 0;
    public String withdraw_result_page_desc = "";
}
