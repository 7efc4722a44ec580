// Stand-in for the IM SDK's message table access: stores, updates and queries messages of the signed-in
// user's database.
package com.bytedance.im.core.internal.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.db.base.IMDBProxy;
import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.Range;
import com.bytedance.im.core.search.FTSSearchMsgHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IMMsgDao {
    public static final String TABLE = "msg";

    public enum DBMsgColumn {
        COLUMN_MSG_ID("msg_uuid"),
        COLUMN_SERVER_ID("msg_server_id"),
        COLUMN_CONVERSATION_ID("conversation_id"),
        COLUMN_CONVERSATION_SHORT_ID("conversation_short_id"),
        COLUMN_CONVERSATION_TYPE("conversation_type"),
        COLUMN_MSG_TYPE("type"),
        COLUMN_INDEX("inner_index"),
        COLUMN_INDEX_V2("index_v2"),
        COLUMN_ORDER_INDEX("order_index"),
        COLUMN_STATUS("status"),
        COLUMN_NET_STATUS("net_status"),
        COLUMN_VERSION("version"),
        COLUMN_DELETED("deleted"),
        COLUMN_CREATE_TIME("created_time"),
        COLUMN_SENDER("sender"),
        COLUMN_SEC_SENDER("sec_sender"),
        COLUMN_CONTENT("content"),
        COLUMN_EXT("ext"),
        COLUMN_LOCAL_INFO("local_info"),
        COLUMN_ATTACHMENTS("attachments");

        public final String key;

        DBMsgColumn(String key) {
            this.key = key;
        }
    }

    private static final String SELECT = "SELECT rowid, * FROM msg ";

    private IMMsgDao() {
    }

    private static ContentValues values(Message m) {
        ContentValues v = new ContentValues();
        v.put(DBMsgColumn.COLUMN_MSG_ID.key, m.getUuid());
        v.put(DBMsgColumn.COLUMN_SERVER_ID.key, m.getMsgId());
        v.put(DBMsgColumn.COLUMN_CONVERSATION_ID.key, m.getConversationId());
        v.put(DBMsgColumn.COLUMN_CONVERSATION_SHORT_ID.key, m.getConversationShortId());
        v.put(DBMsgColumn.COLUMN_CONVERSATION_TYPE.key, m.getConversationType());
        v.put(DBMsgColumn.COLUMN_MSG_TYPE.key, m.getMsgType());
        v.put(DBMsgColumn.COLUMN_INDEX.key, m.getIndex());
        v.put(DBMsgColumn.COLUMN_INDEX_V2.key, m.getIndexInConversationV2());
        v.put(DBMsgColumn.COLUMN_ORDER_INDEX.key, m.getOrderIndex());
        v.put(DBMsgColumn.COLUMN_STATUS.key, m.getMsgStatus());
        v.put(DBMsgColumn.COLUMN_NET_STATUS.key, m.getSvrStatus());
        v.put(DBMsgColumn.COLUMN_VERSION.key, m.getVersion());
        v.put(DBMsgColumn.COLUMN_DELETED.key, m.getDeleted());
        v.put(DBMsgColumn.COLUMN_CREATE_TIME.key, m.getCreatedAt());
        v.put(DBMsgColumn.COLUMN_SENDER.key, m.getSender());
        v.put(DBMsgColumn.COLUMN_SEC_SENDER.key, m.getSecSender());
        v.put(DBMsgColumn.COLUMN_CONTENT.key, m.getContent());
        v.put(DBMsgColumn.COLUMN_EXT.key, GsonUtil.convertMap(m.getExt()));
        v.put(DBMsgColumn.COLUMN_LOCAL_INFO.key, GsonUtil.convertMap(m.getLocalExt()));
        v.put(DBMsgColumn.COLUMN_ATTACHMENTS.key, GsonUtil.GSON.toJson(m.getAttachments()));
        return v;
    }

    private static Message read(ICursor c) {
        Message m = new Message();
        m.setRowId(c.getLong(c.getColumnIndex("rowid")));
        m.setUuid(c.getString(c.getColumnIndex(DBMsgColumn.COLUMN_MSG_ID.key)));
        m.setMsgId(c.getLong(c.getColumnIndex(DBMsgColumn.COLUMN_SERVER_ID.key)));
        m.setConversationId(c.getString(c.getColumnIndex(DBMsgColumn.COLUMN_CONVERSATION_ID.key)));
        m.setConversationShortId(c.getLong(c.getColumnIndex(DBMsgColumn.COLUMN_CONVERSATION_SHORT_ID.key)));
        m.setConversationType(c.getInt(c.getColumnIndex(DBMsgColumn.COLUMN_CONVERSATION_TYPE.key)));
        m.setMsgType(c.getInt(c.getColumnIndex(DBMsgColumn.COLUMN_MSG_TYPE.key)));
        m.setIndex(c.getLong(c.getColumnIndex(DBMsgColumn.COLUMN_INDEX.key)));
        m.setIndexInConversationV2(c.getLong(c.getColumnIndex(DBMsgColumn.COLUMN_INDEX_V2.key)));
        m.setOrderIndex(c.getLong(c.getColumnIndex(DBMsgColumn.COLUMN_ORDER_INDEX.key)));
        m.setMsgStatus(c.getInt(c.getColumnIndex(DBMsgColumn.COLUMN_STATUS.key)));
        m.setSvrStatus(c.getInt(c.getColumnIndex(DBMsgColumn.COLUMN_NET_STATUS.key)));
        m.setVersion(c.getLong(c.getColumnIndex(DBMsgColumn.COLUMN_VERSION.key)));
        m.setDeleted(c.getInt(c.getColumnIndex(DBMsgColumn.COLUMN_DELETED.key)));
        m.setCreatedAt(c.getLong(c.getColumnIndex(DBMsgColumn.COLUMN_CREATE_TIME.key)));
        m.setSender(c.getLong(c.getColumnIndex(DBMsgColumn.COLUMN_SENDER.key)));
        m.setSecSender(c.getString(c.getColumnIndex(DBMsgColumn.COLUMN_SEC_SENDER.key)));
        m.setContent(c.getString(c.getColumnIndex(DBMsgColumn.COLUMN_CONTENT.key)));
        m.setExt(GsonUtil.convertMap(c.getString(c.getColumnIndex(DBMsgColumn.COLUMN_EXT.key))));
        m.setLocalExt(GsonUtil.convertMap(c.getString(c.getColumnIndex(DBMsgColumn.COLUMN_LOCAL_INFO.key))));
        String attachments = c.getString(c.getColumnIndex(DBMsgColumn.COLUMN_ATTACHMENTS.key));
        if (!TextUtils.isEmpty(attachments)) {
            List<Attachment> list = GsonUtil.GSON.fromJson(attachments, new TypeToken<List<Attachment>>() {
            }.getType());
            m.setAttachments(list);
        }
        return m;
    }

    private static List<Message> query(String where, String[] args) {
        List<Message> list = new ArrayList<>();
        ICursor c = null;
        try {
            c = IMDBProxy.rawQuery(SELECT + where, args);
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    private static Message first(String where, String[] args) {
        List<Message> list = query(where + " LIMIT 1", args);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Stores a new message; the row id is set on it. */
    public static boolean insertMessage(Message message) {
        long rowId = IMDBProxy.insert(TABLE, values(message));
        if (rowId < 0) {
            return false;
        }
        message.setRowId(rowId);
        if (IMClient.inst().getOptions().isOpenFts) {
            FTSSearchMsgHelper.getInstance().insertOrUpdate(Collections.singletonList(message));
        }
        return true;
    }

    public static boolean updateMessage(Message message) {
        if (message == null || TextUtils.isEmpty(message.getUuid())) {
            return false;
        }
        return IMDBProxy.update(TABLE, values(message), DBMsgColumn.COLUMN_MSG_ID.key + "=?",
                new String[]{message.getUuid()}) > 0;
    }

    public static Message getMsgByUuid(String uuid) {
        return first("WHERE " + DBMsgColumn.COLUMN_MSG_ID.key + "=?", new String[]{uuid});
    }

    public static Message getMsg(Long serverId) {
        if (serverId == null || serverId <= 0) {
            return null;
        }
        return first("WHERE " + DBMsgColumn.COLUMN_SERVER_ID.key + "=?", new String[]{String.valueOf(serverId)});
    }

    /** The newest messages of a conversation, newest first, that are not deleted. */
    public static List<Message> queryLatest(String conversationId, int limit) {
        return query("WHERE conversation_id=? AND deleted=0 ORDER BY order_index DESC, created_time DESC LIMIT ?",
                new String[]{conversationId, String.valueOf(limit)});
    }

    /** Messages older than the given order index, newest first. */
    public static List<Message> queryOlder(String conversationId, long orderIndex, int limit) {
        return query("WHERE conversation_id=? AND deleted=0 AND order_index<? ORDER BY order_index DESC LIMIT ?",
                new String[]{conversationId, String.valueOf(orderIndex), String.valueOf(limit)});
    }

    /** Messages newer than the given order index, oldest first. */
    public static List<Message> queryNewer(String conversationId, long orderIndex, int limit) {
        return query("WHERE conversation_id=? AND deleted=0 AND order_index>? ORDER BY order_index ASC LIMIT ?",
                new String[]{conversationId, String.valueOf(orderIndex), String.valueOf(limit)});
    }

    public static long getMaxOrderIndex(String conversationId) {
        Message m = first("WHERE conversation_id=? ORDER BY order_index DESC", new String[]{conversationId});
        return m == null ? 0 : m.getOrderIndex();
    }

    /** Messages of a conversation whose order index lies in the range, ordered for the direction. */
    public static List<Message> queryByOrderRange(String conversationId, Range range, int direction, int[] filterTypes) {
        StringBuilder where = new StringBuilder("WHERE conversation_id=? AND deleted=0 AND order_index>=? AND order_index<=?");
        List<String> args = new ArrayList<>();
        args.add(conversationId);
        args.add(String.valueOf(range.start));
        args.add(String.valueOf(range.end));
        if (filterTypes != null) {
            for (int type : filterTypes) {
                where.append(" AND type<>?");
                args.add(String.valueOf(type));
            }
        }
        where.append(direction == 2 ? " ORDER BY order_index ASC" : " ORDER BY order_index DESC");
        return query(where.toString(), args.toArray(new String[0]));
    }

    public static List<Message> getMsgListByRowids(List<Integer> rowIds) {
        List<Message> list = new ArrayList<>();
        for (Integer rowId : rowIds) {
            list.addAll(query("WHERE rowid=?", new String[]{String.valueOf(rowId)}));
        }
        return list;
    }

    /** Removes from the list every v2 index the conversation already has locally. */
    public static void checkMissedMsgIndexV2List(String conversationId, List<Long> indexes) {
        List<Long> found = new ArrayList<>();
        for (Long index : indexes) {
            if (first("WHERE conversation_id=? AND index_v2=?", new String[]{conversationId, String.valueOf(index)}) != null) {
                found.add(index);
            }
        }
        indexes.removeAll(found);
    }

    /** The smallest server index of the conversation's stored messages, or -1. */
    public static long getLegalOldestIndex(String conversationId) {
        Message m = first("WHERE conversation_id=? AND msg_server_id>0 AND inner_index>0 ORDER BY inner_index ASC",
                new String[]{conversationId});
        return m == null ? -1 : m.getIndex();
    }

    /** Moves the conversation's messages from the given order index on by add. */
    public static void addOrderIndex(String conversationId, long add, long fromOrderIndex) {
        IMDBProxy.execSQL("UPDATE msg SET order_index=order_index+? WHERE conversation_id=? AND order_index>=?",
                new Object[]{add, conversationId, fromOrderIndex});
    }

    public static void deleteConversationMessages(String conversationId) {
        IMDBProxy.delete(TABLE, "conversation_id=?", new String[]{conversationId});
    }
}
