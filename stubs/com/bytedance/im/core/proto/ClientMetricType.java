// Stand-in for the IM SDK protocol enum ClientMetricType (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClientMetricType implements WireEnum {
  COUNTER(1),
  TIMER(2),
  GAUGE(3);

  public static final ProtoAdapter<ClientMetricType> ADAPTER = ProtoAdapter.newEnumAdapter(ClientMetricType.class);

  private final int value;

  ClientMetricType(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static ClientMetricType fromValue(int value) {
    for (ClientMetricType e : values()) {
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
