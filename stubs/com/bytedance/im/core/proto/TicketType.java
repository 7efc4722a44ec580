// Stand-in for the IM SDK protocol enum TicketType (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TicketType implements WireEnum {
  TICKET_TYPE_APP(0);

  public static final ProtoAdapter<TicketType> ADAPTER = ProtoAdapter.newEnumAdapter(TicketType.class);

  private final int value;

  TicketType(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static TicketType fromValue(int value) {
    for (TicketType e : values()) {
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
