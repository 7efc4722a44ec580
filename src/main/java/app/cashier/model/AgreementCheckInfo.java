package app.cashier.model;

import java.io.Serializable;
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
}
