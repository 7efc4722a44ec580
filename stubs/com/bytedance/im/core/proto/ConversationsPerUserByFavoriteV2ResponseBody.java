// Stand-in for the IM SDK protocol message ConversationsPerUserByFavoriteV2ResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationsPerUserByFavoriteV2ResponseBody extends Message<ConversationsPerUserByFavoriteV2ResponseBody, ConversationsPerUserByFavoriteV2ResponseBody.Builder> {
  public static final ProtoAdapter<ConversationsPerUserByFavoriteV2ResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationsPerUserByFavoriteV2ResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER", label = WireField.Label.REPEATED)
  public final List<ConversationInfoV2> conversation_info_list;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean has_more;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long next_cursor;

  public ConversationsPerUserByFavoriteV2ResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_info_list = Internal.immutableCopyOf("conversation_info_list", b.conversation_info_list);
    has_more = b.has_more;
    next_cursor = b.next_cursor;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_info_list = Internal.copyOf("conversation_info_list", conversation_info_list);
    b.has_more = has_more;
    b.next_cursor = next_cursor;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationsPerUserByFavoriteV2ResponseBody, Builder> {
    public List<ConversationInfoV2> conversation_info_list = Internal.newMutableList();
    public Boolean has_more;
    public Long next_cursor;

    public Builder conversation_info_list(List<ConversationInfoV2> conversation_info_list) {
      Internal.checkElementsNotNull(conversation_info_list);
      this.conversation_info_list = conversation_info_list;
      return this;
    }
    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }
    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }
    @Override
    public ConversationsPerUserByFavoriteV2ResponseBody build() {
      return new ConversationsPerUserByFavoriteV2ResponseBody(this, buildUnknownFields());
    }
  }
}
