package pay.sdk.core.member.bindcard.model;

import app.cashier.model2.BaseResponse;

/** The pay server's answer with the bank's page where the user signs a one-key order. */
public class QuickBindBankUrl extends BaseResponse {
    public String url = "";
}
