// Stand-in for the IM SDK protocol message ConversationsPerUserByFavoriteV2RequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationsPerUserByFavoriteV2RequestBody extends Message<ConversationsPerUserByFavoriteV2RequestBody, ConversationsPerUserByFavoriteV2RequestBody.Builder> {
  public static final ProtoAdapter<ConversationsPerUserByFavoriteV2RequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationsPerUserByFavoriteV2RequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long cursor;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer limit;

  public ConversationsPerUserByFavoriteV2RequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    cursor = b.cursor;
    limit = b.limit;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.cursor = cursor;
    b.limit = limit;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationsPerUserByFavoriteV2RequestBody, Builder> {
    public Long cursor;
    public Integer limit;

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }
    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public ConversationsPerUserByFavoriteV2RequestBody build() {
      return new ConversationsPerUserByFavoriteV2RequestBody(this, buildUnknownFields());
    }
  }
}
