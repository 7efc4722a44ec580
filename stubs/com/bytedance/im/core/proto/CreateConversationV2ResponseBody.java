// Stand-in for the IM SDK protocol message CreateConversationV2ResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class CreateConversationV2ResponseBody extends Message<CreateConversationV2ResponseBody, CreateConversationV2ResponseBody.Builder> {
  public static final ProtoAdapter<CreateConversationV2ResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(CreateConversationV2ResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER")
  public final ConversationInfoV2 conversation;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String extra_info;

  public CreateConversationV2ResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation = b.conversation;
    status = b.status;
    extra_info = b.extra_info;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation = conversation;
    b.status = status;
    b.extra_info = extra_info;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<CreateConversationV2ResponseBody, Builder> {
    public ConversationInfoV2 conversation;
    public Integer status;
    public String extra_info;

    public Builder conversation(ConversationInfoV2 conversation) {
      this.conversation = conversation;
      return this;
    }
    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }
    @Override
    public CreateConversationV2ResponseBody build() {
      return new CreateConversationV2ResponseBody(this, buildUnknownFields());
    }
  }
}
