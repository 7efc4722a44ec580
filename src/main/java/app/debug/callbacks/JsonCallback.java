/*
 * Single-method callback that receives a success flag and a JSONObject result.
 */
package app.debug.callbacks;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(boolean success, JSONObject result);
}
