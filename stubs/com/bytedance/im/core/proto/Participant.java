// Stand-in for the IM SDK protocol message Participant (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class Participant extends Message<Participant, Participant.Builder> {
  public static final ProtoAdapter<Participant> ADAPTER = ProtoAdapter.newMessageAdapter(Participant.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long user_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long sort_order;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer role;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String alias;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sec_uid;

  public Participant(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    user_id = b.user_id;
    sort_order = b.sort_order;
    role = b.role;
    alias = b.alias;
    sec_uid = b.sec_uid;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.user_id = user_id;
    b.sort_order = sort_order;
    b.role = role;
    b.alias = alias;
    b.sec_uid = sec_uid;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<Participant, Builder> {
    public Long user_id;
    public Long sort_order;
    public Integer role;
    public String alias;
    public String sec_uid;

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }
    public Builder sort_order(Long sort_order) {
      this.sort_order = sort_order;
      return this;
    }
    public Builder role(Integer role) {
      this.role = role;
      return this;
    }
    public Builder alias(String alias) {
      this.alias = alias;
      return this;
    }
    public Builder sec_uid(String sec_uid) {
      this.sec_uid = sec_uid;
      return this;
    }
    @Override
    public Participant build() {
      return new Participant(this, buildUnknownFields());
    }
  }
}
