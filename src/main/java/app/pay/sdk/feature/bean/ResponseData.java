package app.pay.sdk.feature.bean;

import cashdesk.sdk.model.FaceVerifyInfo;
import cashdesk.sdk.model.ResponseData2;

/**
 * Parsed answer of a trade confirm call: the status fields every pay response has, plus what the
 * next verification step reads (a jump url, the masked phone, the face check settings).
 */
public class ResponseData extends ResponseData2 {
    public String jump_url = "";
    public String mobile = "";
    public String out_trade_no = "";
    public FaceVerifyInfo face_verify_info = new FaceVerifyInfo();
    public app.model.ForgetPwdInfo forget_pwd_info = new app.model.ForgetPwdInfo();
    public ResponseExts exts;
    public cashdesk.sdk.model.ProcessInfo process_info = new cashdesk.sdk.model.ProcessInfo();
    public HintInfo hint_info = new HintInfo();
}
