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
}
