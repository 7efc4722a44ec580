/*
 * Bridge callback that turns a card OCR service result JSON into a success reply for the page that
 * asked for it, using the bridge context given at construction.
 */
package galtanor.h5.jsbridge;

import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import org.json.JSONObject;

public class CardOCRCallback implements ICJPayServiceRetCallBack {

    public final IBridgeContext bridgeContext;

    public CardOCRCallback(H5JsBridge bridge, IBridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
    }

    @Override
    public void onResult(String resultJson, byte[] bytes) {
        try {
            // A result that is not valid JSON throws here and is swallowed, so the page gets no
            // reply. The page also gets no reply for any type other than "0", "1" or "2".
            JSONObject obj = new JSONObject(resultJson);
            String type = obj.optString("type");
            String resultData = obj.optString("result");
            String croppedImgData = obj.optString("cropped_img");
            int cardInputType = obj.optInt("card_input_type");
            JSONObject resultObj = new JSONObject();
            // Only type "0" carries the recognised data and the cropped image. In every reply the
            // type field holds card_input_type, which is 0 when absent, and not the incoming type.
            if ("0".equals(type)) {
                resultObj.put("code", 0);
                resultObj.put("data", resultData);
                resultObj.put("cropped_img", croppedImgData);
                resultObj.put("type", cardInputType);
                bridgeContext.callback(BridgeResult.Companion.createSuccessResult(resultObj));
            } else if ("1".equals(type)) {
                resultObj.put("code", 1);
                resultObj.put("type", cardInputType);
                bridgeContext.callback(BridgeResult.Companion.createSuccessResult(resultObj));
            } else if ("2".equals(type)) {
                resultObj.put("code", 2);
                resultObj.put("type", cardInputType);
                bridgeContext.callback(BridgeResult.Companion.createSuccessResult(resultObj));
            }
        } catch (Exception e) {
        }
    }
}
