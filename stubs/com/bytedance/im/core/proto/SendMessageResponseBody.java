// Stand-in for the IM SDK protocol message SendMessageResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class SendMessageResponseBody extends Message<SendMessageResponseBody, SendMessageResponseBody.Builder> {
  public static final ProtoAdapter<SendMessageResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(SendMessageResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long server_message_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long index_in_conversation;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long index_in_conversation_v2;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long order_in_conversation;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long create_time;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String extra_info;
  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String client_message_id;

  public SendMessageResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    server_message_id = b.server_message_id;
    index_in_conversation = b.index_in_conversation;
    index_in_conversation_v2 = b.index_in_conversation_v2;
    order_in_conversation = b.order_in_conversation;
    create_time = b.create_time;
    status = b.status;
    extra_info = b.extra_info;
    client_message_id = b.client_message_id;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.server_message_id = server_message_id;
    b.index_in_conversation = index_in_conversation;
    b.index_in_conversation_v2 = index_in_conversation_v2;
    b.order_in_conversation = order_in_conversation;
    b.create_time = create_time;
    b.status = status;
    b.extra_info = extra_info;
    b.client_message_id = client_message_id;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<SendMessageResponseBody, Builder> {
    public Long server_message_id;
    public Long index_in_conversation;
    public Long index_in_conversation_v2;
    public Long order_in_conversation;
    public Long create_time;
    public Integer status;
    public String extra_info;
    public String client_message_id;

    public Builder server_message_id(Long server_message_id) {
      this.server_message_id = server_message_id;
      return this;
    }
    public Builder index_in_conversation(Long index_in_conversation) {
      this.index_in_conversation = index_in_conversation;
      return this;
    }
    public Builder index_in_conversation_v2(Long index_in_conversation_v2) {
      this.index_in_conversation_v2 = index_in_conversation_v2;
      return this;
    }
    public Builder order_in_conversation(Long order_in_conversation) {
      this.order_in_conversation = order_in_conversation;
      return this;
    }
    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }
    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }
    public Builder client_message_id(String client_message_id) {
      this.client_message_id = client_message_id;
      return this;
    }
    @Override
    public SendMessageResponseBody build() {
      return new SendMessageResponseBody(this, buildUnknownFields());
    }
  }
}
