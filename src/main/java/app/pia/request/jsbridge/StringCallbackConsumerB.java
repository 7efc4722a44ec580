/*
 * Adapts a JS bridge Callback to IConsumer, forwarding each accepted value as a String.
 */
package app.pia.request.jsbridge;

import com.bytedance.pia.core.api.utils.IConsumer;
import com.bytedance.vmsdk.jsbridge.utils.Callback;

public final class StringCallbackConsumerB implements IConsumer {
    public final Callback callback;

    @Override
    public final void accept(Object o) {
        Callback callback = this.callback;
        String data = (String) o;
        // With a null callback, accept does nothing and the value is dropped.
        if (callback != null) {
            callback.invoke(data);
        }
    }

    public StringCallbackConsumerB(Callback callback) {
        this.callback = callback;
    }
}
