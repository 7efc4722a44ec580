// Stand-in for the IM SDK protocol message ConversationLeaveResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationLeaveResponseBody extends Message<ConversationLeaveResponseBody, ConversationLeaveResponseBody.Builder> {
  public static final ProtoAdapter<ConversationLeaveResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationLeaveResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;

  public ConversationLeaveResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
  }

  public ConversationLeaveResponseBody(Integer status) {
    this(new Builder().status(status), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationLeaveResponseBody, Builder> {
    public Integer status;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    @Override
    public ConversationLeaveResponseBody build() {
      return new ConversationLeaveResponseBody(this, buildUnknownFields());
    }
  }
}
