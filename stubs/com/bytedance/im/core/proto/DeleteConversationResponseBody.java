// Stand-in for the IM SDK protocol message DeleteConversationResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class DeleteConversationResponseBody extends Message<DeleteConversationResponseBody, DeleteConversationResponseBody.Builder> {
  public static final ProtoAdapter<DeleteConversationResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(DeleteConversationResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;

  public DeleteConversationResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
  }

  public DeleteConversationResponseBody(Integer status) {
    this(new Builder().status(status), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<DeleteConversationResponseBody, Builder> {
    public Integer status;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    @Override
    public DeleteConversationResponseBody build() {
      return new DeleteConversationResponseBody(this, buildUnknownFields());
    }
  }
}
