// Stand-in for the IM SDK protocol message NewMessageNotify (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class NewMessageNotify extends Message<NewMessageNotify, NewMessageNotify.Builder> {
  public static final ProtoAdapter<NewMessageNotify> ADAPTER = ProtoAdapter.newMessageAdapter(NewMessageNotify.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer notify_type;
  @WireField(tag = 4, adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER")
  public final MessageBody message;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long previous_msg_index_in_conv;

  public NewMessageNotify(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_type = b.conversation_type;
    notify_type = b.notify_type;
    message = b.message;
    previous_msg_index_in_conv = b.previous_msg_index_in_conv;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_type = conversation_type;
    b.notify_type = notify_type;
    b.message = message;
    b.previous_msg_index_in_conv = previous_msg_index_in_conv;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<NewMessageNotify, Builder> {
    public String conversation_id;
    public Integer conversation_type;
    public Integer notify_type;
    public MessageBody message;
    public Long previous_msg_index_in_conv;

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }
    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }
    public Builder notify_type(Integer notify_type) {
      this.notify_type = notify_type;
      return this;
    }
    public Builder message(MessageBody message) {
      this.message = message;
      return this;
    }
    public Builder previous_msg_index_in_conv(Long previous_msg_index_in_conv) {
      this.previous_msg_index_in_conv = previous_msg_index_in_conv;
      return this;
    }
    @Override
    public NewMessageNotify build() {
      return new NewMessageNotify(this, buildUnknownFields());
    }
  }
}
