// Stand-in for the IM SDK protocol message PreviewerMessagesInConversationRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class PreviewerMessagesInConversationRequestBody extends Message<PreviewerMessagesInConversationRequestBody, PreviewerMessagesInConversationRequestBody.Builder> {
  public static final ProtoAdapter<PreviewerMessagesInConversationRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(PreviewerMessagesInConversationRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.bytedance.im.core.proto.MessageDirection#ADAPTER")
  public final MessageDirection direction;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long anchor_index;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer limit;

  public PreviewerMessagesInConversationRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    direction = b.direction;
    anchor_index = b.anchor_index;
    limit = b.limit;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.direction = direction;
    b.anchor_index = anchor_index;
    b.limit = limit;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<PreviewerMessagesInConversationRequestBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public MessageDirection direction;
    public Long anchor_index;
    public Integer limit;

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
    public Builder direction(MessageDirection direction) {
      this.direction = direction;
      return this;
    }
    public Builder anchor_index(Long anchor_index) {
      this.anchor_index = anchor_index;
      return this;
    }
    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }
    @Override
    public PreviewerMessagesInConversationRequestBody build() {
      return new PreviewerMessagesInConversationRequestBody(this, buildUnknownFields());
    }
  }
}
