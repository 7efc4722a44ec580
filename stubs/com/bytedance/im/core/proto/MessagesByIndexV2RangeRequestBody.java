// Stand-in for the IM SDK protocol message MessagesByIndexV2RangeRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class MessagesByIndexV2RangeRequestBody extends Message<MessagesByIndexV2RangeRequestBody, MessagesByIndexV2RangeRequestBody.Builder> {
  public static final ProtoAdapter<MessagesByIndexV2RangeRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(MessagesByIndexV2RangeRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long start_index;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long end_index;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer direction;

  public MessagesByIndexV2RangeRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    start_index = b.start_index;
    end_index = b.end_index;
    direction = b.direction;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.start_index = start_index;
    b.end_index = end_index;
    b.direction = direction;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<MessagesByIndexV2RangeRequestBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public Long start_index;
    public Long end_index;
    public Integer direction;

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
    public Builder start_index(Long start_index) {
      this.start_index = start_index;
      return this;
    }
    public Builder end_index(Long end_index) {
      this.end_index = end_index;
      return this;
    }
    public Builder direction(Integer direction) {
      this.direction = direction;
      return this;
    }
    @Override
    public MessagesByIndexV2RangeRequestBody build() {
      return new MessagesByIndexV2RangeRequestBody(this, buildUnknownFields());
    }
  }
}
