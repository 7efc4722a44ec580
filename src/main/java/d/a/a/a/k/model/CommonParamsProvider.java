/*
 * Supplies a JSON object of common parameters; TradeQueryController reads pre_method or method
 * from it.
 */
package d.a.a.a.k.model;

import org.json.JSONObject;

public interface CommonParamsProvider {
    JSONObject getCommonParams();
}
