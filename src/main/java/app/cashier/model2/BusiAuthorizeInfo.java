/*
 * Authorization state for a business binding, with a default for every field. When left unset, it
 * reads as not needing authorization, not authed and not in conflict. The click listener opens
 * conflict_action_url only when is_authed and is_conflict are both true.
 */
package app.cashier.model2;

import galtanor.bridge.annotation.field.ModelMarker;
import app.cashier.model.AgreementCheckInfo;

import java.io.Serializable;

public class BusiAuthorizeInfo implements ModelMarker, Serializable {
    public boolean is_need_authorize = false;
    public boolean is_authed = false;
    public boolean is_conflict = false;
    public String conflict_action_url = "";
    public IdInfo busi_auth_info = new IdInfo();
    public app.auth.model.AuthorizeContent busi_authorize_content = new app.auth.model.AuthorizeContent();
    public AgreementCheckInfo protocol_group_contents = new AgreementCheckInfo();
    public String uidMobileMask = "";
    public int needIdentify = 1;
    public int hasPass = 0;
    public int showOneStep = 1;
    public int isOneStep = 0;
    public String authType = "";
}
