/*
 * Trade details used to build a status query; TradeQueryTask takes a positive getQueryResultTimes
 * as its attempt limit.
 */
package d.a.a.a.k.model;

import cashdesk.sdk.model.HttpRiskInfo;
import cashdesk.sdk.model.ProcessInfo;

import org.json.JSONObject;

public interface TradeQueryInfo {
    ProcessInfo getProcessInfo();

    String getTradeNo();

    HttpRiskInfo getHttpRiskInfo(boolean updateFirst);

    JSONObject getVerifyInfo();

    String getMerchantId();

    String getAppId();

    int getQueryResultTimes();
}
