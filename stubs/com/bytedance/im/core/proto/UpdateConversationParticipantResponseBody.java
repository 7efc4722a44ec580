// Stand-in for the IM SDK protocol message UpdateConversationParticipantResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class UpdateConversationParticipantResponseBody extends Message<UpdateConversationParticipantResponseBody, UpdateConversationParticipantResponseBody.Builder> {
  public static final ProtoAdapter<UpdateConversationParticipantResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(UpdateConversationParticipantResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.Participant#ADAPTER")
  public final Participant participant;

  public UpdateConversationParticipantResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
    participant = b.participant;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.participant = participant;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<UpdateConversationParticipantResponseBody, Builder> {
    public Integer status;
    public Participant participant;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder participant(Participant participant) {
      this.participant = participant;
      return this;
    }
    @Override
    public UpdateConversationParticipantResponseBody build() {
      return new UpdateConversationParticipantResponseBody(this, buildUnknownFields());
    }
  }
}
