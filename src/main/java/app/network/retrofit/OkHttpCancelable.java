/*
 * Implements Cancelable for an OkHttp Call given at construction.
 */
package app.network.retrofit;

import app.network.Cancelable;

import okhttp3.Call;

public class OkHttpCancelable implements Cancelable {

    public OkHttpCancelable(Call call) {
    }

    @Override
    public void cancel() {

    }
}
