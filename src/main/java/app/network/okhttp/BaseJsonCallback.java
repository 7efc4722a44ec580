/*
 * Base OkHttp callback that reads the response body as a string and recovers the RequestTag
 * attached to the request. It then calls the subclass hooks. A tag that is absent, or is not a
 * RequestTag, is passed as null. Subclasses implement onRequestFailure and onRequestSuccess
 * instead of the raw OkHttp methods.
 */
package app.network.okhttp;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseJsonCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Request request = call.request();
        RequestTag tag = null;
        if (request != null) {
            Object tagObj = request.tag();
            if (tagObj != null && tagObj instanceof RequestTag) {
                tag = (RequestTag) tagObj;
            }
        }
        onRequestFailure(tag);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body, so subclasses receive text rather than a readable stream.
        String body = response.body().string();
        RequestTag tag = null;
        Request request = response.request();
        if (request != null) {
            Object tagObj = request.tag();
            if (tagObj != null && tagObj instanceof RequestTag) {
                tag = (RequestTag) tagObj;
            }
        }
        onRequestSuccess(body, tag, response);
    }

    public abstract void onRequestFailure(RequestTag tag);

    public abstract void onRequestSuccess(@Nullable String body, RequestTag tag, Response response);
}
