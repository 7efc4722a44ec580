// Stand-in for the IM SDK's common helpers: the inboxes the host uses and the signed-in user's id.
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.client.IMClient;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static int[] getInboxes() {
        int[] inboxes = IMClient.inst().getOptions().supportInboxType;
        return inboxes != null && inboxes.length > 0 ? inboxes : new int[]{0};
    }

    public static long getSelfUid() {
        return IMClient.inst().getBridge() != null ? IMClient.inst().getBridge().getUid() : 0;
    }
}
