// Stand-in for the IM SDK protocol message MessageBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class MessageBody extends Message<MessageBody, MessageBody.Builder> {
  public static final ProtoAdapter<MessageBody> ADAPTER = ProtoAdapter.newMessageAdapter(MessageBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long server_message_id;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long index_in_conversation;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long index_in_conversation_v2;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long order_in_conversation;
  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer message_type;
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long sender;
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sec_sender;
  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String content;
  @WireField(tag = 12, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;
  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long create_time;
  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long version;
  @WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_version;

  public MessageBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    server_message_id = b.server_message_id;
    index_in_conversation = b.index_in_conversation;
    index_in_conversation_v2 = b.index_in_conversation_v2;
    order_in_conversation = b.order_in_conversation;
    message_type = b.message_type;
    sender = b.sender;
    sec_sender = b.sec_sender;
    content = b.content;
    ext = Internal.immutableCopyOf("ext", b.ext);
    create_time = b.create_time;
    version = b.version;
    status = b.status;
    conversation_version = b.conversation_version;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.server_message_id = server_message_id;
    b.index_in_conversation = index_in_conversation;
    b.index_in_conversation_v2 = index_in_conversation_v2;
    b.order_in_conversation = order_in_conversation;
    b.message_type = message_type;
    b.sender = sender;
    b.sec_sender = sec_sender;
    b.content = content;
    b.ext = Internal.copyOf("ext", ext);
    b.create_time = create_time;
    b.version = version;
    b.status = status;
    b.conversation_version = conversation_version;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<MessageBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public Long server_message_id;
    public Long index_in_conversation;
    public Long index_in_conversation_v2;
    public Long order_in_conversation;
    public Integer message_type;
    public Long sender;
    public String sec_sender;
    public String content;
    public Map<String, String> ext = Internal.newMutableMap();
    public Long create_time;
    public Long version;
    public Integer status;
    public Long conversation_version;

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
    public Builder message_type(Integer message_type) {
      this.message_type = message_type;
      return this;
    }
    public Builder sender(Long sender) {
      this.sender = sender;
      return this;
    }
    public Builder sec_sender(String sec_sender) {
      this.sec_sender = sec_sender;
      return this;
    }
    public Builder content(String content) {
      this.content = content;
      return this;
    }
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }
    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }
    public Builder version(Long version) {
      this.version = version;
      return this;
    }
    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder conversation_version(Long conversation_version) {
      this.conversation_version = conversation_version;
      return this;
    }
    @Override
    public MessageBody build() {
      return new MessageBody(this, buildUnknownFields());
    }
  }
}
