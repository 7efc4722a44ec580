package cashdesk.sdk.model;

import java.io.Serializable;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * The paying user as the cashier sees them: ids, real-name state and how payments are verified
 * (pwd_check_way "1" fingerprint, "3" no password, otherwise the password).
 */
public class UserInfo2 implements ModelMarker, Serializable {
    public String uid = "";
    public String pay_uid = "";
    public String auth_status = "";
    public String auth_url = "";
    public boolean is_new_user = false;
    public String pwd_check_way = "";
    public String real_check_type = "";
    public long balance_amount = 0L;
    public boolean need_complete_user_info = false;
    public String complete_hint_title = "";
    public String complete_type = "";
    public String complete_url = "";
    public String complete_lynx_url = "";
    public String m_name = "";
    public String certificate_type = "";
    public String certificate_num = "";
}
