package pay.sdk.core.member.bindcard.model;

import app.cashier.model2.BaseResponse;
import cashdesk.sdk.core.bindcard.data.model.BindCardResultBean;

/** The pay server's answer to a one-key sign order query: its status (success, fail or still processing) and, once signed, the card bound. */
public class QuickBindQueryResult extends BaseResponse {
    public String order_status = "";
    public BindCardResultBean.CardInfo card_info;
}
