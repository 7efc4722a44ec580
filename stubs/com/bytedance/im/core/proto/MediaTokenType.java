// Stand-in for the IM SDK protocol enum MediaTokenType (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaTokenType implements WireEnum {
  VSDK(0),
  IMAGEX(1),
  VSDK_V5(2);

  public static final ProtoAdapter<MediaTokenType> ADAPTER = ProtoAdapter.newEnumAdapter(MediaTokenType.class);

  private final int value;

  MediaTokenType(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static MediaTokenType fromValue(int value) {
    for (MediaTokenType e : values()) {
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
