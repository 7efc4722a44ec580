/*
 * Relays a String value to a JS bridge Callback through the IConsumer interface.
 */
package app.pia.request.jsbridge;

import com.bytedance.pia.core.api.utils.IConsumer;
import com.bytedance.vmsdk.jsbridge.utils.Callback;

public final class StringCallbackConsumer implements IConsumer {
  public final Callback callback;

  @Override
  public final void accept(Object o) {
    Callback callback = this.callback;
    // The cast runs before the null check, so non-String input throws even when there is no
    // callback.
    String data = (String)o;
    if (callback != null) {
      callback.invoke(data);
    }

  }

  public StringCallbackConsumer(Callback callback) {
    this.callback = callback;
  }
}
