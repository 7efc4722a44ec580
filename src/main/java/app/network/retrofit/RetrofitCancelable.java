/*
 * Cancelable adapter that cancels the wrapped Retrofit Call when asked.
 */
package app.network.retrofit;

import com.bytedance.retrofit2.Call;

import app.network.Cancelable;

public class RetrofitCancelable implements Cancelable {

    /**
     * May be null, in which case cancel does nothing.
     */
    public Call call;

    public RetrofitCancelable(Call call) {
        this.call = call;
    }

    @Override
    public void cancel() {
        // Calls already cancelled are left untouched.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }
}
