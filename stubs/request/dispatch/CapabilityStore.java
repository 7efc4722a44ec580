// Stand-in for the boost SDK's request store: the queued requests in their strategy's order and the latest request
// of each capability type, under one lock. removeRequest with release also releases the request's applied handle.
package request.dispatch;

import android.ss.com.vboost.CapabilityType;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.concurrent.locks.ReentrantLock;

import app.boost.cpu.CapabilityRequest;

public class CapabilityStore {
    public static boolean ENABLED = true;

    public static class Holder {
        public static final CapabilityStore INSTANCE = new CapabilityStore();
    }

    public final ReentrantLock lock = new ReentrantLock();
    public final PriorityQueue<Request2> requestQueue = new PriorityQueue<>();
    public final Map<CapabilityType, Request2> requestMap = new HashMap<>();

    public void removeRequest(Request2 request, boolean release) {
        lock.lock();
        try {
            requestQueue.remove(request);
            requestMap.remove(request.type);
        } finally {
            lock.unlock();
        }
        CapabilityRequest handle = request.handle;
        if (release && handle != null && handle.handler != null) {
            handle.handler.releaseRequest(handle);
        }
    }
}
