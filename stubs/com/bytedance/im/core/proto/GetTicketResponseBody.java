// Stand-in for the IM SDK protocol message GetTicketResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class GetTicketResponseBody extends Message<GetTicketResponseBody, GetTicketResponseBody.Builder> {
  public static final ProtoAdapter<GetTicketResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(GetTicketResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ticket;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long expire_time;

  public GetTicketResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    ticket = b.ticket;
    expire_time = b.expire_time;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.ticket = ticket;
    b.expire_time = expire_time;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<GetTicketResponseBody, Builder> {
    public String ticket;
    public Long expire_time;

    public Builder ticket(String ticket) {
      this.ticket = ticket;
      return this;
    }
    public Builder expire_time(Long expire_time) {
      this.expire_time = expire_time;
      return this;
    }
    @Override
    public GetTicketResponseBody build() {
      return new GetTicketResponseBody(this, buildUnknownFields());
    }
  }
}
