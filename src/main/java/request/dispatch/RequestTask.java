/*
 * Wraps one Request2 as a Callable so that an executor can run it. call() applies it through
 * ProviderRegistry exactly as RequestExecutor does, then discards the handle and returns null.
 */
package request.dispatch;

import java.util.concurrent.Callable;

import app.boost.cpu.CapabilityRequest;
import app.boost.cpu.ProviderRegistry;
import app.util.text.TextHelper;

public class RequestTask implements Callable {

    public final Request2 request;

    public RequestTask(Request2 request) {
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        boolean support = ProviderRegistry.getInstance().supports(request);
        if (support) {
            boolean sync = request.sync;
            if (sync) {
                ProviderRegistry.getInstance().applyDirect(request);
            } else {
                CapabilityRequest back = ProviderRegistry.getInstance().obtainRequest(request);
                if (back != null && back.handler != null) {
                    back.handler.applyRequest(back);
                }
            }
        } else {
            String message = TextHelper.newBuilderWithString("no provider support this ability ")
                    .append(request.type).toString();
        }
        boolean isSchedule = CapabilityStore.ENABLED;
        // Removal runs after the apply step even for unsupported requests, but an exception thrown
        // while applying skips it, since there is no finally block.
        CapabilityStore.Holder.INSTANCE.removeRequest(request, false);
        return null;
    }
}
