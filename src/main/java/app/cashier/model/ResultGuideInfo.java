package app.cashier.model;

import java.io.Serializable;
import java.util.ArrayList;
import app.auth.model.ProtocolItem;
import org.json.JSONObject;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The guide the result page offers after paying (open fingerprint or no-password pay, a voucher): its texts, picture and buttons.
 */
public class ResultGuideInfo implements ModelMarker, Serializable {
    public String guide_type = "";
    public String guide_style = "";
    public String title = "";
    public String sub_title = "";
    public String sub_title_color = "";
    public String sub_title_icon_url = "";
    public String header_desc = "";
    public String pic_url = "";
    public String button_text = "";
    public String confirm_btn_desc = "";
    public String cancel_btn_desc = "";
    public String cancel_btn_location = "";
    public String after_open_desc = "";
    public String voucher_amount = "";
    public String voucher_display_text = "";
    public String bio_type = "";
    public boolean is_button_flick = false;
    public String guide_message = "";
    public ArrayList<GuideSubItem> sub_guide_desc = new ArrayList<>();
    public String pswdQuota = "";
    public transient JSONObject protocol_group_names = new JSONObject();
    public ArrayList<ProtocolItem> protocol_list = new ArrayList<>();
}
