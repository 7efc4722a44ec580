// Stand-in for the IM SDK protocol message ConversationBadgeCountInfo (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationBadgeCountInfo extends Message<ConversationBadgeCountInfo, ConversationBadgeCountInfo.Builder> {
  public static final ProtoAdapter<ConversationBadgeCountInfo> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationBadgeCountInfo.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer badge_count;

  public ConversationBadgeCountInfo(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    badge_count = b.badge_count;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.badge_count = badge_count;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationBadgeCountInfo, Builder> {
    public String conversation_id;
    public Integer badge_count;

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }
    public Builder badge_count(Integer badge_count) {
      this.badge_count = badge_count;
      return this;
    }
    @Override
    public ConversationBadgeCountInfo build() {
      return new ConversationBadgeCountInfo(this, buildUnknownFields());
    }
  }
}
