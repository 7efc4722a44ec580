// Stand-in for the IM SDK protocol message MessagesInConversationResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class MessagesInConversationResponseBody extends Message<MessagesInConversationResponseBody, MessagesInConversationResponseBody.Builder> {
  public static final ProtoAdapter<MessagesInConversationResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(MessagesInConversationResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER", label = WireField.Label.REPEATED)
  public final List<MessageBody> messages;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long next_cursor;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean has_more;

  public MessagesInConversationResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    messages = Internal.immutableCopyOf("messages", b.messages);
    next_cursor = b.next_cursor;
    has_more = b.has_more;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.messages = Internal.copyOf("messages", messages);
    b.next_cursor = next_cursor;
    b.has_more = has_more;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<MessagesInConversationResponseBody, Builder> {
    public List<MessageBody> messages = Internal.newMutableList();
    public Long next_cursor;
    public Boolean has_more;

    public Builder messages(List<MessageBody> messages) {
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }
    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }
    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }
    @Override
    public MessagesInConversationResponseBody build() {
      return new MessagesInConversationResponseBody(this, buildUnknownFields());
    }
  }
}
