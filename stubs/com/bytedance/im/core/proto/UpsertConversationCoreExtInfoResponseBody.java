// Stand-in for the IM SDK protocol message UpsertConversationCoreExtInfoResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class UpsertConversationCoreExtInfoResponseBody extends Message<UpsertConversationCoreExtInfoResponseBody, UpsertConversationCoreExtInfoResponseBody.Builder> {
  public static final ProtoAdapter<UpsertConversationCoreExtInfoResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(UpsertConversationCoreExtInfoResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER")
  public final ConversationCoreInfo core_info;

  public UpsertConversationCoreExtInfoResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
    core_info = b.core_info;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.core_info = core_info;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<UpsertConversationCoreExtInfoResponseBody, Builder> {
    public Integer status;
    public ConversationCoreInfo core_info;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder core_info(ConversationCoreInfo core_info) {
      this.core_info = core_info;
      return this;
    }
    @Override
    public UpsertConversationCoreExtInfoResponseBody build() {
      return new UpsertConversationCoreExtInfoResponseBody(this, buildUnknownFields());
    }
  }
}
