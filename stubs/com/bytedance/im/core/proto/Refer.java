// Stand-in for the IM SDK protocol enum Refer (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Refer implements WireEnum {
  ANDROID(1);

  public static final ProtoAdapter<Refer> ADAPTER = ProtoAdapter.newEnumAdapter(Refer.class);

  private final int value;

  Refer(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static Refer fromValue(int value) {
    for (Refer e : values()) {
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
