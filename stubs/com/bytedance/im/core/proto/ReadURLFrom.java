// Stand-in for the IM SDK protocol enum ReadURLFrom (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ReadURLFrom implements WireEnum {
  URL_VSDK(0),
  URL_IMAGEX(1);

  public static final ProtoAdapter<ReadURLFrom> ADAPTER = ProtoAdapter.newEnumAdapter(ReadURLFrom.class);

  private final int value;

  ReadURLFrom(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static ReadURLFrom fromValue(int value) {
    for (ReadURLFrom e : values()) {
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
