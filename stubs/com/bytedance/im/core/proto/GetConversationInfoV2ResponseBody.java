// Stand-in for the IM SDK protocol message GetConversationInfoV2ResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class GetConversationInfoV2ResponseBody extends Message<GetConversationInfoV2ResponseBody, GetConversationInfoV2ResponseBody.Builder> {
  public static final ProtoAdapter<GetConversationInfoV2ResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(GetConversationInfoV2ResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER")
  public final ConversationInfoV2 conversation_info;

  public GetConversationInfoV2ResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_info = b.conversation_info;
  }

  public GetConversationInfoV2ResponseBody(ConversationInfoV2 conversation_info) {
    this(new Builder().conversation_info(conversation_info), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_info = conversation_info;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<GetConversationInfoV2ResponseBody, Builder> {
    public ConversationInfoV2 conversation_info;

    public Builder conversation_info(ConversationInfoV2 conversation_info) {
      this.conversation_info = conversation_info;
      return this;
    }
    @Override
    public GetConversationInfoV2ResponseBody build() {
      return new GetConversationInfoV2ResponseBody(this, buildUnknownFields());
    }
  }
}
