// Stand-in for the IM SDK's participant table access.
package com.bytedance.im.core.internal.db;

import android.content.ContentValues;

import com.bytedance.im.core.internal.db.base.IMDBProxy;
import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.model.Member;

import java.util.ArrayList;
import java.util.List;

public final class IMConversationMemberDao {
    public static final String TABLE = "participant";

    private IMConversationMemberDao() {
    }

    private static List<Member> query(String where, String[] args) {
        List<Member> list = new ArrayList<>();
        ICursor c = null;
        try {
            c = IMDBProxy.rawQuery("SELECT * FROM participant " + where, args);
            while (c.moveToNext()) {
                Member m = new Member();
                m.setConversationId(c.getString(c.getColumnIndex("conversation_id")));
                m.setUid(c.getLong(c.getColumnIndex("user_id")));
                m.setSortOrder(c.getLong(c.getColumnIndex("sort_order")));
                m.setRole(c.getInt(c.getColumnIndex("role")));
                m.setAlias(c.getString(c.getColumnIndex("alias")));
                m.setSecUid(c.getString(c.getColumnIndex("sec_uid")));
                list.add(m);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public static List<Member> getMemberList(String conversationId) {
        return query("WHERE conversation_id=? ORDER BY sort_order", new String[]{conversationId});
    }

    /** The stored members among the given uids. */
    public static List<Member> getMemberList(String conversationId, List<Long> uids) {
        List<Member> list = new ArrayList<>();
        for (Member m : getMemberList(conversationId)) {
            if (uids != null && uids.contains(m.getUid())) {
                list.add(m);
            }
        }
        return list;
    }

    public static List<Long> getMemberId(String conversationId) {
        List<Long> ids = new ArrayList<>();
        for (Member m : getMemberList(conversationId)) {
            ids.add(m.getUid());
        }
        return ids;
    }

    public static Member queryMember(String conversationId, String uid) {
        List<Member> list = query("WHERE conversation_id=? AND user_id=?", new String[]{conversationId, uid});
        return list.isEmpty() ? null : list.get(0);
    }

    public static long getLargestOrder(String conversationId) {
        long max = 0;
        for (Member m : getMemberList(conversationId)) {
            max = Math.max(max, m.getSortOrder());
        }
        return max;
    }

    public static boolean insertOrUpdateMember(String conversationId, int conversationType, List<Member> members) {
        if (members == null) {
            return false;
        }
        boolean ok = true;
        for (Member m : members) {
            ContentValues v = new ContentValues();
            v.put("conversation_id", conversationId);
            v.put("user_id", m.getUid());
            v.put("sort_order", m.getSortOrder());
            v.put("role", m.getRole());
            v.put("alias", m.getAlias());
            v.put("sec_uid", m.getSecUid());
            ok &= IMDBProxy.replace(TABLE, null, v) >= 0;
        }
        return ok;
    }

    /** Removes the given members; returns how many rows went. */
    public static int removeMember(String conversationId, List<Long> uids) {
        int count = 0;
        for (Long uid : uids) {
            count += IMDBProxy.delete(TABLE, "conversation_id=? AND user_id=?", new String[]{conversationId, String.valueOf(uid)});
        }
        return count;
    }

    public static void deleteMembers(String conversationId) {
        IMDBProxy.delete(TABLE, "conversation_id=?", new String[]{conversationId});
    }
}
