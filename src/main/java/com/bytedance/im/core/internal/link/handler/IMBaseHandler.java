/*
 * Base class for command handlers. Each instance is bound to one command code and an optional
 * result listener. sendRequest and sendEmptyRequest build a Request carrying the shared device,
 * token and header fields plus a process-wide sequence id. They wrap it in a RequestItem that
 * references this handler and hand it to the request queue manager. handleMsg first reacts to
 * token and ticket failures on a finished item. It then passes the item to the subclass's
 * handleResponse with a Runnable that fires the item's RequestCallback. The callbackResult and
 * callbackError helpers forward outcomes to the listener, which may be null.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IPageRequestListener;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.client.callback.IRequestListener2;
import com.bytedance.im.core.internal.queue.IMRequestQueueManager;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.AuthType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.Refer;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class IMBaseHandler<T> {
    public int cmd;
    private IRequestListener<T> listener;

    public IMBaseHandler(int cmd) {
        this.cmd = cmd;
    }

    public IMBaseHandler(int cmd, IRequestListener<T> listener) {
        this.cmd = cmd;
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Lazily created singleton that hands out request sequence ids; getSequenceId is synchronized,
     * so concurrent senders never receive the same value.
     */
    public static class SeqIdManager {
        private static SeqIdManager sInstance;

        private SeqIdManager() {
            initSequenceId();
        }

        private void initSequenceId() {
            // Field initializers run before the constructor body, so the counter is still 0 here
            // and starts at a random value from 0 to 999999.
            if (mSequenceId == 0) {
                mSequenceId = new Random().nextInt(1000000);
            }
        }

        public static SeqIdManager inst() {
            if (sInstance == null) {
                synchronized (SeqIdManager.class) {
                    if (sInstance == null) {
                        sInstance = new SeqIdManager();
                    }
                }
            }
            return sInstance;
        }

        private long mSequenceId = 0;

        public synchronized long getSequenceId() {
            // A start of 0, or a counter that has gone negative, is reset to 1. For example, a
            // random start of 0 yields 1, then 2, so ids handed out are always positive.
            if (mSequenceId <= 0) {
                mSequenceId = 1;
            }
            return mSequenceId++;
        }
    }

    public void callbackResult(T entity) {
        if (listener != null) {
            listener.onSuccess(entity);
        }
    }

    public void callbackError(RequestItem item) {
        callbackError(IMError.from(item));
    }

    public void callbackError(IMError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    /**
     * Paged listeners also receive the cursor and hasMore flag; any other listener gets only the
     * entity.
     */
    public void callbackResult(T entity, long cursor, boolean hasMore) {
        if (listener != null) {
            if (listener instanceof IPageRequestListener) {
                ((IPageRequestListener<T>) listener).onResult(entity, cursor, hasMore);
            } else {
                listener.onSuccess(entity);
            }
        }
    }

    public void callbackResult(T entity, RequestItem item) {
        if (listener != null) {
            try {
                // Listeners implementing IRequestListener2 also get an IMError built from the
                // item, but only when an item is given. An exception thrown by the listener is
                // printed and reported to IMMonitor instead of reaching the caller.
                if (listener instanceof IRequestListener2 && item != null) {
                    ((IRequestListener2<T>) listener).onSuccessWithInfo(entity, IMError.from(item));
                } else {
                    listener.onSuccess(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IMMonitor.monitorException(e);
            }
        }
    }

    private long send(Request request, RequestCallback callback, Object... params) {
        RequestItem item = new RequestItem(request.sequence_id, this);
        // The hook runs before the setters below, so any of these values it sets on the item are
        // replaced by them.
        interceptRequestItem(item);
        item.setRequest(request);
        item.setParams(params);
        item.setForceHttp(forceHttp());
        item.setWsMaxRetryCount(getWsMaxRetryCount());
        item.setWsRetryInterval(getWsRetryInterval());
        item.setCallback(callback);
        IMRequestQueueManager.inst().send(item);
        // The returned id is the item's sequence id, which lets callers match later results to
        // this send.
        return item.getSeqId();
    }

    private static Request buildCommonRequest(int inboxType, int cmd, RequestBody body) {
        // Common headers come from the bridge; a null result is replaced by an empty map so the
        // expected user id can still be added.
        Map<String, String> requestHeaders = IMClient.inst().getBridge().getRequestCommonHeader();
        if (requestHeaders == null) {
            requestHeaders = new HashMap<>();
        }
        if (IMClient.inst().getOptions().enableExpectedUid) {
            requestHeaders.put("expected_user_id", String.valueOf(IMClient.inst().getBridge().getUid()));
        }
        return new Request.Builder()
                .sequence_id(SeqIdManager.inst().getSequenceId())
                .sdk_version("5.1.3.10-alpha.16.5-bugfix")
                .token(IMClient.inst().getBridge().getToken())
                .refer(Refer.ANDROID)
                .device_id(IMClient.inst().getBridge().getDeviceId())
                .inbox_type(inboxType)
                .build_number(String.valueOf(1))
                .channel(IMClient.inst().getOptions().channel)
                .device_platform("android")
                .device_type(android.os.Build.MODEL)
                .os_version(android.os.Build.VERSION.RELEASE)
                .version_code(String.valueOf(IMClient.inst().getOptions().versionCode))
                .cmd(cmd)
                .body(body)
                .headers(requestHeaders)
                .auth_type(AuthType.fromValue(IMClient.inst().getOptions().authType))
                .build();
    }

    public void handleMsg(final RequestItem item) {
        // Failure side effects run before handleResponse: token errors notify the bridge with the
        // status code.
        if (!item.isSuccess()) {
            if (item.getCode() == IMEnum.StatusCode.INVALID_TOKEN || item.getCode() == IMEnum.StatusCode.EXPIRED_TOKEN) {
                IMClient.inst().getBridge().onTokenInvalid(item.getCode());
            } else if (item.getCode() == IMEnum.StatusCode.INVALID_TICKET) {
                // ticket 失效需要重新拉取
                if (cmd == IMCMD.SEND_MESSAGE.getValue()) {
                    // On an invalid ticket for a send-message command, the conversation id is read
                    // from the request body, with a null body or send body skipping the refetch.
                    SendMessageRequestBody sendMsgBody = item.getRequest().body != null
                            ? item.getRequest().body.send_message_body
                            : null;
                    if (sendMsgBody != null) {
                        final String conversationId = sendMsgBody.conversation_id;
                        IMHandlerCenter.inst().getConversationInfo(conversationId); // 重新拉取会话信息，不需要callback
                    }
                }
            }
        }
        // handleResponse is called for success and failure alike; the subclass must run the
        // Runnable so the item's RequestCallback fires.
        handleResponse(item, new Runnable() {
            @Override
            public void run() {
                if (item.getCallback() != null) {
                    // onSuccess requires both the transport result and this handler's own
                    // isSuccess check; either failing routes to onFailure.
                    if (item.isSuccess() && isSuccess(item)) {
                        item.getCallback().onSuccess(item);
                    } else {
                        item.getCallback().onFailure(item);
                    }
                }
            }
        });
    }

    public boolean forceHttp() {
        return false;
    }

    /**
     * Overridable per handler; the base returns -1 and send copies the value onto every
     * RequestItem, as with the retry interval below.
     */
    public int getWsMaxRetryCount() {
        return -1;
    }

    public int getWsRetryInterval() {
        return -1;
    }

    public void interceptRequestItem(RequestItem requestItem) {
    }

    public long sendEmptyRequest(Object... params) {
        RequestBody body = null;
        // Uses inbox type 0 and no body, and sends without a RequestCallback.
        Request request = buildCommonRequest(0, cmd, body);
        return send(request, null, params);
    }

    public long sendRequest(RequestBody body, Object... params) {
        // Shortcut using inbox type 0 and no RequestCallback.
        return sendRequest(0, body, null, params);
    }

    public long sendRequest(int inboxType, RequestBody body, RequestCallback callback, Object... params) {
        Request request = buildCommonRequest(inboxType, cmd, body);
        return send(request, callback, params);
    }

    public abstract boolean isSuccess(RequestItem item);

    public abstract void handleResponse(RequestItem item, Runnable doneCall);
}
