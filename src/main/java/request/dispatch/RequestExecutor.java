/*
 * Applies one Request2 on the caller's thread. If ProviderRegistry supports it, the request is
 * applied directly when sync is set, or otherwise through the handler of the CapabilityRequest the
 * registry builds, and the resulting handle is returned. Afterwards the request is always removed
 * from CapabilityStore's queue and map under the store's lock, so an unsupported request returns
 * null but is still cleared.
 */
package request.dispatch;

import app.boost.cpu.CapabilityRequest;
import app.boost.cpu.ProviderRegistry;
import app.util.text.TextHelper;

public class RequestExecutor {

    public static Object execute(Request2 request2) {
        boolean success = ProviderRegistry.getInstance().supports(request2);
        Object handle = null;
        if (success) {
            if (request2.sync) {
                handle = ProviderRegistry.getInstance().applyDirect(request2);
            } else {
                CapabilityRequest request = ProviderRegistry.getInstance().obtainRequest(request2);
                if (request != null && request.handler != null) {
                    handle = request.handler.applyRequest(request);
                }
            }
        } else {
            String message = TextHelper.newBuilderWithString("not support this capability!")
                    .append(request2.type).toString();
        }
        boolean isSchedule = CapabilityStore.ENABLED;
        CapabilityStore store = CapabilityStore.Holder.INSTANCE;
        store.lock.lock();
        try {
            store.requestQueue.remove(request2);
            // The map entry is removed by type key, so whatever request is currently stored for
            // that type is dropped, not only this one.
            store.requestMap.remove(request2.type);
        } finally {
            store.lock.unlock();
        }
        return handle;
    }
}
