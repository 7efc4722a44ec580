/*
 * Recalls a message. recall() either sends a recall request for the message's conversation or,
 * when MessageUtils.isMsgEnableRecall rejects the message, goes straight to the local step.
 * handleResponse gets the server reply and, on success, runs handleRecall. On a background Task,
 * handleRecall marks the message's ext as recalled, drops its mention records and saves it. Its
 * callback then reports the message to the listener and to observers. The message travels from
 * recall() to handleResponse as the first request param.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMentionDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.MessageUtils;
import com.bytedance.im.core.internal.utils.ObserverUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RecallMessageRequestBody;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;
import java.util.Map;

/**
 * 撤回消息
 */
public final class RecallMsgHandler extends IMBaseHandler<Message> {

    /**
     * The database work goes in the Task's onRun. Its Boolean comes from IMMsgDao.updateMessage
     * and picks the callback branch: true reports the message, false reports error -3001.
     */
    private void handleRecall(final Message msg) {
        Task.execute(new ITaskRunnable<Boolean>() {
            @Override
            public Boolean onRun() {
                Map<String, String> ext = msg.getExt();
                // The recall flag is stored as a string value in ext. The member's role is added
                // only when the conversation is cached and has a member, so a recalled message may
                // lack s:recall_role.
                ext.put("s:is_recalled", "true");
                String conversationId = msg.getConversationId();
                Conversation conversation = ConversationListModel.inst().getConversation(conversationId);
                if (conversation != null && conversation.getMember() != null) {
                    ext.put("s:recall_role", String.valueOf(conversation.getMember().getRole()));
                }
                // putExt writes the edited map back onto the message before updateMessage saves it
                // below.
                msg.putExt(ext);
                List<Long> mentionIds = msg.getMentionIds();
                // Only messages that carried mentions touch the mention table. The conversation is
                // reloaded from the database and pushed to the list model only if a mention row
                // was actually deleted.
                if (mentionIds != null && !mentionIds.isEmpty()) {
                    if (IMMentionDao.delete(msg.getUuid())) {
                        Conversation c = IMConversationDao.getConversation(msg.getConversationId());
                        ConversationListModel.inst().onUpdateConversation(c, 2);
                    }
                }
                return IMMsgDao.updateMessage(msg);
            }
        }, new ITaskCallback<Boolean>() {
            @Override
            public void onCallback(Boolean success) {
                if (success) {
                    callbackResult(msg);
                    ObserverUtils.inst().onRecallMessage(msg);
                } else {
                    callbackError(RequestItem.buildError(-3001));
                }
            }
        });
    }

    @Override
    public void handleResponse(RequestItem item, Runnable doneCall) {
        // The message is the first element of the params array that recall() passed to
        // sendRequest.
        Message message = (Message) item.getParams()[0];
        // isSuccess always returns true in this class, so the branch depends on item.isSuccess()
        // alone.
        if (item.isSuccess() && isSuccess(item)) {
            handleRecall(message);
        } else {
            callbackError(item);
        }
        // doneCall runs as soon as handleRecall has started its Task, not after the local update
        // finishes.
        doneCall.run();
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return true;
    }

    public void recall(final Message message) {
        // When this check fails no request is sent, and the message is only marked recalled
        // locally through handleRecall.
        if (MessageUtils.isMsgEnableRecall(message)) {
            String cid = message.getConversationId();
            Conversation conversation = ConversationListModel.inst().getConversation(cid);
            // The conversation's short id, type and inbox type are needed for the request. If
            // ConversationListModel has no cached conversation, the call ends with error -1017
            // before anything is sent.
            if (conversation == null) {
                RequestItem item = RequestItem.buildError(-1017);
                callbackError(IMError.from(item));
                return;
            }

            RecallMessageRequestBody recall_message_body = new RecallMessageRequestBody.Builder()
                    .conversation_id(message.getConversationId())
                    .conversation_short_id(conversation.getConversationShortId())
                    .conversation_type(conversation.getConversationType())
                    .server_message_id(message.getMsgId())
                    .build();

            RequestBody requestBody = new RequestBody.Builder()
                    .recall_message_body(recall_message_body)
                    .build();
            // Passing a null callback leaves the outcome to handleResponse and the listener.
            sendRequest(conversation.getInboxType(), requestBody, null, new Object[]{message});

        } else {
            handleRecall(message);
        }
    }

    public RecallMsgHandler(IRequestListener<Message> listener) {
        super(IMCMD.RECALL_MESSAGE.getValue(), listener);
    }

    public RecallMsgHandler() {
        super(IMCMD.RECALL_MESSAGE.getValue());
    }

}
