/*
 * Response to the verification query: code, message, the chosen verify type, a jump URL and face
 * verification data.
 */
package cashdesk.sdk.model;

import galtanor.bridge.annotation.field.ModelMarker;

/**
 * 验证方式返回信息
 */
public class VerifyInfoResponse implements ModelMarker {

    public String code = "";
    public String msg = "";
    public String verify_type = "";
    public String jump_url = "";
    public FaceVerifyInfo face_verify_info = new FaceVerifyInfo();
}
