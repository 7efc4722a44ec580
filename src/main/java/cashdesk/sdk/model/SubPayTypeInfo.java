package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * One pay method besides the bank cards (balance, credit, income, a new card, ...).
 */
public class SubPayTypeInfo implements ModelMarker, Serializable {
    public String sub_pay_type = "";
    /** Whether the method is listed on the counter's first page. */
    public boolean home_page_show = false;
    public int index = 0;
    public String icon_url = "";
    public String status = "";
    public String title = "";
    public String sub_title = "";
    public String mark = "";
    public String identity_verify_way = "";
    public boolean choose = false;
    public PayTypeData pay_type_data = new PayTypeData();
}
