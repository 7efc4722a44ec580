// Stand-in for the IM SDK protocol message MessagesByIndexV2RangeResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class MessagesByIndexV2RangeResponseBody extends Message<MessagesByIndexV2RangeResponseBody, MessagesByIndexV2RangeResponseBody.Builder> {
  public static final ProtoAdapter<MessagesByIndexV2RangeResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(MessagesByIndexV2RangeResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER", label = WireField.Label.REPEATED)
  public final List<MessageBody> messages;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long start_index;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long end_index;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean has_more;

  public MessagesByIndexV2RangeResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    messages = Internal.immutableCopyOf("messages", b.messages);
    start_index = b.start_index;
    end_index = b.end_index;
    has_more = b.has_more;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.messages = Internal.copyOf("messages", messages);
    b.start_index = start_index;
    b.end_index = end_index;
    b.has_more = has_more;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<MessagesByIndexV2RangeResponseBody, Builder> {
    public List<MessageBody> messages = Internal.newMutableList();
    public Long start_index;
    public Long end_index;
    public Boolean has_more;

    public Builder messages(List<MessageBody> messages) {
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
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
    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }
    @Override
    public MessagesByIndexV2RangeResponseBody build() {
      return new MessagesByIndexV2RangeResponseBody(this, buildUnknownFields());
    }
  }
}
