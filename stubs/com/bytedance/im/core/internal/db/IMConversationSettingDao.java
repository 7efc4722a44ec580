// Stand-in for the IM SDK's conversation setting table access.
package com.bytedance.im.core.internal.db;

import android.content.ContentValues;

import com.bytedance.im.core.internal.db.base.IMDBProxy;
import com.bytedance.im.core.internal.db.wrapper.ICursor;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.model.ConversationSettingInfo;

public final class IMConversationSettingDao {
    private IMConversationSettingDao() {
    }

    public static ConversationSettingInfo get(String conversationId) {
        ICursor c = null;
        try {
            c = IMDBProxy.rawQuery("SELECT * FROM conversation_setting WHERE conversation_id=?", new String[]{conversationId});
            if (!c.moveToFirst()) {
                return null;
            }
            ConversationSettingInfo info = new ConversationSettingInfo();
            info.setConversationId(conversationId);
            info.setVersion(c.getLong(c.getColumnIndex("version")));
            info.setStickTop(c.getInt(c.getColumnIndex("stick_top")) == 1);
            info.setMute(c.getInt(c.getColumnIndex("mute")) == 1);
            info.setFavorite(c.getInt(c.getColumnIndex("favorite")) == 1);
            info.setExt(GsonUtil.convertMap(c.getString(c.getColumnIndex("ext"))));
            return info;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public static boolean insertOrUpdate(ConversationSettingInfo info) {
        ContentValues v = new ContentValues();
        v.put("conversation_id", info.getConversationId());
        v.put("version", info.getVersion());
        v.put("stick_top", info.isStickTop() ? 1 : 0);
        v.put("mute", info.isMute() ? 1 : 0);
        v.put("favorite", info.isFavorite() ? 1 : 0);
        v.put("ext", GsonUtil.convertMap(info.getExt()));
        return IMDBProxy.replace("conversation_setting", null, v) >= 0;
    }
}
