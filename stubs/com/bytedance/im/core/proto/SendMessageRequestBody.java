// Stand-in for the IM SDK protocol message SendMessageRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class SendMessageRequestBody extends Message<SendMessageRequestBody, SendMessageRequestBody.Builder> {
  public static final ProtoAdapter<SendMessageRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(SendMessageRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String content;
  @WireField(tag = 5, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer message_type;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ticket;
  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String client_message_id;
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
  public final List<Long> mentioned_users;

  public SendMessageRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    content = b.content;
    ext = Internal.immutableCopyOf("ext", b.ext);
    message_type = b.message_type;
    ticket = b.ticket;
    client_message_id = b.client_message_id;
    mentioned_users = Internal.immutableCopyOf("mentioned_users", b.mentioned_users);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.content = content;
    b.ext = Internal.copyOf("ext", ext);
    b.message_type = message_type;
    b.ticket = ticket;
    b.client_message_id = client_message_id;
    b.mentioned_users = Internal.copyOf("mentioned_users", mentioned_users);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<SendMessageRequestBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public String content;
    public Map<String, String> ext = Internal.newMutableMap();
    public Integer message_type;
    public String ticket;
    public String client_message_id;
    public List<Long> mentioned_users = Internal.newMutableList();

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
    public Builder content(String content) {
      this.content = content;
      return this;
    }
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }
    public Builder message_type(Integer message_type) {
      this.message_type = message_type;
      return this;
    }
    public Builder ticket(String ticket) {
      this.ticket = ticket;
      return this;
    }
    public Builder client_message_id(String client_message_id) {
      this.client_message_id = client_message_id;
      return this;
    }
    public Builder mentioned_users(List<Long> mentioned_users) {
      Internal.checkElementsNotNull(mentioned_users);
      this.mentioned_users = mentioned_users;
      return this;
    }
    @Override
    public SendMessageRequestBody build() {
      return new SendMessageRequestBody(this, buildUnknownFields());
    }
  }
}
