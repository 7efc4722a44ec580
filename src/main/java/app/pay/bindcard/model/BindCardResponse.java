package app.pay.bindcard.model;

import app.cashier.model2.BaseResponse;

/** The pay server's answer to a bind-card step (verify identity info, sign, bind). */
public class BindCardResponse extends BaseResponse {
}
