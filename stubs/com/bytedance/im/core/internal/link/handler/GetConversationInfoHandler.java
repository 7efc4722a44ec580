// Stand-in for the IM SDK's conversation info fetch: asks the server for one conversation, stores it with its
// members, and builds local placeholders for conversations whose info is still on its way.
package com.bytedance.im.core.internal.link.handler;

import android.util.Pair;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationCoreDao;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMConversationMemberDao;
import com.bytedance.im.core.internal.db.IMConversationSettingDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;

public class GetConversationInfoHandler extends IMBaseHandler<Conversation> {
    public GetConversationInfoHandler() {
        super(IMCMD.GET_CONVERSATION_INFO_V2.getValue());
    }

    public GetConversationInfoHandler(IRequestListener<Conversation> listener) {
        super(IMCMD.GET_CONVERSATION_INFO_V2.getValue(), listener);
    }

    public void get(int inboxType, String conversationId, long shortId, int conversationType, long updateTime) {
        WaitChecker.addGettingConversation(conversationId);
        GetConversationInfoV2RequestBody body = new GetConversationInfoV2RequestBody.Builder()
                .conversation_id(conversationId).conversation_short_id(shortId).conversation_type(conversationType).build();
        sendRequest(inboxType, new RequestBody.Builder().get_conversation_info_v2_body(body).build(), null,
                conversationId, updateTime);
    }

    @Override
    public boolean forceHttp() {
        return true;
    }

    @Override
    public boolean isSuccess(RequestItem item) {
        return item.getResponse().body != null && item.getResponse().body.get_conversation_info_v2_body != null
                && item.getResponse().body.get_conversation_info_v2_body.conversation_info != null;
    }

    @Override
    public void handleResponse(final RequestItem item, final Runnable doneCall) {
        final String conversationId = (String) item.getParams()[0];
        final long updateTime = (Long) item.getParams()[1];
        WaitChecker.removeGettingConversation(conversationId);
        if (!item.isSuccess() || !isSuccess(item)) {
            IMMonitor.wrapMonitor(item, false).putParam("conversation_id", conversationId).monitor();
            callbackError(item);
            return;
        }
        final ConversationInfoV2 info = item.getResponse().body.get_conversation_info_v2_body.conversation_info;
        final int inboxType = item.getRequest().inbox_type;
        Task.execute(new ITaskRunnable<Pair<Conversation, Boolean>>() {
            @Override
            public Pair<Conversation, Boolean> onRun() {
                return saveSingleConversation(inboxType, updateTime, info);
            }
        }, new ITaskCallback<Pair<Conversation, Boolean>>() {
            @Override
            public void onCallback(Pair<Conversation, Boolean> result) {
                IMMonitor.wrapMonitor(item, result != null).putParam("conversation_id", conversationId).monitor();
                if (result == null) {
                    callbackError(RequestItem.buildError(-3001));
                    return;
                }
                ConversationListModel.inst().onLoadMember(conversationId, result.first.getMembers());
                ConversationListModel.inst().onUpdateConversation(result.first, result.second ? 0 : 5);
                callbackResult(result.first);
            }
        });
    }

    /**
     * Stores the server's info of a conversation with its members, core and setting info. Returns the
     * stored conversation and whether it is new, or null when storing failed.
     */
    public static Pair<Conversation, Boolean> saveSingleConversation(int inboxType, long updateTime, ConversationInfoV2 info) {
        return saveSingleConversation(inboxType, updateTime, info, true);
    }

    /** As above; the first page of members is stored only with saveMembers. */
    public static Pair<Conversation, Boolean> saveSingleConversation(int inboxType, long updateTime, ConversationInfoV2 info,
                                                                     boolean saveMembers) {
        if (info == null || info.conversation_id == null) {
            return null;
        }
        Conversation origin = IMConversationDao.getConversation(info.conversation_id);
        List<Member> members = info.first_page_participants != null
                ? ConvertUtils.convert(info.conversation_id, info.first_page_participants.participants) : null;
        Conversation conversation = ConvertUtils.convert(inboxType, origin, info, updateTime);
        List<Message> last = IMMsgDao.queryLatest(info.conversation_id, 1);
        if (!last.isEmpty()) {
            conversation.setLastMessage(last.get(0));
        }
        boolean ok = origin == null ? IMConversationDao.insertConversation(conversation)
                : IMConversationDao.updateConversation(conversation);
        if (members != null && saveMembers) {
            ok &= IMConversationMemberDao.insertOrUpdateMember(info.conversation_id, conversation.getConversationType(), members);
        }
        if (conversation.getCoreInfo() != null) {
            ok &= IMConversationCoreDao.insertOrUpdate(conversation.getCoreInfo());
        }
        if (conversation.getSettingInfo() != null) {
            ok &= IMConversationSettingDao.insertOrUpdate(conversation.getSettingInfo());
        }
        WaitChecker.removeWaitConversation(inboxType, info.conversation_id);
        return ok ? new Pair<>(conversation, origin == null) : null;
    }

    public static Conversation syncBuildLocalConversation(int inboxType, MessageBody body) {
        return syncBuildLocalConversation(inboxType, body.conversation_id, body.conversation_short_id == null ? 0 : body.conversation_short_id,
                body.conversation_type == null ? 0 : body.conversation_type, body.create_time == null ? 0 : body.create_time, 0);
    }

    public static Conversation syncBuildLocalConversation(int inboxType, String conversationId, long shortId,
                                                          int conversationType, long updateTime, int badgeCount) {
        return syncBuildLocalConversation(inboxType, conversationId, shortId, conversationType, updateTime, badgeCount, null);
    }

    /**
     * A conversation known only from its messages: stored waiting for its info, and kept if it exists
     * already.
     */
    public static Conversation syncBuildLocalConversation(int inboxType, String conversationId, long shortId,
                                                          int conversationType, long updateTime, int badgeCount,
                                                          Message lastMessage) {
        Conversation exist = IMConversationDao.getConversation(conversationId);
        if (exist != null) {
            return exist;
        }
        Conversation c = new Conversation();
        c.setConversationId(conversationId);
        c.setConversationShortId(shortId);
        c.setConversationType(conversationType);
        c.setInboxType(inboxType);
        c.setUpdatedTime(updateTime);
        c.setBadgeCount(badgeCount);
        c.setUnreadCount(badgeCount);
        c.setWaitingInfo(true);
        c.setLastMessage(lastMessage);
        IMConversationDao.insertConversation(c);
        ConversationListModel.inst().putConversation(c);
        return c;
    }
}
