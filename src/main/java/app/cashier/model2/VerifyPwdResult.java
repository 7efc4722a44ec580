package app.cashier.model2;

import app.counter.bean.ButtonInfo;

/**
 * The pay server's answer to a password check: on a wrong password (code MP020403) how many tries
 * are left, and the prompt (button_info) the server wants shown instead of the plain tip.
 */
public class VerifyPwdResult extends BaseResponse {
    public int remain_retry_count;
    public ButtonInfo button_info;
}
