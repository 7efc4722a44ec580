// Stand-in for the IM SDK's table of messages that mention the signed-in user.
package com.bytedance.im.core.internal.db;

import com.bytedance.im.core.internal.db.base.IMDBProxy;

public final class IMMentionDao {
    private IMMentionDao() {
    }

    /** Drops the mention of a message; true when there was one. */
    public static boolean delete(String msgUuid) {
        return IMDBProxy.delete("mention", "msg_uuid=?", new String[]{msgUuid}) > 0;
    }
}
