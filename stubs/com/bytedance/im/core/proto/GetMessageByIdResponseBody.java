// Stand-in for the IM SDK protocol message GetMessageByIdResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class GetMessageByIdResponseBody extends Message<GetMessageByIdResponseBody, GetMessageByIdResponseBody.Builder> {
  public static final ProtoAdapter<GetMessageByIdResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(GetMessageByIdResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER")
  public final MessageBody msg_info;

  public GetMessageByIdResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    msg_info = b.msg_info;
  }

  public GetMessageByIdResponseBody(MessageBody msg_info) {
    this(new Builder().msg_info(msg_info), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.msg_info = msg_info;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<GetMessageByIdResponseBody, Builder> {
    public MessageBody msg_info;

    public Builder msg_info(MessageBody msg_info) {
      this.msg_info = msg_info;
      return this;
    }
    @Override
    public GetMessageByIdResponseBody build() {
      return new GetMessageByIdResponseBody(this, buildUnknownFields());
    }
  }
}
