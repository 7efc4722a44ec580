// Stand-in for the IM SDK protocol enum AuthType (Wire 2.2.0).

package com.bytedance.im.core.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthType implements WireEnum {
  TOKEN_AUTH(1),
  COOKIE_AUTH(2);

  public static final ProtoAdapter<AuthType> ADAPTER = ProtoAdapter.newEnumAdapter(AuthType.class);

  private final int value;

  AuthType(int value) {
    this.value = value;
  }

  /** Returns null for a number this build does not know. */
  public static AuthType fromValue(int value) {
    for (AuthType e : values()) {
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
