// Stand-in for the IM SDK protocol message GetTicketRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class GetTicketRequestBody extends Message<GetTicketRequestBody, GetTicketRequestBody.Builder> {
  public static final ProtoAdapter<GetTicketRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(GetTicketRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.ConversationType#ADAPTER")
  public final ConversationType conversation_type;
  @WireField(tag = 3, adapter = "com.bytedance.im.core.proto.TicketType#ADAPTER")
  public final TicketType ticket_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long to_id;

  public GetTicketRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    ticket_type = b.ticket_type;
    to_id = b.to_id;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.ticket_type = ticket_type;
    b.to_id = to_id;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<GetTicketRequestBody, Builder> {
    public Long conversation_short_id;
    public ConversationType conversation_type;
    public TicketType ticket_type;
    public Long to_id;

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }
    public Builder conversation_type(ConversationType conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }
    public Builder ticket_type(TicketType ticket_type) {
      this.ticket_type = ticket_type;
      return this;
    }
    public Builder to_id(Long to_id) {
      this.to_id = to_id;
      return this;
    }
    @Override
    public GetTicketRequestBody build() {
      return new GetTicketRequestBody(this, buildUnknownFields());
    }
  }
}
