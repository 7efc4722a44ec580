package app.cashier.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;
import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The no-password guide shown with a payment: whether to guide, whether its box starts ticked, and the per-payment quota.
 */
public class AgreementCheckInfo implements ModelMarker, Serializable {
    public boolean need_guide = false;
    public boolean is_checked = false;
    public String pswdQuota = "";
    public boolean is_show_button = false;
    public String button_text = "";
    public String guide_message = "";
    public JSONObject protocol_group_names;
    public ArrayList<ProtocolInfo> protocol_info = new ArrayList<>();
    // The guide page's title, style ("UpQuotaV2": gray subtitle), subtitles and agreements.
    public String title = "";
    public String guide_style = "";
    public ArrayList<GuideSubItem> sub_guide_desc = new ArrayList<>();
    public ArrayList<app.auth.model.ProtocolItem> protocol_list = new ArrayList<>();

    /** The guide's agreements of one group, as the agreement page takes them. */
    public ArrayList<JSONObject> getProtocolJsonListByGroup(String groupName) {
        ArrayList<JSONObject> jsonList = new ArrayList<>();
        for (ProtocolInfo protocol : protocol_info) {
            if (TextUtils.equals(groupName, protocol.group)) {
                JSONObject json = app.util.CJPayViewUtils.toJsonObject(protocol);
                if (json != null) {
                    jsonList.add(json);
                }
            }
        }
        return jsonList;
    }
}
