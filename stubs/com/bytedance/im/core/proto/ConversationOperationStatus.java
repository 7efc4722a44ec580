// Stand-in for the IM SDK protocol enum ConversationOperationStatus (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConversationOperationStatus implements WireEnum {
  OP_SUCCEED(0),
  UNKNOWN_ERROR(1),
  NOT_CONVERSATION_MEMBER(2),
  CONVERSATION_NOT_EXIST(3);

  public static final ProtoAdapter<ConversationOperationStatus> ADAPTER = ProtoAdapter.newEnumAdapter(ConversationOperationStatus.class);

  private final int value;

  ConversationOperationStatus(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static ConversationOperationStatus fromValue(int value) {
    for (ConversationOperationStatus e : values()) {
      if (e.value == value) {
        return e;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }
}
