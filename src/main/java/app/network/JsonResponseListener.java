/*
 * Receives a parsed JSON object on success, or an error JSON object.
 */
package app.network;

import org.json.JSONObject;

public interface JsonResponseListener {

    void onResponse(JSONObject response);

    void onError(JSONObject response);
}
