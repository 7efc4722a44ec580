// Stand-in for the IM SDK protocol enum MessageType (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageType implements WireEnum {
  MESSAGE_TYPE_NOT_USED(0),
  LEGACY_MESSAGE_TYPE_USER_CARD(5),
  MESSAGE_TYPE_TEXT(7),
  MESSAGE_TYPE_AUDIO(17),
  MESSAGE_TYPE_USER_ACTION(50),
  MESSAGE_TYPE_COMMAND(1000),
  MESSAGE_TYPE_SYSTEM(1001);

  public static final ProtoAdapter<MessageType> ADAPTER = ProtoAdapter.newEnumAdapter(MessageType.class);

  private final int value;

  MessageType(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static MessageType fromValue(int value) {
    for (MessageType e : values()) {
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
