/*
 * Bridge callback that forwards an ID card OCR result code to the requesting page as a success
 * reply.
 */
package galtanor.h5.jsbridge;

import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import org.json.JSONObject;

public class IdCardOCRCallback implements ICJPayServiceRetCallBack {

    public final IBridgeContext bridgeContext;

    public IdCardOCRCallback(H5JsBridge bridge, IBridgeContext bridgeContext) {
        this.bridgeContext = bridgeContext;
    }

    @Override
    public void onResult(String resultCode, byte[] bytes) {
        try {
            JSONObject resultObj = new JSONObject();
            // "0", "1" and "3" become the same number as an int code. Any other string sends an
            // empty object, and a null code throws inside the try, so no reply is sent.
            switch (resultCode) {
                case "0":
                    resultObj.put("code", 0);
                    break;
                case "1":
                    resultObj.put("code", 1);
                    break;
                case "3":
                    resultObj.put("code", 3);
                    break;
            }
            bridgeContext.callback(BridgeResult.Companion.createSuccessResult(resultObj));
        } catch (Exception e) {
        }
    }
}
