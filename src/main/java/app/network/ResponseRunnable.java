/*
 * Delivers one result to a JsonResponseListener. A non-null json goes to onResponse. Otherwise
 * onError receives an error JSON built from response's HTTP code and message, or a default error
 * JSON when response is also null.
 */
package app.network;

import okhttp3.Response;

import org.json.JSONObject;

public final class ResponseRunnable implements Runnable {

    public final JSONObject json;
    public final Response response;
    public final JsonResponseListener callback;
    public final String url;

    public ResponseRunnable(JSONObject json, Response response, JsonResponseListener callback, String url) {
        this.json = json;
        this.response = response;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        // callback is invoked without a null check, so it must be non-null.
        if (json == null) {
            if (this.response != null) {
                this.callback.onError(NetworkUtils.createErrorJson(this.url, this.response.code(), this.response.message()));
            } else {
                this.callback.onError(NetworkUtils.createDefaultErrorJson(this.url));
            }
        } else {
            this.callback.onResponse(this.json);
        }
    }
}
