// Stand-in for the IM SDK protocol enum MsgReportType (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MsgReportType implements WireEnum {
  MSG_RECEIVE_BY_USER(1),
  MSG_RECEIVE_BY_CONVERSATION(2);

  public static final ProtoAdapter<MsgReportType> ADAPTER = ProtoAdapter.newEnumAdapter(MsgReportType.class);

  private final int value;

  MsgReportType(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static MsgReportType fromValue(int value) {
    for (MsgReportType e : values()) {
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
