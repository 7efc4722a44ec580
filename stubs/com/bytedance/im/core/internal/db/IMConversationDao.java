// Stand-in for the IM SDK's conversation table access: stores conversations of the signed-in user and reads
// them back with their last message, core and setting info and member ids.
package com.bytedance.im.core.internal.db;

import android.content.ContentValues;

import com.bytedance.im.core.internal.db.base.IMDBProxy;
import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public final class IMConversationDao {
    public static final String TABLE = "conversation_list";

    private IMConversationDao() {
    }

    private static ContentValues values(Conversation c) {
        ContentValues v = new ContentValues();
        v.put("conversation_id", c.getConversationId());
        v.put("short_id", c.getConversationShortId());
        v.put("type", c.getConversationType());
        v.put("inbox_type", c.getInboxType());
        v.put("ticket", c.getTicket());
        v.put("updated_time", c.getUpdatedTime());
        v.put("last_message_index", c.getLastMessageIndex());
        v.put("unread_count", c.getUnreadCount());
        v.put("badge_count", c.getBadgeCount());
        v.put("read_badge_count", c.getReadBadgeCount());
        v.put("read_index", c.getReadIndex());
        v.put("read_index_v2", c.getReadIndexV2());
        v.put("min_index", c.getMinIndex());
        v.put("min_index_v2", c.getMinIndexV2());
        v.put("max_index_v2", c.getMaxIndexV2());
        v.put("member_count", c.getMemberCount());
        v.put("is_member", c.isMember() ? 1 : 0);
        v.put("is_dissolved", c.isDissolved() ? 1 : 0);
        v.put("waiting_info", c.isWaitingInfo() ? 1 : 0);
        v.put("is_local", c.isLocal() ? 1 : 0);
        v.put("in_box", c.isInBox() ? 1 : 0);
        v.put("local_ext", GsonUtil.convertMap(c.getLocalExt()));
        return v;
    }

    private static Conversation read(ICursor cursor) {
        Conversation c = new Conversation();
        c.setConversationId(cursor.getString(cursor.getColumnIndex("conversation_id")));
        c.setConversationShortId(cursor.getLong(cursor.getColumnIndex("short_id")));
        c.setConversationType(cursor.getInt(cursor.getColumnIndex("type")));
        c.setInboxType(cursor.getInt(cursor.getColumnIndex("inbox_type")));
        c.setTicket(cursor.getString(cursor.getColumnIndex("ticket")));
        c.setUpdatedTime(cursor.getLong(cursor.getColumnIndex("updated_time")));
        c.setLastMessageIndex(cursor.getLong(cursor.getColumnIndex("last_message_index")));
        c.setUnreadCount(cursor.getLong(cursor.getColumnIndex("unread_count")));
        c.setBadgeCount(cursor.getInt(cursor.getColumnIndex("badge_count")));
        c.setReadBadgeCount(cursor.getInt(cursor.getColumnIndex("read_badge_count")));
        c.setReadIndex(cursor.getLong(cursor.getColumnIndex("read_index")));
        c.setReadIndexV2(cursor.getLong(cursor.getColumnIndex("read_index_v2")));
        c.setMinIndex(cursor.getLong(cursor.getColumnIndex("min_index")));
        c.setMinIndexV2(cursor.getLong(cursor.getColumnIndex("min_index_v2")));
        c.setMaxIndexV2(cursor.getLong(cursor.getColumnIndex("max_index_v2")));
        c.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
        c.setIsMember(cursor.getInt(cursor.getColumnIndex("is_member")) == 1);
        c.setDissolved(cursor.getInt(cursor.getColumnIndex("is_dissolved")) == 1);
        c.setWaitingInfo(cursor.getInt(cursor.getColumnIndex("waiting_info")) == 1);
        c.setLocal(cursor.getInt(cursor.getColumnIndex("is_local")) == 1);
        c.setInBox(cursor.getInt(cursor.getColumnIndex("in_box")) == 1);
        c.setLocalExt(GsonUtil.convertMap(cursor.getString(cursor.getColumnIndex("local_ext"))));
        return c;
    }

    /** Adds what lives in the other tables: last message, core and setting info, member ids. */
    private static Conversation complete(Conversation c) {
        List<com.bytedance.im.core.model.Message> last = IMMsgDao.queryLatest(c.getConversationId(), 1);
        c.setLastMessage(last.isEmpty() ? null : last.get(0));
        c.setCoreInfo(IMConversationCoreDao.get(c.getConversationId()));
        c.setSettingInfo(IMConversationSettingDao.get(c.getConversationId()));
        c.setMemberIds(IMConversationMemberDao.getMemberId(c.getConversationId()));
        return c;
    }

    private static List<Conversation> query(String where, String[] args) {
        List<Conversation> list = new ArrayList<>();
        ICursor cursor = null;
        try {
            cursor = IMDBProxy.rawQuery("SELECT * FROM conversation_list " + where, args);
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (Conversation c : list) {
            complete(c);
        }
        return list;
    }

    public static Conversation getConversation(String conversationId) {
        List<Conversation> list = query("WHERE conversation_id=?", new String[]{conversationId});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every stored conversation of an inbox, most recently updated first. */
    public static List<Conversation> getAllConversation(int inboxType) {
        return query("WHERE inbox_type=? ORDER BY updated_time DESC", new String[]{String.valueOf(inboxType)});
    }

    public static boolean insertConversation(Conversation conversation) {
        return IMDBProxy.replace(TABLE, null, values(conversation)) >= 0;
    }

    public static boolean updateConversation(Conversation conversation) {
        return IMDBProxy.update(TABLE, values(conversation), "conversation_id=?",
                new String[]{conversation.getConversationId()}) > 0;
    }

    /** Deletes the conversation with its messages and members. */
    public static boolean deleteConversation(String conversationId) {
        IMMsgDao.deleteConversationMessages(conversationId);
        IMConversationMemberDao.deleteMembers(conversationId);
        return IMDBProxy.delete(TABLE, "conversation_id=?", new String[]{conversationId}) > 0;
    }

    /** Puts the conversation in the folded box (1) or takes it out (0). */
    public static boolean addOrRemoveConversationFromBox(String conversationId, int inBox) {
        ContentValues v = new ContentValues();
        v.put("in_box", inBox);
        return IMDBProxy.update(TABLE, v, "conversation_id=?", new String[]{conversationId}) > 0;
    }
}
