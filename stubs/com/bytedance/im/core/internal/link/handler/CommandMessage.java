// Stand-in for the IM SDK's command messages: server bodies that carry an instruction, not a chat message.
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessageType;

public final class CommandMessage {
    private CommandMessage() {
    }

    public static boolean isCommandMsg(MessageBody body) {
        return body != null && body.message_type != null && body.message_type == MessageType.MESSAGE_TYPE_COMMAND.getValue();
    }
}
