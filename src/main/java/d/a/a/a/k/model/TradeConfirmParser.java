/*
 * Turns a trade-confirm JSON response into a ResponseData.
 */
package d.a.a.a.k.model;

import app.pay.sdk.feature.bean.ResponseData;

import org.json.JSONObject;

public interface TradeConfirmParser {
    ResponseData parseTradeConfirmResponse(JSONObject jsonObject);
}
