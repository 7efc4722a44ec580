// Stand-in for the IM SDK's conversation repair: asks the server again for the info of every conversation
// of an inbox.
package com.bytedance.im.core.repair.handler;

import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.task.ExecutorFactory;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.proto.MessageBody;

import java.util.HashMap;
import java.util.Map;

public class CheckConversationHandler {
    public void check(final int inboxType) {
        ExecutorFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, MessageBody> map = new HashMap<>();
                for (Conversation c : IMConversationDao.getAllConversation(inboxType)) {
                    map.put(c.getConversationId(), new MessageBody.Builder().conversation_id(c.getConversationId())
                            .conversation_short_id(c.getConversationShortId()).conversation_type(c.getConversationType())
                            .create_time(c.getUpdatedTime()).build());
                }
                IMHandlerCenter.inst().getConversationInfoList(inboxType, map, false);
            }
        });
    }
}
