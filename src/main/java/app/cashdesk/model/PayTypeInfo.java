/*
 * One pay type item shown at checkout. It holds the ptcode, status, texts, icons and marks, their
 * tt_ variants, the account fields and the sign status. The nested CashdeskPayTypeData sits
 * alongside its paytype_item_info string.
 */
package app.cashdesk.model;

import java.util.ArrayList;

import galtanor.bridge.annotation.field.ModelMarker;

public class PayTypeInfo  implements ModelMarker{
    public String ptcode = "";
    public int status = 0;
    public String icon_url = "";
    public String title = "";
    public String sub_title = "";
    public String sub_title_color = "";
    public String mark = "";
    public ArrayList<String> mark_array = new ArrayList<>();
    public String tips_msg = "";
    /**
     * need_pwd is a String, not a boolean, so checks must compare its text.
     */
    public String need_pwd = "";
    public String tt_mark = "";
    public String mobile_mask = "";//脱敏后的手机号
    public String tt_title="";
    public String tt_sub_title="";
    public String tt_sub_title_icon="";
    public String tt_icon_url = "";

    public String account_type = "";
    public String account = "";
    public String account_name = "";

    public CashdeskPayTypeData paytype_item = new CashdeskPayTypeData();
    public String paytype_item_info = "";

    public int sign_status = 0;//签约状态，默认值为0

}
