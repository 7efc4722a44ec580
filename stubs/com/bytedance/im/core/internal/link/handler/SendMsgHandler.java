// Stand-in for the IM SDK's message send: posts a stored message to its conversation on the server and marks
// it sent (with the server's id and index) or failed.
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.SendMsgMetrics;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;
import com.bytedance.im.core.proto.SendMessageResponseBody;

import java.util.HashMap;
import java.util.Map;

public class SendMsgHandler extends IMBaseHandler<Message> {
    private final SendMsgMetrics mMetrics = new SendMsgMetrics();

    public SendMsgHandler(IRequestListener<Message> listener) {
        super(IMCMD.SEND_MESSAGE.getValue(), listener);
    }

    public void send(final Message message) {
        if (message == null || message.invalid()) {
            callbackError(RequestItem.buildError(-1015));
            return;
        }
        Conversation conversation = ConversationListModel.inst().getConversation(message.getConversationId());
        if (conversation == null) {
            callbackError(RequestItem.buildError(-1017));
            return;
        }
        mMetrics.startTime = System.currentTimeMillis();
        message.setMsgStatus(IMEnum.MessageStatus.MSG_SENDING);
        Map<String, String> ext = new HashMap<>(message.getExt());
        ext.put(ConvertUtils.KEY_CLIENT_MESSAGE_ID, message.getUuid());
        SendMessageRequestBody body = new SendMessageRequestBody.Builder()
                .conversation_id(conversation.getConversationId())
                .conversation_short_id(conversation.getConversationShortId())
                .conversation_type(conversation.getConversationType())
                .content(message.getContent())
                .ext(ext)
                .message_type(message.getMsgType())
                .ticket(conversation.getTicket())
                .client_message_id(message.getUuid())
                .mentioned_users(message.getMentionIds())
                .build();
        WaitChecker.addWaitMsgSendHandler(message.getUuid(), this);
        sendRequest(conversation.getInboxType(), new RequestBody.Builder().send_message_body(body).build(), null, message);
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.send_message_body != null
                && item.getResponse().body.send_message_body.status != null
                && item.getResponse().body.send_message_body.status == 0;
    }

    /** The message arrived by a pull before the send reply: it is on the server, so it counts as sent. */
    public boolean handleSendMsgByPush(Message message) {
        return message.getMsgId() > 0;
    }

    @Override
    public void handleResponse(final RequestItem item, final Runnable doneCall) {
        final Message message = (Message) item.getParams()[0];
        WaitChecker.removeWaitMsgSendHandler(message.getUuid());
        final boolean success = item.isSuccess() && isSuccess(item);
        Task.execute(new ITaskRunnable<Conversation>() {
            @Override
            public Conversation onRun() {
                if (success) {
                    SendMessageResponseBody resp = item.getResponse().body.send_message_body;
                    message.setMsgId(resp.server_message_id == null ? 0 : resp.server_message_id);
                    message.setIndex(resp.index_in_conversation == null ? 0 : resp.index_in_conversation);
                    message.setIndexInConversationV2(resp.index_in_conversation_v2 == null ? 0 : resp.index_in_conversation_v2);
                    message.setOrderIndex(resp.order_in_conversation == null ? message.getOrderIndex() : resp.order_in_conversation);
                    if (resp.create_time != null) {
                        message.setCreatedAt(resp.create_time);
                    }
                    message.setMsgStatus(IMEnum.MessageStatus.MSG_SEND_SUCCESS);
                } else {
                    message.setMsgStatus(IMEnum.MessageStatus.MSG_SEND_FAIL);
                }
                IMMsgDao.updateMessage(message);
                Conversation conversation = IMConversationDao.getConversation(message.getConversationId());
                if (conversation != null && success) {
                    conversation.setUpdatedTime(Math.max(conversation.getUpdatedTime(), message.getCreatedAt()));
                    IMConversationDao.updateConversation(conversation);
                }
                return conversation;
            }
        }, new ITaskCallback<Conversation>() {
            @Override
            public void onCallback(Conversation conversation) {
                mMetrics.endTime = System.currentTimeMillis();
                IMMonitor.wrapMonitor(item, success).putParam("conversation_id", message.getConversationId()).monitor();
                if (conversation != null) {
                    ConversationListModel.inst().onUpdateConversation(conversation, 3);
                }
                ObserverUtils.inst().onSendMessage(item.getCode(), message, mMetrics);
                if (success) {
                    callbackResult(message, item);
                } else {
                    callbackError(item);
                }
                if (doneCall != null) {
                    doneCall.run();
                }
            }
        });
    }
}
