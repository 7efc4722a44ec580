/*
 * Builds and posts supplementary-sign gateway requests and records each returned Cancelable.
 * sendSignSms turns a SignSmsRequest into a JSON body with the mobile number encrypted under
 * enc_params and hands it to sendSignRequest. sendSignRequest can add risk info, then builds the
 * URL, params and headers from the shared host info and posts with the caller's listener.
 */
package app.sign.dialog;

import android.text.TextUtils;

import com.android.ttcjpaysdk.thirdparty.supplementarysign.utils.CJPaySupplementarySignProvider;

import app.anim.CashierUtils;
import app.network.Cancelable;
import app.network.JsonResponseListener;
import app.network.NetworkClient2;
import app.pay.enigma.EnigmaCrypto;
import app.pay.enigma.RiskReport;
import cashdesk.sdk.model.HttpRiskInfo;
import app.sign.model.SignSmsRequest;
import app.tracking.HostInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignRequestSender {
    /**
     * Grows by one handle per post; if it is set to null, requests are still posted but are no
     * longer recorded.
     */
    public ArrayList<Cancelable> pendingRequests = new ArrayList<>();

    public final void sendSignRequest(JsonResponseListener listener, JSONObject data, String method, boolean check) {
        // When check is set, risk_info is added; a JSON failure is only logged, and the request is
        // still sent without it.
        if (check) {
            try {
                HttpRiskInfo params = new HttpRiskInfo();
                HttpRiskInfo.RiskStr riskParams = new HttpRiskInfo.RiskStr();
                HostInfo hostInfo = CJPaySupplementarySignProvider.hostInfo;
                // With no host info the risk map is null, but a risk_info object is still put into
                // the body.
                riskParams.riskInfoParamsMap = hostInfo != null ? hostInfo.getRiskInfoParams() : null;
                params.risk_str = riskParams;
                data.put("risk_info", params.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String url = CashierUtils.buildGatewayUrl(method, 2);
        // Without host info, the request goes out with empty app and merchant ids and null extra
        // headers.
        String appId = "";
        String merchantId = "";
        HashMap extraHeaders = null;
        HostInfo hostInfo = CJPaySupplementarySignProvider.hostInfo;
        if (hostInfo != null) {
            appId = hostInfo.appId;
            merchantId = hostInfo.merchantId;
            extraHeaders = hostInfo.extraHeaderMap;
        }

        Cancelable request = NetworkClient2.post(url,
                CashierUtils.buildRequestParams(method, data.toString(), appId, merchantId),
                CashierUtils.buildHeaders(extraHeaders), listener);
        if (this.pendingRequests != null) {
            this.pendingRequests.add(request);
        }

    }

    public void sendSignSms(SignSmsRequest request, JsonResponseListener listener) {
        JSONObject jsonData = new JSONObject();
        JSONObject encParams;
        if (request != null) {
            try {
                // A null request sends an empty JSON body; a JSON error partway through sends
                // whichever fields were added before it.
                jsonData.put("sign_order_no", request.sign_order_no);
                jsonData.put("smch_id", request.smch_id);
                jsonData.put("bank_card_id", request.bank_card_id);
                if (!TextUtils.isEmpty(request.pay_route_id)) {
                    jsonData.put("pay_route_id", request.pay_route_id);
                }

                encParams = new JSONObject();
                // Only the mobile number is encrypted; its path enc_params.mobile is listed in a
                // new RiskReport that is stored on the request and serialized into the body.
                encParams.put("mobile", EnigmaCrypto.encryptRaw(request.bank_mobile_no, "补签约-短验", "mobile"));
                jsonData.put("enc_params", encParams);
                request.secure_request_params = new RiskReport();
                request.secure_request_params.fields.add("enc_params.mobile");
                jsonData.put("secure_request_params", request.secure_request_params.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.sendSignRequest(listener, jsonData, "bytepay.member_product.send_sign_sms", true);
    }
}
