package pay.sdk.core.member.bindcard.model;

import app.cashier.model2.BaseResponse;

/** The pay server's answer to a one-key sign order query: its status (success, fail or still processing). */
public class QuickBindQueryResult extends BaseResponse {
    public String order_status = "";
}
