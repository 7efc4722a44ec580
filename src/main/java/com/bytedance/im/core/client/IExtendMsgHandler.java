/*
 * Host hooks for rewriting message bodies per stage, judging unread state and server status, and
 * notice of dropped messages.
 */
package com.bytedance.im.core.client;

import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;

public interface IExtendMsgHandler {
  MessageBody hackMessage(MessageBody util, int stage);

  boolean isMsgUnread(Message msg);

  int genMsgSvrStatus(Message message);

  void notifyMessageDropped(MessageBody messageBody);
}
