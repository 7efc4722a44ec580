// Stand-in for the IM SDK protocol message MarkConversationReadResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class MarkConversationReadResponseBody extends Message<MarkConversationReadResponseBody, MarkConversationReadResponseBody.Builder> {
  public static final ProtoAdapter<MarkConversationReadResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(MarkConversationReadResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;

  public MarkConversationReadResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
  }

  public MarkConversationReadResponseBody(Integer status) {
    this(new Builder().status(status), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<MarkConversationReadResponseBody, Builder> {
    public Integer status;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    @Override
    public MarkConversationReadResponseBody build() {
      return new MarkConversationReadResponseBody(this, buildUnknownFields());
    }
  }
}
