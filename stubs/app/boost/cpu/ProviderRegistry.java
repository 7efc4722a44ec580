// Stand-in for the boost SDK's provider registry: the capability handlers the SDK started (handlers), which of them
// serves a queued request, and the handle a request is applied through.
package app.boost.cpu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import request.dispatch.Request2;

public final class ProviderRegistry {
    private static final ProviderRegistry INSTANCE = new ProviderRegistry();

    public final List<CapabilityHandler> handlers = new CopyOnWriteArrayList<>();

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    public boolean supports(Request2 request) {
        return handlerFor(request) != null;
    }

    /** A request for the first handler that serves the type: its level, remaining time and handler. */
    public CapabilityRequest obtainRequest(Request2 request) {
        CapabilityHandler handler = handlerFor(request);
        if (handler == null) {
            return null;
        }
        CapabilityRequest capabilityRequest = new CapabilityRequest(request.type);
        capabilityRequest.handler = handler;
        capabilityRequest.duration = request.getRemainingTime();
        capabilityRequest.freqLevel = request.level == null ? 0 : request.level.ordinal();
        request.handle = capabilityRequest;
        return capabilityRequest;
    }

    public Object applyDirect(Request2 request) {
        CapabilityRequest capabilityRequest = obtainRequest(request);
        return capabilityRequest == null ? null : capabilityRequest.handler.applyRequest(capabilityRequest);
    }

    private CapabilityHandler handlerFor(Request2 request) {
        for (CapabilityHandler handler : handlers) {
            if (handler.isSupported(request.type)) {
                return handler;
            }
        }
        return null;
    }
}
