// Stand-in for the IM SDK protocol message PreviewerGetConversationInfoListResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class PreviewerGetConversationInfoListResponseBody extends Message<PreviewerGetConversationInfoListResponseBody, PreviewerGetConversationInfoListResponseBody.Builder> {
  public static final ProtoAdapter<PreviewerGetConversationInfoListResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(PreviewerGetConversationInfoListResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER", label = WireField.Label.REPEATED)
  public final List<ConversationInfoV2> conversation_info_list;

  public PreviewerGetConversationInfoListResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
    conversation_info_list = Internal.immutableCopyOf("conversation_info_list", b.conversation_info_list);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.conversation_info_list = Internal.copyOf("conversation_info_list", conversation_info_list);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<PreviewerGetConversationInfoListResponseBody, Builder> {
    public Integer status;
    public List<ConversationInfoV2> conversation_info_list = Internal.newMutableList();

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder conversation_info_list(List<ConversationInfoV2> conversation_info_list) {
      Internal.checkElementsNotNull(conversation_info_list);
      this.conversation_info_list = conversation_info_list;
      return this;
    }
    @Override
    public PreviewerGetConversationInfoListResponseBody build() {
      return new PreviewerGetConversationInfoListResponseBody(this, buildUnknownFields());
    }
  }
}
