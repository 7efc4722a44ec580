// Stand-in for the IM SDK's conversation core info table access.
package com.bytedance.im.core.internal.db;

import android.content.ContentValues;

import com.bytedance.im.core.internal.db.base.IMDBProxy;
import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.model.ConversationCoreInfo;

import java.util.ArrayList;
import java.util.List;

public final class IMConversationCoreDao {
    private IMConversationCoreDao() {
    }

    public static ConversationCoreInfo get(String conversationId) {
        ICursor c = null;
        try {
            c = IMDBProxy.rawQuery("SELECT * FROM conversation_core WHERE conversation_id=?", new String[]{conversationId});
            if (!c.moveToFirst()) {
                return null;
            }
            ConversationCoreInfo info = new ConversationCoreInfo();
            info.setConversationId(conversationId);
            info.setVersion(c.getLong(c.getColumnIndex("version")));
            info.setName(c.getString(c.getColumnIndex("name")));
            info.setDesc(c.getString(c.getColumnIndex("description")));
            info.setIcon(c.getString(c.getColumnIndex("icon")));
            info.setNotice(c.getString(c.getColumnIndex("notice")));
            info.setOwner(c.getLong(c.getColumnIndex("owner")));
            info.setSecOwner(c.getString(c.getColumnIndex("sec_owner")));
            info.setExt(GsonUtil.convertMap(c.getString(c.getColumnIndex("ext"))));
            return info;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public static List<ConversationCoreInfo> getAll(List<String> conversationIds) {
        List<ConversationCoreInfo> list = new ArrayList<>();
        for (String id : conversationIds) {
            ConversationCoreInfo info = get(id);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    public static boolean insertOrUpdate(ConversationCoreInfo info) {
        ContentValues v = new ContentValues();
        v.put("conversation_id", info.getConversationId());
        v.put("version", info.getVersion());
        v.put("name", info.getName());
        v.put("description", info.getDesc());
        v.put("icon", info.getIcon());
        v.put("notice", info.getNotice());
        v.put("owner", info.getOwner());
        v.put("sec_owner", info.getSecOwner());
        v.put("ext", GsonUtil.convertMap(info.getExt()));
        return IMDBProxy.replace("conversation_core", null, v) >= 0;
    }
}
