// Stand-in for the IM SDK's converters from server protocol messages to the local models.
package com.bytedance.im.core.internal.utils;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.ConversationInfoV2;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.Participant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ConvertUtils {
    /** Ext key carrying the sender's uuid of a message. */
    public static final String KEY_CLIENT_MESSAGE_ID = "s:client_message_id";

    private ConvertUtils() {
    }

    private static long v(Long value) {
        return value == null ? 0 : value;
    }

    private static int v(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * A message from a server body. The origin (the stored copy) keeps its row and, with keepLocalExt, its
     * local ext; sent marks it as successfully sent.
     */
    public static Message convert(String uuid, Message origin, MessageBody body, boolean keepLocalExt, boolean sent) {
        Message m = origin != null ? origin : new Message();
        if (!TextUtils.isEmpty(uuid)) {
            m.setUuid(uuid);
        } else if (TextUtils.isEmpty(m.getUuid())) {
            m.setUuid(String.valueOf(v(body.server_message_id)));
        }
        m.setMsgId(v(body.server_message_id));
        m.setConversationId(body.conversation_id);
        m.setConversationShortId(v(body.conversation_short_id));
        m.setConversationType(v(body.conversation_type));
        m.setMsgType(v(body.message_type));
        m.setContent(body.content);
        m.setExt(body.ext);
        if (!keepLocalExt || origin == null) {
            m.setLocalExt(null);
        }
        m.setSender(v(body.sender));
        m.setSecSender(body.sec_sender);
        m.setCreatedAt(v(body.create_time));
        m.setIndex(v(body.index_in_conversation));
        m.setIndexInConversationV2(v(body.index_in_conversation_v2));
        m.setOrderIndex(v(body.order_in_conversation));
        m.setVersion(v(body.version));
        m.setSvrStatus(v(body.status));
        m.setDeleted(v(body.status) == MessageUtils.BODY_STATUS_DELETED ? 1 : 0);
        if (sent) {
            m.setMsgStatus(IMEnum.MessageStatus.MSG_SEND_SUCCESS);
        }
        return m;
    }

    public static Member convert(String conversationId, Participant p) {
        if (p == null) {
            return null;
        }
        Member m = new Member();
        m.setConversationId(conversationId);
        m.setUid(p.user_id);
        m.setSortOrder(v(p.sort_order));
        m.setRole(v(p.role));
        m.setAlias(p.alias);
        m.setSecUid(p.sec_uid);
        return m;
    }

    public static List<Member> convert(String conversationId, List<Participant> participants) {
        List<Member> list = new ArrayList<>();
        if (participants != null) {
            for (Participant p : participants) {
                list.add(convert(conversationId, p));
            }
        }
        return list;
    }

    /** New members for the given uids, ordered after largestOrder. */
    public static List<Member> convert(String conversationId, List<Long> uids, Map<Long, String> secUids, long largestOrder) {
        List<Member> list = new ArrayList<>();
        for (Long uid : uids) {
            Member m = new Member();
            m.setConversationId(conversationId);
            m.setUid(uid);
            m.setSortOrder(++largestOrder);
            m.setSecUid(secUids != null ? secUids.get(uid) : null);
            list.add(m);
        }
        return list;
    }

    public static com.bytedance.im.core.model.ConversationCoreInfo convert(String conversationId,
            com.bytedance.im.core.model.ConversationCoreInfo origin, com.bytedance.im.core.proto.ConversationCoreInfo info) {
        com.bytedance.im.core.model.ConversationCoreInfo c = origin != null ? origin
                : new com.bytedance.im.core.model.ConversationCoreInfo();
        c.setConversationId(conversationId);
        c.setVersion(v(info.version));
        c.setName(info.name);
        c.setDesc(info.desc);
        c.setIcon(info.icon);
        c.setNotice(info.notice);
        c.setOwner(v(info.owner));
        c.setSecOwner(info.sec_owner);
        c.setExt(info.ext);
        return c;
    }

    public static com.bytedance.im.core.model.ConversationSettingInfo convert(
            com.bytedance.im.core.model.ConversationSettingInfo origin, com.bytedance.im.core.proto.ConversationSettingInfo info) {
        com.bytedance.im.core.model.ConversationSettingInfo s = origin != null ? origin
                : new com.bytedance.im.core.model.ConversationSettingInfo();
        s.setConversationId(info.conversation_id);
        s.setVersion(v(info.version));
        s.setStickTop(v(info.stick_on_top) == 1);
        s.setMute(v(info.mute) == 1);
        s.setFavorite(v(info.favorite) == 1);
        s.setExt(info.ext);
        return s;
    }

    public static Conversation convert(int inboxType, Conversation origin, ConversationInfoV2 info, long updateTime) {
        List<Member> members = info.first_page_participants != null
                ? convert(info.conversation_id, info.first_page_participants.participants) : null;
        return convert(inboxType, origin, info, updateTime, null, members,
                info.is_participant == null || info.is_participant);
    }

    /**
     * A conversation from the server's info, updating origin when given. The server's badge and read badge
     * set the unread count.
     */
    public static Conversation convert(int inboxType, Conversation origin, ConversationInfoV2 info, long updateTime,
                                       Message lastMessage, List<Member> members, boolean isMember) {
        Conversation c = origin != null ? origin : new Conversation();
        c.setConversationId(info.conversation_id);
        c.setConversationShortId(v(info.conversation_short_id));
        c.setConversationType(v(info.conversation_type));
        c.setInboxType(inboxType);
        if (!TextUtils.isEmpty(info.ticket)) {
            c.setTicket(info.ticket);
        }
        if (updateTime > c.getUpdatedTime()) {
            c.setUpdatedTime(updateTime);
        }
        if (lastMessage != null) {
            c.setLastMessage(lastMessage);
        }
        if (members != null && !members.isEmpty()) {
            c.setMembers(members);
            List<Long> ids = new ArrayList<>();
            for (Member m : members) {
                ids.add(m.getUid());
            }
            c.setMemberIds(ids);
        }
        c.setMemberCount(info.participants_count != null ? info.participants_count : c.getMemberIds().size());
        if (info.badge_count != null) {
            c.setBadgeCount(info.badge_count);
        }
        if (info.conversation_setting_info != null) {
            if (info.conversation_setting_info.read_badge_count != null) {
                c.setReadBadgeCount(info.conversation_setting_info.read_badge_count);
                c.getLocalExt().put(Conversation.KEY_READ_BADGE_UPDATED, "1");
            }
            if (info.conversation_setting_info.read_index != null) {
                c.setReadIndex(info.conversation_setting_info.read_index);
            }
            c.setSettingInfo(convert(c.getSettingInfo(), info.conversation_setting_info));
        }
        if (info.conversation_core_info != null) {
            c.setCoreInfo(convert(info.conversation_id, c.getCoreInfo(), info.conversation_core_info));
        }
        if (info.user_info != null) {
            c.setMember(convert(info.conversation_id, info.user_info));
        }
        c.setUnreadCount(Math.max(0, c.getBadgeCount() - c.getReadBadgeCount()));
        c.setIsMember(isMember);
        c.setWaitingInfo(false);
        c.setLocal(false);
        return c;
    }
}
