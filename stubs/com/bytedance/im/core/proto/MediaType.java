// Stand-in for the IM SDK protocol enum MediaType (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaType implements WireEnum {
  OTHER(0),
  IMG(1),
  VIDEO(2),
  AUDIO(3),
  FILE(4);

  public static final ProtoAdapter<MediaType> ADAPTER = ProtoAdapter.newEnumAdapter(MediaType.class);

  private final int value;

  MediaType(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static MediaType fromValue(int value) {
    for (MediaType e : values()) {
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
