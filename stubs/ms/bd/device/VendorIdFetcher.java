// Stand-in for a phone maker's id service bound by the security SDK: the device's vendor service is not rebuilt, so the callback gets no id.
package ms.bd.device;

import android.content.Context;

public class VendorIdFetcher {
    public final Context context;

    public VendorIdFetcher(Context context) {
        this.context = context;
    }

    public void fetch(DeviceIdHelper.IdCallback callback) {
        if (callback != null) {
            callback.onIdResult(null);
        }
    }
}
