// Stand-in for the face liveness engine the pay SDK starts for a page's face check (camera, liveness model and its service are a device part, not rebuilt): it hands the page's ticket, scene, mode and cert app id to the liveness check of the pay server's stand-in (P13Endpoints, /face/live) and answers the page with what that check says (errorCode, errorMsg, ticket, jsonData.sdk_data). The pay SDK's entry (TTCJPayUtils.init) takes it while the host hands in no face check of its own.
package device.facelive;

import android.app.Activity;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.anim.CashierUtils;
import app.network.JsonResponseListener;
import app.network.NetworkClient2;

public final class FaceLiveEngine implements TTCJPayDoFaceLive {
    @Override
    public void doFaceLive(Activity activity, Map<String, String> params, final TTCJPaySybeRoCallback callback) {
        NetworkClient2.post(CashierUtils.getServerHost() + "/face/live", new HashMap<>(params), null, new JsonResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onResult(response);
            }

            @Override
            public void onError(JSONObject response) {
                JSONObject result = new JSONObject();
                try {
                    result.put("errorCode", -9999).put("errorMsg", response == null ? "" : response.optString("error_message"));
                } catch (JSONException ignored) {
                }
                callback.onResult(result);
            }
        });
    }
}
