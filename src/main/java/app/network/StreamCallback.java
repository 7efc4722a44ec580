/*
 * OkHttp callback that hands a response body stream to a StreamListener. Delivery happens either
 * directly or through NetworkUtils.handler, depending on async. A null body leads to onEmpty, and
 * transport failures go to NetworkUtils.notifyStreamFailure with the same listener.
 */
package app.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class StreamCallback implements Callback {

    public final StreamListener listener;
    // When set, the listener is called on the network thread; otherwise it is posted to the handler.
    public final boolean async;

    public StreamCallback(StreamListener listener, boolean async) {
        this.listener = listener;
        this.async = async;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        NetworkUtils.notifyStreamFailure(this.listener);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (this.async) {
            if (this.listener != null) {
                if (response.body() != null) {
                    // The stream is passed unread, and nothing in this method closes the Response.
                    this.listener.onStream(response.body().byteStream());
                } else {
                    this.listener.onEmpty();
                }
            }
        } else {
            // In the posted path, the listener null check and the body check run when the Runnable
            // runs, not when the response arrives.
            NetworkUtils.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (StreamCallback.this.listener != null) {
                        if (response.body() != null) {
                            StreamCallback.this.listener.onStream(response.body().byteStream());
                        } else {
                            StreamCallback.this.listener.onEmpty();
                        }
                    }
                }
            });
        }
    }
}
