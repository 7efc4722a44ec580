package app.face.bean;

import app.cashier.model2.BaseResponse;

/**
 * The pay server's live-detection ticket: the ticket (for an H5 check, the page to open), the
 * scene it is issued for and the face scene the check runs in.
 */
public class FaceTicketResponse extends BaseResponse {
    public String ticket = "";
    public String scene = "";
    public String face_scene = "";
    /** "KSKJFIA" (H5 check) or "AILABFIA" (AILab check). */
    public String live_route = "";
    public boolean is_signed = false;
    public String agreement_desc = "";
    public String agreement_url = "";
    public String name_mask = "";
    /** Whether the check compares with a reference photo on record. */
    public boolean has_src = false;
    public boolean need_check_box = false;

    public boolean isAILab() {
        return "AILABFIA".equals(live_route);
    }

    public boolean hasSrc() {
        return has_src;
    }

    public boolean isNeedCheckBox() {
        return need_check_box;
    }
}
