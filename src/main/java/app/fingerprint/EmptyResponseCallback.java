/*
 * Response listener that ignores both success and error replies; it does not keep the controller
 * passed in.
 */
package app.fingerprint;

import org.json.JSONObject;

import app.network.JsonResponseListener;

public class EmptyResponseCallback implements JsonResponseListener {

    public EmptyResponseCallback(FingerprintController controller) {
    }

    @Override
    public void onResponse(JSONObject json) {
    }

    @Override
    public void onError(JSONObject json) {
    }
}
