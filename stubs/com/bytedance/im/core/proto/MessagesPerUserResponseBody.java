// Stand-in for the IM SDK protocol message MessagesPerUserResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class MessagesPerUserResponseBody extends Message<MessagesPerUserResponseBody, MessagesPerUserResponseBody.Builder> {
  public static final ProtoAdapter<MessagesPerUserResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(MessagesPerUserResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER", label = WireField.Label.REPEATED)
  public final List<MessageBody> messages;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long next_cursor;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean has_more;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long next_conversation_version;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long next_cmd_index;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long next_interval;
  @WireField(tag = 7, adapter = "com.bytedance.im.core.proto.ConversationBadgeCountInfo#ADAPTER", label = WireField.Label.REPEATED)
  public final List<ConversationBadgeCountInfo> conversation_badge_count;

  public MessagesPerUserResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    messages = Internal.immutableCopyOf("messages", b.messages);
    next_cursor = b.next_cursor;
    has_more = b.has_more;
    next_conversation_version = b.next_conversation_version;
    next_cmd_index = b.next_cmd_index;
    next_interval = b.next_interval;
    conversation_badge_count = Internal.immutableCopyOf("conversation_badge_count", b.conversation_badge_count);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.messages = Internal.copyOf("messages", messages);
    b.next_cursor = next_cursor;
    b.has_more = has_more;
    b.next_conversation_version = next_conversation_version;
    b.next_cmd_index = next_cmd_index;
    b.next_interval = next_interval;
    b.conversation_badge_count = Internal.copyOf("conversation_badge_count", conversation_badge_count);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<MessagesPerUserResponseBody, Builder> {
    public List<MessageBody> messages = Internal.newMutableList();
    public Long next_cursor;
    public Boolean has_more;
    public Long next_conversation_version;
    public Long next_cmd_index;
    public Long next_interval;
    public List<ConversationBadgeCountInfo> conversation_badge_count = Internal.newMutableList();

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
    public Builder next_conversation_version(Long next_conversation_version) {
      this.next_conversation_version = next_conversation_version;
      return this;
    }
    public Builder next_cmd_index(Long next_cmd_index) {
      this.next_cmd_index = next_cmd_index;
      return this;
    }
    public Builder next_interval(Long next_interval) {
      this.next_interval = next_interval;
      return this;
    }
    public Builder conversation_badge_count(List<ConversationBadgeCountInfo> conversation_badge_count) {
      Internal.checkElementsNotNull(conversation_badge_count);
      this.conversation_badge_count = conversation_badge_count;
      return this;
    }
    @Override
    public MessagesPerUserResponseBody build() {
      return new MessagesPerUserResponseBody(this, buildUnknownFields());
    }
  }
}
