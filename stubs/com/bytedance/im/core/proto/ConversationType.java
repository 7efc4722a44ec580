// Stand-in for the IM SDK protocol enum ConversationType (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConversationType implements WireEnum {
  ONE_TO_ONE_CHAT(1),
  GROUP_CHAT(2);

  public static final ProtoAdapter<ConversationType> ADAPTER = ProtoAdapter.newEnumAdapter(ConversationType.class);

  private final int value;

  ConversationType(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static ConversationType fromValue(int value) {
    for (ConversationType e : values()) {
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
