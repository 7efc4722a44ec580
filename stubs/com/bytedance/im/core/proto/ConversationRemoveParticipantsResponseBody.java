// Stand-in for the IM SDK protocol message ConversationRemoveParticipantsResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationRemoveParticipantsResponseBody extends Message<ConversationRemoveParticipantsResponseBody, ConversationRemoveParticipantsResponseBody.Builder> {
  public static final ProtoAdapter<ConversationRemoveParticipantsResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationRemoveParticipantsResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
  public final List<Long> failed_participants;

  public ConversationRemoveParticipantsResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
    failed_participants = Internal.immutableCopyOf("failed_participants", b.failed_participants);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.failed_participants = Internal.copyOf("failed_participants", failed_participants);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationRemoveParticipantsResponseBody, Builder> {
    public Integer status;
    public List<Long> failed_participants = Internal.newMutableList();

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder failed_participants(List<Long> failed_participants) {
      Internal.checkElementsNotNull(failed_participants);
      this.failed_participants = failed_participants;
      return this;
    }
    @Override
    public ConversationRemoveParticipantsResponseBody build() {
      return new ConversationRemoveParticipantsResponseBody(this, buildUnknownFields());
    }
  }
}
