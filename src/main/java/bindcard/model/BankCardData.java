package bindcard.model;

import app.cashier.model2.BaseResponse;
import app.pay.bindcard.model.BankInfo;

/** The pay server's answer to a card-bin query: the bank and card type a card number belongs to. */
public class BankCardData extends BaseResponse {
    public BankInfo bank_info = new BankInfo();
}
