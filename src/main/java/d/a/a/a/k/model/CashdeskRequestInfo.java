/*
 * Gives merchant and app ids together with the card-sign, trade-confirm, process and risk data for
 * a cashier request; getHttpRiskInfo takes a boolean flag.
 */
package d.a.a.a.k.model;

import cashdesk.sdk.model.CardSignParams;
import cashdesk.sdk.model.HttpRiskInfo;
import cashdesk.sdk.model.ProcessInfo;
import app.cashier.bean.TradeConfirmParams;

public interface CashdeskRequestInfo {
    String getMerchantId();

    String getAppId();

    CardSignParams getCardSignBizContentParams();

    TradeConfirmParams getTradeConfirmParams();

    ProcessInfo getProcessInfo();

    HttpRiskInfo getHttpRiskInfo(boolean updateFirst);
}
