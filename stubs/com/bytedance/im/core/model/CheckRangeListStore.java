// Stand-in for the IM SDK's store of the message index ranges already checked per conversation, kept in the
// user's settings as JSON.
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.utils.CommonUtil;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.internal.utils.ISP;

public final class CheckRangeListStore {
    private CheckRangeListStore() {
    }

    static ISP sp(String name) {
        return IMClient.inst().getBridge().kevaSP(name + "_" + CommonUtil.getSelfUid());
    }

    static RangeList read(ISP sp, String conversationId) {
        RangeList list = new RangeList();
        try {
            Range[] ranges = GsonUtil.GSON.fromJson(sp.getString(conversationId, "[]"), Range[].class);
            for (Range r : ranges) {
                list.merge(r);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static RangeList get(String conversationId) {
        return read(sp("im_checked_range"), conversationId);
    }

    public static void update(String conversationId, RangeList list) {
        sp("im_checked_range").putString(conversationId, GsonUtil.GSON.toJson(list.copy().ranges));
    }
}
