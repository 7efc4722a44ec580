// Stand-in for the IM SDK protocol enum PreviewOperationStatus (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PreviewOperationStatus implements WireEnum {
  PREVIEW_OP_SUCCEED(0),
  PREVIEW_OP_FAILED(1);

  public static final ProtoAdapter<PreviewOperationStatus> ADAPTER = ProtoAdapter.newEnumAdapter(PreviewOperationStatus.class);

  private final int value;

  PreviewOperationStatus(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static PreviewOperationStatus fromValue(int value) {
    for (PreviewOperationStatus e : values()) {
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
