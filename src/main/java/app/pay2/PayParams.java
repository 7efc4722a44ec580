/*
 * Parses a payment response JSON into flat PayParams fields, reading data.sdk_info for SDK fields
 * and data.trade_info for the pay way. If sdk_info is missing, the string fields stay null; if it
 * is present, absent keys become empty strings. Any parse error is printed, and the partly filled
 * object is still returned.
 */
package app.pay2;

import android.text.TextUtils;

import app.pay.core.util.NameValuePair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONObject;

public class PayParams {

    public String sign;
    public String timestamp;
    public String partnerId;
    public String appId;
    public String prepayId;
    public String nonceStr;
    public String orderInfo;
    public String signType;
    public String url;
    public int payWay;

    public static PayParams parse(String data) {
        PayParams params= new PayParams();
        try {
            JSONObject source = new JSONObject(data);
            JSONObject dataObj = source.optJSONObject("data");

            if (dataObj != null) {
                JSONObject sdkObj = dataObj.optJSONObject("sdk_info");
                JSONObject tradeObj = dataObj.optJSONObject("trade_info");

                // pay_way must be an int here; a non-numeric value throws, the outer catch absorbs
                // it, and the later fields stay unset.
                if (dataObj.has("pay_way")) {
                    params.payWay = dataObj.getInt("pay_way");
                }

                if (sdkObj != null) {
                    params.sign = sdkObj.optString("sign");
                    String wxPkg = sdkObj.optString("package");
                    params.timestamp = sdkObj.optString("timestamp");

                    params.partnerId = sdkObj.optString("partner_id");
                    // Each of these ids tries the underscored key first and falls back to the
                    // joined key, so partner_id wins over partnerid.
                    if (TextUtils.isEmpty(params.partnerId)) {
                        params.partnerId = sdkObj.optString("partnerid");
                    }

                    params.appId = sdkObj.optString("app_id");
                    if (TextUtils.isEmpty(params.appId)) {
                        params.appId = sdkObj.optString("appid");
                    }

                    params.prepayId = sdkObj.optString("prepay_id");
                    if (TextUtils.isEmpty(params.prepayId)) {
                        params.prepayId = sdkObj.optString("prepayid");
                    }

                    params.nonceStr = sdkObj.optString("nonce_str");
                    if (TextUtils.isEmpty(params.nonceStr)) {
                        params.nonceStr = sdkObj.optString("noncestr");
                    }

                    params.signType = sdkObj.optString("sign_type");
                    params.orderInfo = sdkObj.optString("order_info");
                    params.url = sdkObj.optString("url");

                    String wxAppId = sdkObj.optString("appid");
                    String wxFromHtml = sdkObj.optString("from_html");
                }

                if (tradeObj != null) {
                    tradeObj.optString("tt_sign");
                    String ttBackUrl = tradeObj.optString("call_back_url");
                    // Overrides pay_way: whenever trade_info exists, payWay becomes its way value,
                    // or 1 if way is absent; for example, pay_way 2 with no way gives 1.
                    params.payWay = tradeObj.optInt("way", 1);
                    tradeObj.optString("tt_sign_type");
                }

                // Builds a copy of trade_info without the tt_sign fields, adds sign from sdk_info,
                // lowercases each key and sorts the pairs by name.
                if (sdkObj != null && tradeObj != null) {
                    ArrayList<NameValuePair> params_list = new ArrayList<>();
                    // Copied so the removals below leave the parsed trade_info unchanged.
                    JSONObject tradeObjJson = new JSONObject(tradeObj.toString());

                    params_list.add(new NameValuePair("sign", params.sign));

                    tradeObjJson.remove("tt_sign");
                    tradeObjJson.remove("tt_sign_type");

                    Iterator<String> paramsIterator = tradeObjJson.keys();
                    while (paramsIterator.hasNext()) {
                        String key = paramsIterator.next();
                        params_list.add(new NameValuePair(key.toLowerCase(), tradeObjJson.optString(key, "")));
                    }

                    // Ordering uses String.compareTo on names, so it follows Unicode code units;
                    // equal names keep their insertion order because the sort is stable.
                    Collections.sort(params_list, new Comparator<NameValuePair>() {
                        public int compare(NameValuePair a, NameValuePair b) {
                            return a.name.compareTo(b.name);
                        }
                    });

                    for (NameValuePair pair : params_list) {
                        String name = pair.name;
                    }
                }
            }
        }
        catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return params;
    }
}
