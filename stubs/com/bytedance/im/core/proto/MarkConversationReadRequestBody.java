// Stand-in for the IM SDK protocol message MarkConversationReadRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class MarkConversationReadRequestBody extends Message<MarkConversationReadRequestBody, MarkConversationReadRequestBody.Builder> {
  public static final ProtoAdapter<MarkConversationReadRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(MarkConversationReadRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long read_message_index;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer read_badge_count;

  public MarkConversationReadRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    read_message_index = b.read_message_index;
    read_badge_count = b.read_badge_count;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.read_message_index = read_message_index;
    b.read_badge_count = read_badge_count;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<MarkConversationReadRequestBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public Long read_message_index;
    public Integer read_badge_count;

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }
    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }
    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }
    public Builder read_message_index(Long read_message_index) {
      this.read_message_index = read_message_index;
      return this;
    }
    public Builder read_badge_count(Integer read_badge_count) {
      this.read_badge_count = read_badge_count;
      return this;
    }
    @Override
    public MarkConversationReadRequestBody build() {
      return new MarkConversationReadRequestBody(this, buildUnknownFields());
    }
  }
}
