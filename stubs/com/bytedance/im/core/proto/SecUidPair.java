// Stand-in for the IM SDK protocol message SecUidPair (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class SecUidPair extends Message<SecUidPair, SecUidPair.Builder> {
  public static final ProtoAdapter<SecUidPair> ADAPTER = ProtoAdapter.newMessageAdapter(SecUidPair.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long uid;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sec_uid;

  public SecUidPair(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    uid = b.uid;
    sec_uid = b.sec_uid;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.uid = uid;
    b.sec_uid = sec_uid;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<SecUidPair, Builder> {
    public Long uid;
    public String sec_uid;

    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }
    public Builder sec_uid(String sec_uid) {
      this.sec_uid = sec_uid;
      return this;
    }
    @Override
    public SecUidPair build() {
      return new SecUidPair(this, buildUnknownFields());
    }
  }
}
