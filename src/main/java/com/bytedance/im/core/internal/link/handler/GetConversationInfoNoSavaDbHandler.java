/*
 * Fetches one conversation's details from the server and passes the converted Conversation to the
 * listener. get skips the call when WaitChecker already marks the id as being fetched, unless
 * forceGet is set. Otherwise it marks the id and builds and sends the request on the default
 * executor. handleResponse clears the mark first, whatever the outcome, then converts the info on
 * a Task and calls callbackResult, or reports the error.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ExecutorFactory;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

/**
 * 加载会话详情
 */
public class GetConversationInfoNoSavaDbHandler extends IMBaseHandler<Conversation> {

    public GetConversationInfoNoSavaDbHandler(IRequestListener<Conversation> listener) {
        super(IMCMD.GET_CONVERSATION_INFO_V2.getValue(), listener);
    }

    public GetConversationInfoNoSavaDbHandler() {
        super(IMCMD.GET_CONVERSATION_INFO_V2.getValue());
    }

    /**
     * Delegates with forceGet false, so a call for an id that already has a request pending is
     * skipped.
     */
    public synchronized void get(int inboxType, final String conversationId, final long shortId,
        final int conversationType, final long updateTime) {
        get(inboxType, conversationId, shortId, conversationType, updateTime, false);
    }

    /**
     * Delegates with direction 0.
     */
    public synchronized void get(int inboxType, final String conversationId, final long shortId,
        final int conversationType, final long updateTime, final boolean forceGet) {
        get(inboxType, conversationId, shortId, conversationType, updateTime, 0, forceGet);
    }

    /**
     * synchronized holds this instance's lock across the WaitChecker check and add. forceGet true
     * skips the duplicate check and sends even while another request for the same id is pending.
     */
    public synchronized void get(final int inboxType, final String conversationId, final long shortId,
        final int conversationType, final long updateTime, final int direction, final boolean forceGet) {
        if (!forceGet && WaitChecker.hasGettingConversation(conversationId)) {
            IMLog.w("hasGettingConversation: " + conversationId);
            return;
        }
        // Marked as in progress before the request is queued, so a second call made meanwhile is
        // dropped and the mark is never added after handleResponse has removed it.
        WaitChecker.addGettingConversation(conversationId);
        ExecutorFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                GetConversationInfoV2RequestBody conInfoBody = new GetConversationInfoV2RequestBody.Builder()
                    .conversation_id(conversationId).conversation_short_id(shortId)
                    .conversation_type(conversationType).build();
                RequestBody body = new RequestBody.Builder().get_conversation_info_v2_body(conInfoBody).build();
                // The four trailing values become item.getParams()[0] to [3] in handleResponse, in
                // this order.
                sendRequest(inboxType, body, null, conversationId, shortId, conversationType, updateTime);
            }
        });
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public void handleResponse(final RequestItem item, Runnable next) {
        final int inboxType = item.getRequest().inbox_type;
        // Parameters are read back by position and cast to the types that get passed. Reordering
        // the sendRequest arguments would break these casts.
        final String conversationId = (String) item.getParams()[0];
        final long shortId = (long) item.getParams()[1];
        final int conversationType = (int) item.getParams()[2];
        final long updateTime = (long) item.getParams()[3];
        // The mark is cleared before the success check, so after either a success or a failure the
        // next get for this id can proceed.
        WaitChecker.removeGettingConversation(conversationId);
        IMLog.w("Get Conversation Info finish: " + conversationId);

        boolean success = item.isSuccess() && isSuccess(item);
        if (success) {
            final ConversationInfoV2 info = item.getResponse().body.get_conversation_info_v2_body.conversation_info;
            Task.execute(new ITaskRunnable<Conversation>() {
                @Override
                public Conversation onRun() {
                    // The conversion gets the inbox type from the request and the updateTime that
                    // was given to get.
                    Conversation conversation = ConvertUtils.convert(inboxType, null, info, updateTime);
                    return conversation;
                }
            }, new ITaskCallback<Conversation>() {
                @Override
                public void onCallback(Conversation ret) {
                    callbackResult(ret);
                }
            });
        } else {
            // A failed transport result, or a body without conversation_info (see isSuccess), is
            // reported to the listener as an error.
            callbackError(item);
        }
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        // Success requires the body, the info body and the conversation info to all be present.
        return item.getResponse().body != null && item.getResponse().body.get_conversation_info_v2_body != null
            && item.getResponse().body.get_conversation_info_v2_body.conversation_info != null;
    }
}
