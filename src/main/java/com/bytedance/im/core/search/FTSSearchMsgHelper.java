/*
 * Maintains an SQLite FTS4 full-text index of message text next to the msg table, and searches it.
 * onCreate and onUpdate build the virtual table plus triggers that drop index rows when msg rows
 * are deleted or flagged. insertOrUpdate writes index rows keyed by the message rowid. The two
 * queries join the split search terms with AND into a MATCH expression, then load full messages or
 * conversation data from other DAOs by rowid. Schema setup, writes and the conversation-level
 * query do nothing unless the isOpenFts client option is set, and writes also need
 * SearchUtils.ftsMsgSearchOpen().
 */
package com.bytedance.im.core.search;

import android.content.ContentValues;
import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.internal.db.IMConversationCoreDao;
import com.bytedance.im.core.internal.db.IMConversationMemberDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.db.IMMsgDao.DBMsgColumn;
import com.bytedance.im.core.internal.db.base.IMDBProxy;
import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.db.wrapper.ISQLiteDatabase;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.ConversationCoreInfo;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.search.model.SearchResultByMsg;
import com.tencent.wcdb.database.SQLiteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTSSearchMsgHelper {
    /**
     * Index rows share their rowid with the matching msg row; the triggers and the rowid lookups
     * in the queries rely on that.
     */
    public static final String FTS_MSG_INDEX_TABLE = "fts_msg_index_table";
    /**
     * Holds the text produced by SearchUtils.getSearchContent, the only column the queries MATCH
     * against.
     */
    public static final String COLUMN_FTS_SEARCH_CONTENT = "fts_search_content";

    /**
     * Returns an empty string when FTS is off; callers check isOpenFts first so that string is
     * never executed.
     */
    private String getMsgIndexTableCreateSql() {
        if (!IMClient.inst().getOptions().isOpenFts) {
            return "";
        }
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE VIRTUAL TABLE IF NOT EXISTS ").append(FTS_MSG_INDEX_TABLE).append(" USING fts4(");
        // The mmicu tokenizer is requested only under the WCDB option; otherwise fts4 falls back
        // to its default tokenizer.
        if (IMClient.inst().getOptions().enableWCDB) {
            sql.append("tokenize=mmicu,");
        }
        sql.append(DBMsgColumn.COLUMN_CONVERSATION_ID.key).append(",");
        sql.append(DBMsgColumn.COLUMN_CREATE_TIME.key).append(",").append(COLUMN_FTS_SEARCH_CONTENT).append(",");
        // Each notindexed= option keeps a column stored but out of the full-text index, so
        // conversation id, message id and create time are filter and sort values rather than
        // search text.
        sql.append(DBMsgColumn.COLUMN_MSG_ID.key).append(",").append("notindexed=");
        sql.append(DBMsgColumn.COLUMN_CONVERSATION_ID.key).append(",").append("notindexed=");
        sql.append(DBMsgColumn.COLUMN_MSG_ID.key).append(",").append("notindexed=");
        sql.append(DBMsgColumn.COLUMN_CREATE_TIME.key).append(");");
        return sql.toString();
    }

    /**
     * Triggers are dropped before being created because CREATE TRIGGER here has no IF NOT EXISTS
     * and would fail on a second run.
     */
    private List<String> getTriggers() {
        if (!IMClient.inst().getOptions().isOpenFts) {
            return new ArrayList<>();
        }
        List<String> sqls = new ArrayList<>();
        sqls.add("DROP TRIGGER IF EXISTS msg_ad;");
        sqls.add("DROP TRIGGER IF EXISTS msg_au;");
        // After a msg row is deleted, the index row with the same rowid goes too.
        sqls.add("CREATE TRIGGER msg_ad AFTER DELETE ON msg BEGIN\n" +
                "  DELETE FROM fts_msg_index_table WHERE rowid=old.rowid;\n" +
                "END;");
        StringBuilder updateSql = new StringBuilder();
        // Fires only when an updated msg row has deleted=1 or net status 1, removing its index row
        // so those messages stop matching.
        updateSql.append("CREATE TRIGGER msg_au AFTER UPDATE ON ").append("msg").append("\n");
        updateSql.append("FOR EACH ROW WHEN (new.");
        updateSql.append(DBMsgColumn.COLUMN_DELETED.key).append("=1").append(" OR ").append("new.");
        updateSql.append(DBMsgColumn.COLUMN_NET_STATUS.key).append("=1)").append("\n").append("BEGIN");
        updateSql.append("\n").append("  DELETE FROM ").append(FTS_MSG_INDEX_TABLE).append(" where rowid=new.rowid;\n");
        updateSql.append("END;");
        sqls.add(updateSql.toString());
        return sqls;
    }

    public void onCreate(ISQLiteDatabase db) {
        if (!IMClient.inst().getOptions().isOpenFts) {
            return;
        }
        db.execSQL(getMsgIndexTableCreateSql());
        List<String> triggers = getTriggers();
        for (String trigger : triggers) {
            db.execSQL(trigger);
        }
    }

    /**
     * Builds the index only when upgrading from a schema below 38, e.g. 37 gets the table and
     * triggers while 38 or higher gets nothing.
     */
    public void onUpdate(ISQLiteDatabase db, int oldVersion, int newVersion) {
        if (!IMClient.inst().getOptions().isOpenFts) {
            return;
        }
        if (oldVersion < 38) {
            db.execSQL(getMsgIndexTableCreateSql());
            List<String> triggers = getTriggers();
            for (String trigger : triggers) {
                db.execSQL(trigger);
            }
        }
    }

    /**
     * Clears and fills the caller's ContentValues and returns that same object, or null when the
     * message is flagged deleted or has empty search content, so callers skip it.
     */
    private ContentValues buildValue(ContentValues values, Message message) {
        values.clear();
        if (message.getDeleted() == 0) {
            String content = SearchUtils.getSearchContent(message);
            if (!TextUtils.isEmpty(content)) {
                values.put("rowid", message.getRowId());
                values.put(COLUMN_FTS_SEARCH_CONTENT, content);
                values.put(DBMsgColumn.COLUMN_CREATE_TIME.key, message.getCreatedAt());
                values.put(DBMsgColumn.COLUMN_CONVERSATION_ID.key, message.getConversationId());
                values.put(DBMsgColumn.COLUMN_MSG_ID.key, message.getUuid());
                return values;
            }
        }
        return null;
    }

    /**
     * Batch write in one transaction; replace keyed on rowid overwrites an existing index row for
     * the same message instead of adding a duplicate.
     */
    public void insertOrUpdate(List<Message> messages) {
        if (!IMClient.inst().getOptions().isOpenFts) {
            return;
        }
        if (!SearchUtils.ftsMsgSearchOpen()) {
            return;
        }
        long start = System.currentTimeMillis();
        IMDBProxy.startTransaction("FTSSearchMsgHelper.insertOrUpdate");
        // One ContentValues is reused for every message; each replace runs before the next
        // buildValue clears it.
        ContentValues values = new ContentValues();
        for (Message msg : messages) {
            ContentValues value = buildValue(values, msg);
            if (value != null) {
                IMDBProxy.replace(FTS_MSG_INDEX_TABLE, null, value);
            }
        }
        IMDBProxy.endTransaction("FTSSearchMsgHelper.insertOrUpdate");
        SearchUtils.reportCost("FTSSearchMsgHelper buildIndex size=" + messages.size(), start);
    }

    public void insertOrUpdate(Message msg) {
        if (!IMClient.inst().getOptions().isOpenFts) {
            return;
        }
        if (!SearchUtils.ftsMsgSearchOpen()) {
            return;
        }

        // Deleted, recalled or server-status-1 messages are removed from the index instead of
        // written, and only when they have a positive rowid.
        if (msg.isDeleted() || msg.isRecalled() || msg.getSvrStatus() == 1) {
            if (msg.getRowId() > 0) {
                // The rowid is a number, so appending it directly needs no quoting.
                IMDBProxy.execSQL(new StringBuilder().append("DELETE FROM fts_msg_index_table WHERE rowid=")
                        .append(msg.getRowId()).toString());
            }
        } else {
            ContentValues values = buildValue(new ContentValues(), msg);
            if (values != null) {
                IMDBProxy.replace(FTS_MSG_INDEX_TABLE, null, values);
            }
        }
    }

    /**
     * Returns one result per conversation with matches, newest match first, each with its hit
     * count and latest match time.
     */
    public List<SearchResultByMsg> queryConversationByMsg(String key, int max) {
        if (!IMClient.inst().getOptions().isOpenFts) {
            return new ArrayList<>();
        }
        long start = System.currentTimeMillis();
        ISearchBridge searchBridge = IMClient.inst().getBridge().getSearchBridge();
        String[] keys;
        if (searchBridge != null) {
            // The bridge may split the keyword into several terms; with no bridge the raw keyword
            // is the single term.
            keys = searchBridge.splitKeyIfNeed(key);
        } else {
            keys = new String[]{key};
        }
        StringBuilder keyBuilder = new StringBuilder();
        // Terms are joined with " AND ", so ["foo","bar"] becomes "foo AND bar" and a row must
        // contain both.
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i];
            keyBuilder.append(k);
            if (i != keys.length - 1) {
                keyBuilder.append(" AND ");
            }
        }

        key = keyBuilder.toString();
        // Groups matches by conversation, counting hits and taking the newest create time as
        // MaxTime; max of zero or less means no LIMIT.
        StringBuilder sql = new StringBuilder().append("SELECT rowid").append(",");
        sql.append(DBMsgColumn.COLUMN_CONVERSATION_ID.key).append(",");
        sql.append("count(" + DBMsgColumn.COLUMN_CONVERSATION_ID.key + ")").append(",");
        sql.append("MAX(" + DBMsgColumn.COLUMN_CREATE_TIME.key + ") AS MaxTime").append(" FROM ");
        sql.append(FTS_MSG_INDEX_TABLE).append(" WHERE ").append(COLUMN_FTS_SEARCH_CONTENT).append(" MATCH '");
        // Single quotes are doubled so a term like it's stays inside the quoted MATCH literal.
        sql.append(escapeSqlString(key)).append("'").append(" GROUP BY ");
        sql.append(DBMsgColumn.COLUMN_CONVERSATION_ID.key).append(" ORDER BY MaxTime DESC");
        if (max > 0) {
            sql.append(" LIMIT ").append(max);
        }

        String queryResultSql = sql.toString();
        SearchUtils.log(queryResultSql);
        ICursor cursor = null;
        List<SearchResultByMsg> resultList = new ArrayList<>();
        Map<String, SearchResultByMsg> resultMap = new HashMap<>();
        List<Integer> singleMsgRowId = new ArrayList<>();
        List<String> groudIds = new ArrayList<>();
        try {
            // Result columns are 0 rowid, 1 conversation id, 2 hit count and 3 MaxTime.
            cursor = IMDBProxy.rawQuery(queryResultSql, null);
            while (cursor.moveToNext()) {
                SearchResultByMsg result = new SearchResultByMsg();
                result.setConversationId(cursor.getString(1));
                // A positive uid parsed from the conversation id marks a single chat; any other id
                // is treated as a group and queued for a batch core-info lookup.
                long fromConversationId = ConversationModel.getUidFromConversationId(result.getConversationId());
                if (fromConversationId > 0) {
                    result.setUid(String.valueOf(fromConversationId));
                    result.setConversationType(IMEnum.ConversationType.SINGLE_CHAT);
                } else {
                    result.setConversationType(IMEnum.ConversationType.GROUP_CHAT);
                    groudIds.add(result.getConversationId());
                }
                result.setCount(cursor.getInt(2));
                result.setLastMsgTs(cursor.getLong(3));
                // Only conversations with exactly one hit get that message attached, so only their
                // rowid is kept.
                if (result.getCount() == 1) {
                    singleMsgRowId.add(cursor.getInt(0));
                }
                resultList.add(result);
                resultMap.put(result.getConversationId(), result);
            }
        } catch (SQLiteException exception) {
            IMLog.e("imsearch", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Messages are loaded in one batch by rowid and attached through resultMap, which is keyed
        // by conversation id.
        if (!singleMsgRowId.isEmpty()) {
            List<Message> messageList = IMMsgDao.getMsgListByRowids(singleMsgRowId);
            for (Message message : messageList) {
                SearchResultByMsg msg = resultMap.get(message.getConversationId());
                msg.setMsg(message);
            }
        }
        if (!groudIds.isEmpty()) {
            List<ConversationCoreInfo> messageList = IMConversationCoreDao.getAll(groudIds);
            for (ConversationCoreInfo coreInfo : messageList) {
                SearchResultByMsg msg = resultMap.get(coreInfo.getConversationId());
                msg.setGroupCoreInfo(coreInfo);
            }
        }
        // For single chats the secUid comes from the attached message's sender when it was not
        // sent by self, otherwise from the stored member record for the peer uid.
        for (SearchResultByMsg msg : resultList) {
            if (msg.getConversationType() == IMEnum.ConversationType.SINGLE_CHAT) {
                if (msg.getMsg() != null && !msg.getMsg().isSelf()) {
                    msg.setSecUid(msg.getMsg().getSecSender());
                } else {
                    Member member = IMConversationMemberDao.queryMember(msg.getConversationId(), msg.getUid());
                    if (member != null) {
                        msg.setSecUid(member.getSecUid());
                    }
                }
            }
        }
        SearchUtils.reportCost(new StringBuilder().append("FTSSearchMsgHelper.queryConversationByMsg size=")
                .append(resultList.size()).toString(), start);
        return resultList;
    }

    /**
     * Same term joining as queryConversationByMsg, but limited to one conversation and returning
     * the matching messages; unlike that method it does not check isOpenFts.
     */
    public List<Message> queryMsgByConversationId(String key, int max, String conversationId) {
        long start = System.currentTimeMillis();
        ISearchBridge searchBridge = IMClient.inst().getBridge().getSearchBridge();
        String[] keys;
        if (searchBridge != null) {
            keys = searchBridge.splitKeyIfNeed(key);
        } else {
            keys = new String[]{key};
        }
        StringBuilder keyBuilder = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i];
            keyBuilder.append(k);
            if (i != keys.length - 1) {
                keyBuilder.append(" AND ");
            }
        }

        key = keyBuilder.toString();
        StringBuilder builder = new StringBuilder().append("SELECT rowid").append(" FROM ")
                .append(FTS_MSG_INDEX_TABLE).append(" WHERE ").append(COLUMN_FTS_SEARCH_CONTENT);
        builder.append(" MATCH '").append(escapeSqlString(key)).append("'").append(" AND ");
        // The conversation id is escaped the same way as the search terms, since both sit inside
        // quoted literals.
        builder.append(DBMsgColumn.COLUMN_CONVERSATION_ID.key).append("='").append(escapeSqlString(conversationId)).append("'");
        builder.append(" ORDER BY " + DBMsgColumn.COLUMN_CREATE_TIME.key + " DESC");
        if (max > 0) {
            builder.append(" LIMIT ").append(max);
        }

        String sql = builder.toString();
        SearchUtils.log(sql);
        List<Integer> rowIds = new ArrayList<>();
        ICursor cursor = null;
        try {
            cursor = IMDBProxy.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                rowIds.add(cursor.getInt(0));
            }
        } catch (SQLiteException exception) {
            IMLog.e("imsearch", exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<Message> resultList = new ArrayList<>();
        if (!rowIds.isEmpty()) {
            resultList.addAll(IMMsgDao.getMsgListByRowids(rowIds));
        }
        // Re-sorts newest first in memory so the returned order does not depend on the order the
        // DAO hands back rows; equal timestamps compare as 0.
        Collections.sort(resultList, new Comparator<Message>() {
            @Override
            public int compare(Message o1, Message o2) {

                return o1.getCreatedAt() > o2.getCreatedAt() ? -1 : (o1.getCreatedAt() < o2.getCreatedAt() ? 1 : 0);
            }
        });
        SearchUtils.reportCost("FTSSearchMsgHelper.queryConversationMsgByGroupId size=" + resultList.size(), start);
        return resultList;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSqlString(String value) {
        // A null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Lazy holder idiom: INSTANCE is created when FTSSearchHelperHolder is first initialised, on
     * the first getInstance call.
     */
    public static final FTSSearchMsgHelper getInstance() {
        return FTSSearchHelperHolder.INSTANCE;
    }

    private FTSSearchMsgHelper() {
    }

    public static class FTSSearchHelperHolder {
        private static final FTSSearchMsgHelper INSTANCE = new FTSSearchMsgHelper();

        private FTSSearchHelperHolder() {
        }
    }
}
