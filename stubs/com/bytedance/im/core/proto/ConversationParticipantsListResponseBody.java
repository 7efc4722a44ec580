// Stand-in for the IM SDK protocol message ConversationParticipantsListResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationParticipantsListResponseBody extends Message<ConversationParticipantsListResponseBody, ConversationParticipantsListResponseBody.Builder> {
  public static final ProtoAdapter<ConversationParticipantsListResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationParticipantsListResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.Participant#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Participant> participants;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean has_more;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long next_cursor;

  public ConversationParticipantsListResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    participants = Internal.immutableCopyOf("participants", b.participants);
    has_more = b.has_more;
    next_cursor = b.next_cursor;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.participants = Internal.copyOf("participants", participants);
    b.has_more = has_more;
    b.next_cursor = next_cursor;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationParticipantsListResponseBody, Builder> {
    public List<Participant> participants = Internal.newMutableList();
    public Boolean has_more;
    public Long next_cursor;

    public Builder participants(List<Participant> participants) {
      Internal.checkElementsNotNull(participants);
      this.participants = participants;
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
    public ConversationParticipantsListResponseBody build() {
      return new ConversationParticipantsListResponseBody(this, buildUnknownFields());
    }
  }
}
