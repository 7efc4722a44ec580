// Stand-in for the IM SDK's request queue: encodes each request, sends it over the host's long connection
// when one is up (and the handler allows it) or else by HTTP through the bridge, and hands the reply or the
// transport error back to the request's handler.
package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.client.IClientBridge;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.queue.http.HttpCallback;
import com.bytedance.im.core.internal.queue.http.HttpRequest;
import com.bytedance.im.core.internal.queue.http.HttpResponse;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IMRequestQueueManager {
    private static final String TAG = "IMRequestQueueManager";
    public static final String MEDIA_TYPE = "application/x-protobuf";
    public static final String PATH = "v1/im/";
    private static final IMRequestQueueManager sInstance = new IMRequestQueueManager();

    private final Map<Long, RequestItem> mPending = new ConcurrentHashMap<>();

    public static IMRequestQueueManager inst() {
        return sInstance;
    }

    public void send(final RequestItem item) {
        IClientBridge bridge = IMClient.inst().getBridge();
        if (bridge == null) {
            item.setError(RequestItem.CODE_NETWORK_ERROR, "no bridge");
            dispatch(item);
            return;
        }
        byte[] data = Request.ADAPTER.encode(item.getRequest());
        item.getTraceStruct().sendTime = System.currentTimeMillis();
        bridge.logRequest(item);
        if (!item.isForceHttp() && bridge.isWsConnected()) {
            mPending.put(item.getSeqId(), item);
            bridge.send(item.getCmd(), item.getSeqId(), "im", data);
            return;
        }
        String url = IMClient.inst().getOptions().httpHost + PATH + item.getCmd();
        bridge.sendHttp(new HttpRequest(url, MEDIA_TYPE, data), new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response, String logId, String traceId, int code) {
                try {
                    item.setResponse(Response.ADAPTER.decode(response.getData()));
                } catch (Exception e) {
                    IMLog.e(TAG, "decode failed, cmd:" + item.getCmd(), e);
                    item.setError(code, "bad response");
                }
                dispatch(item);
            }

            @Override
            public void onFailure(Exception e, String logId, String traceId, int code) {
                item.setError(code, e != null ? e.getMessage() : null);
                dispatch(item);
            }
        });
    }

    /**
     * A packet from the long connection: the reply to a pending request, or a push the handler center
     * dispatches.
     */
    public void onReceive(Response response) {
        RequestItem item = response.sequence_id != null ? mPending.remove(response.sequence_id) : null;
        if (item != null) {
            item.setResponse(response);
            dispatch(item);
        } else {
            IMHandlerCenter.inst().handleNotify(response);
        }
    }

    private void dispatch(final RequestItem item) {
        mPending.remove(item.getSeqId());
        if (item.getHandler() == null) {
            return;
        }
        ThreadUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                item.getHandler().handleMsg(item);
            }
        });
    }
}
