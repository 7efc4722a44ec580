// Stand-in for the IM SDK's stranger handling: a transfer notice (a stranger's conversation became a normal
// one) makes the SDK fetch that conversation's info again.
package com.bytedance.im.core.stranger;

import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.proto.MessageBody;

import java.util.Collections;

public class StrangerManager {
    public static final String KEY_STRANGER_TRANSFER = "s:stranger_transfer";
    private static final StrangerManager sInstance = new StrangerManager();

    public static StrangerManager inst() {
        return sInstance;
    }

    public static boolean isStrangerTransferMsg(MessageBody body) {
        return body != null && body.ext != null && "1".equals(body.ext.get(KEY_STRANGER_TRANSFER));
    }

    public void handleStrangerTransfer(int inboxType, MessageBody body) {
        IMHandlerCenter.inst().getConversationInfoList(inboxType, Collections.singletonMap(body.conversation_id, body), false);
    }
}
