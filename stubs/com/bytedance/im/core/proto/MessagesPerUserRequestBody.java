// Stand-in for the IM SDK protocol message MessagesPerUserRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class MessagesPerUserRequestBody extends Message<MessagesPerUserRequestBody, MessagesPerUserRequestBody.Builder> {
  public static final ProtoAdapter<MessagesPerUserRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(MessagesPerUserRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long cursor;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer limit;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long interval;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer new_user;

  public MessagesPerUserRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    cursor = b.cursor;
    limit = b.limit;
    interval = b.interval;
    new_user = b.new_user;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.cursor = cursor;
    b.limit = limit;
    b.interval = interval;
    b.new_user = new_user;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<MessagesPerUserRequestBody, Builder> {
    public Long cursor;
    public Integer limit;
    public Long interval;
    public Integer new_user;

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }
    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }
    public Builder interval(Long interval) {
      this.interval = interval;
      return this;
    }
    public Builder new_user(Integer new_user) {
      this.new_user = new_user;
      return this;
    }
    @Override
    public MessagesPerUserRequestBody build() {
      return new MessagesPerUserRequestBody(this, buildUnknownFields());
    }
  }
}
