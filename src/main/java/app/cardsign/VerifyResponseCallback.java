/*
 * Sends both the error and the success reply of a request to CardSignProcess.handleSignResponse
 * for the stored process, so both outcomes are handled in one place.
 */
package app.cardsign;

import org.json.JSONObject;

import app.network.JsonResponseListener;

public class VerifyResponseCallback implements JsonResponseListener {
    public final CardSignProcess host;

    public VerifyResponseCallback(CardSignProcess cardSignProcess) {
        this.host = cardSignProcess;
    }

    @Override
    public void onError(JSONObject jSONObject) {
        CardSignProcess.handleSignResponse(this.host, jSONObject);
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        CardSignProcess.handleSignResponse(this.host, jSONObject);
    }
}
