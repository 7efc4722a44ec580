// Stand-in for the IM SDK protocol message ConversationRemoveParticipantsRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationRemoveParticipantsRequestBody extends Message<ConversationRemoveParticipantsRequestBody, ConversationRemoveParticipantsRequestBody.Builder> {
  public static final ProtoAdapter<ConversationRemoveParticipantsRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationRemoveParticipantsRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
  public final List<Long> participants;
  @WireField(tag = 5, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> biz_ext;

  public ConversationRemoveParticipantsRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    participants = Internal.immutableCopyOf("participants", b.participants);
    biz_ext = Internal.immutableCopyOf("biz_ext", b.biz_ext);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.participants = Internal.copyOf("participants", participants);
    b.biz_ext = Internal.copyOf("biz_ext", biz_ext);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationRemoveParticipantsRequestBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public List<Long> participants = Internal.newMutableList();
    public Map<String, String> biz_ext = Internal.newMutableMap();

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
    public Builder participants(List<Long> participants) {
      Internal.checkElementsNotNull(participants);
      this.participants = participants;
      return this;
    }
    public Builder biz_ext(Map<String, String> biz_ext) {
      Internal.checkElementsNotNull(biz_ext);
      this.biz_ext = biz_ext;
      return this;
    }
    @Override
    public ConversationRemoveParticipantsRequestBody build() {
      return new ConversationRemoveParticipantsRequestBody(this, buildUnknownFields());
    }
  }
}
