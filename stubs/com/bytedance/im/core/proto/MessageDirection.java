// Stand-in for the IM SDK protocol enum MessageDirection (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageDirection implements WireEnum {
  OLDER(0),
  NEWER(1),
  FROM_LATEST(2);

  public static final ProtoAdapter<MessageDirection> ADAPTER = ProtoAdapter.newEnumAdapter(MessageDirection.class);

  private final int value;

  MessageDirection(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static MessageDirection fromValue(int value) {
    for (MessageDirection e : values()) {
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
