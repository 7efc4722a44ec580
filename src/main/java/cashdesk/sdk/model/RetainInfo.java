package cashdesk.sdk.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import galtanor.bridge.annotation.field.ModelMarker;
import pay.sdk.base.core.ui.data.KeepDialogItem;

/**
 * 挽留信息
 */
public class RetainInfo implements ModelMarker, Serializable {

    /**
     * Boxed Boolean, so it may be null after deserialisation; toJson() then leaves the key out.
     */
    public Boolean is_retained = false;
    public String retain_type = "";
    public String position = "";
    /** MD5 of the trade number the keep dialog was shown for (stored locally, read back on query). */
    public String hashedTradeNo = "";
    /** Whether the verify pages keep the user with the dialog (once per trade). */
    public boolean need_verify_retain = false;

    /** The server's keep-dialog window: whether to show it, its title, button and messages. */
    public boolean show_retain_window = false;
    public String title = "";
    public String retain_button_text = "";
    public boolean show_choice_pwd_check_way = false;
    public String choice_pwd_check_way_title = "";
    /** The check the retain's other button goes on with: "1" fingerprint, else the password. */
    public String choice_pwd_check_way = "";
    /** Old style: one message each, the marked part between two '$'. */
    public String retain_msg_text = "";
    public String retain_msg_bonus = "";
    /** New style: a row per voucher (voucher_type 1 now, 2 next). */
    public ArrayList<KeepDialogItem> retain_msg_text_list = new ArrayList<>();
    public ArrayList<KeepDialogItem> retain_msg_bonus_list = new ArrayList<>();

    /** The new style sends the messages as lists. */
    public boolean isNewStyle() {
        return !retain_msg_text_list.isEmpty() || !retain_msg_bonus_list.isEmpty();
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null fields are left out rather than written as JSON null.
            if (is_retained != null) {
                jsonObject.put("is_retained", is_retained);
            }

            if (retain_type != null) {
                jsonObject.put("retain_type", retain_type);
            }

            if (position != null) {
                jsonObject.put("position", position);
            }
        } catch (Exception e) {
            // Any failure gives null, not an empty JSON string.
            return null;
        }
        return jsonObject.toString();
    }
}
