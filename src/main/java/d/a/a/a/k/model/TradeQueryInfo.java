package d.a.a.a.k.model;

import galtanor.sdk.core.cashier.bean.HttpRiskInfo;
import galtanor.sdk.core.cashier.bean.ProcessInfo;

import org.json.JSONObject;

/**
 * Trade data the query task reads; getQueryResultTimes() overrides the default limit of 5 only
 * when positive.
 */
public interface TradeQueryInfo {
    ProcessInfo getProcessInfo();

    String getTradeNo();

    HttpRiskInfo getHttpRiskInfo(boolean updateFirst);

    JSONObject getVerifyInfo();

    String getMerchantId();

    String getAppId();

    int getQueryResultTimes();
}
