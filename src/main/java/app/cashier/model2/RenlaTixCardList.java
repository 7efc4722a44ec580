package app.cashier.model2;

import app.counter.bean.ButtonInfo;
import cashdesk.sdk.model.FaceVerifyInfo;

import org.json.JSONObject;

/**
 * The cards offered for one-step (real-name) binding, as the card list request answers; also the pay server's answer to
 * a payment with a newly bound card (pay_new_card), which the pay result handlers read.
 */
public class RenlaTixCardList extends BaseResponse {
    public ButtonInfo button_info = new ButtonInfo();
    public String pay_type = "";
    public String jump_url = "";
    public HintInfo hint_info = new HintInfo();
    public FaceVerifyInfo face_verify_info = new FaceVerifyInfo();
    /** The pay parameters the payment was made with (not part of the answer). */
    public transient JSONObject payParams;

    public static class HintInfo implements java.io.Serializable {
        public String msg = "";
    }
}
