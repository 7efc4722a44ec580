package d.a.a.a.k.model;

import galtanor.sdk.core.cashier.bean.CardSignParams;
import galtanor.sdk.core.cashier.bean.HttpRiskInfo;
import galtanor.sdk.core.cashier.bean.ProcessInfo;
import galtanor.sdk.core.cashier.bean.TradeConfirmParams;

/**
 * Ids and request parameter objects for cashdesk calls; updateFirst is passed through to the risk
 * info source.
 */
public interface CashdeskRequestInfo {
    String getMerchantId();

    String getAppId();

    CardSignParams getCardSignBizContentParams();

    TradeConfirmParams getTradeConfirmParams();

    ProcessInfo getProcessInfo();

    HttpRiskInfo getHttpRiskInfo(boolean updateFirst);
}
