// Stand-in for the IM SDK's new-message handling: a pushed notice starts a pull of the inbox, and the static
// helpers store received message bodies and update their conversation's last message and unread count.
package com.bytedance.im.core.internal.link.handler;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.im.core.client.IExtendMsgHandler;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.MessageUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.SaveMsgResult;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.ResponseBody;

public class NewMsgNotifyHandler extends BaseNotifyHandler {
    private static final String TAG = "NewMsgNotifyHandler";
    /** Pull reason of a pull started by a pushed notice. */
    public static final int PULL_REASON_NOTIFY = 2;

    public NewMsgNotifyHandler() {
        super(IMCMD.NEW_MESSAGE_NOTIFY.getValue());
    }

    @Override
    public void handleResponse(int inboxType, ResponseBody body, TraceStruct trace) {
        if (body.has_new_message_notify != null) {
            IMHandlerCenter.inst().getMessageByUser(inboxType, PULL_REASON_NOTIFY);
        }
    }

    public static SaveMsgResult saveMessage(MessageBody body, boolean fromConversationPull, int source) {
        return saveMessage(body, fromConversationPull, null, source);
    }

    /**
     * Stores one received body. A message stored before (same sender uuid or server id) is updated from the
     * server's copy, unless it came from a conversation pull, which only fills gaps. The local ext pair marks
     * how it arrived.
     */
    public static SaveMsgResult saveMessage(MessageBody body, boolean fromConversationPull, Pair<String, String> localExt, int source) {
        if (!MessageUtils.isMsgEnable(body)) {
            return null;
        }
        IExtendMsgHandler extend = IMClient.inst().getBridge().getExtendMsgHandler();
        if (extend != null) {
            body = extend.hackMessage(body, source);
            if (body == null) {
                return null;
            }
        }
        String uuid = body.ext != null ? body.ext.get(ConvertUtils.KEY_CLIENT_MESSAGE_ID) : null;
        Message origin = !TextUtils.isEmpty(uuid) ? IMMsgDao.getMsgByUuid(uuid) : null;
        if (origin == null) {
            origin = IMMsgDao.getMsg(body.server_message_id);
        }
        if (origin != null) {
            if (fromConversationPull) {
                return new SaveMsgResult(origin, false, true);
            }
            Message m = ConvertUtils.convert(uuid, origin, body, true, true);
            boolean ok = IMMsgDao.updateMessage(m);
            WaitChecker.notifyWaitSendMsgHandler(m);
            return new SaveMsgResult(m, false, ok);
        }
        Message m = ConvertUtils.convert(uuid, null, body, false, true);
        if (localExt != null) {
            m.getLocalExt().put(localExt.first, localExt.second);
        }
        if (extend != null) {
            m.setSvrStatus(extend.genMsgSvrStatus(m));
        }
        boolean ok = IMMsgDao.insertMessage(m);
        if (!ok) {
            IMLog.e(TAG, "insert failed " + m);
        }
        return new SaveMsgResult(m, true, ok);
    }

    /**
     * Makes the message the conversation's last one when it is not older than the current last, sets the
     * server's badge count and from it the unread count, and stores the conversation.
     */
    public static void syncUpdateConversation(Conversation conversation, Message lastMessage, int badgeCount) {
        Message current = conversation.getLastMessage();
        if (lastMessage != null && (current == null || lastMessage.getOrderIndex() >= current.getOrderIndex())) {
            conversation.setLastMessage(lastMessage);
            conversation.setLastMessageIndex(lastMessage.getIndex());
            conversation.setUpdatedTime(Math.max(conversation.getUpdatedTime(), lastMessage.getCreatedAt()));
        }
        conversation.setBadgeCount(badgeCount);
        conversation.setUnreadCount(Math.max(0, badgeCount - conversation.getReadBadgeCount()));
        IMConversationDao.updateConversation(conversation);
        ConversationListModel.inst().putConversation(conversation);
    }
}
