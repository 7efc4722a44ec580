package app.teldelio.response;

import app.counter.bean.ButtonInfo;
/**
 * Adds the SMS token and button info to the base status fields.
 */
public class SignSmsResponse extends SignBaseResponse {
    public String sms_token = "";
    public ButtonInfo button_info = new ButtonInfo();
}
