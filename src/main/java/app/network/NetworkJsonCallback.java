/*
 * Adapts OkHttp results from BaseJsonCallback to a JsonResponseListener, identified only by the
 * url given at construction. A transport failure posts an error JSON built from that url to
 * NetworkUtils.handler. A success hands the body text to NetworkUtils.runOnWorker for parsing, and
 * NetworkUtils.deliverResponse routes the parsed object. A parse failure instead posts a
 * ResponseRunnable with no JSON, so the listener gets an error built from the HTTP status.
 */
package app.network;

import androidx.annotation.Nullable;

import app.network.okhttp.BaseJsonCallback;
import app.network.okhttp.RequestTag;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkJsonCallback extends BaseJsonCallback {

    public final JsonResponseListener callback;
    public final String url;

    public NetworkJsonCallback(JsonResponseListener callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onRequestFailure(RequestTag tag) {
        // The RequestTag is ignored; the error JSON depends only on the stored url.
        NetworkUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(NetworkUtils.createDefaultErrorJson(url));
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(@Nullable String body, RequestTag tag, Response response) {
        if (callback != null) {
            NetworkUtils.runOnWorker(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        NetworkUtils.deliverResponse(url, callback, jsonObject);
                    } catch (JSONException e) {
                        // With null JSON, ResponseRunnable reports response.code() and message()
                        // rather than the unparseable body.
                        NetworkUtils.handler.post(new ResponseRunnable(null, response, callback, url));
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(NetworkUtils.createDefaultErrorJson(url));
                    }
                }
            });
        }
    }
}
