package app.teldelio.response;

import app.counter.bean.ButtonInfo;
/**
 * Adds the SMS token and button info to the base status fields.
 */
public class SignSmsResponse extends SignBaseResponse {
    public String sms_token = "";
    /** The SMS page's title: where the code was sent. */
    public String verify_text_msg = "";
    public ButtonInfo button_info = new ButtonInfo();
}
