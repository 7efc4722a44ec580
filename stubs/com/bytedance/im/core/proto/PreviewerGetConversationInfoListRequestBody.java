// Stand-in for the IM SDK protocol message PreviewerGetConversationInfoListRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class PreviewerGetConversationInfoListRequestBody extends Message<PreviewerGetConversationInfoListRequestBody, PreviewerGetConversationInfoListRequestBody.Builder> {
  public static final ProtoAdapter<PreviewerGetConversationInfoListRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(PreviewerGetConversationInfoListRequestBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.GetConversationInfoV2RequestBody#ADAPTER", label = WireField.Label.REPEATED)
  public final List<GetConversationInfoV2RequestBody> conversation_info_list;

  public PreviewerGetConversationInfoListRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_info_list = Internal.immutableCopyOf("conversation_info_list", b.conversation_info_list);
  }

  public PreviewerGetConversationInfoListRequestBody(List<GetConversationInfoV2RequestBody> conversation_info_list) {
    this(new Builder().conversation_info_list(conversation_info_list), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_info_list = Internal.copyOf("conversation_info_list", conversation_info_list);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<PreviewerGetConversationInfoListRequestBody, Builder> {
    public List<GetConversationInfoV2RequestBody> conversation_info_list = Internal.newMutableList();

    public Builder conversation_info_list(List<GetConversationInfoV2RequestBody> conversation_info_list) {
      Internal.checkElementsNotNull(conversation_info_list);
      this.conversation_info_list = conversation_info_list;
      return this;
    }
    @Override
    public PreviewerGetConversationInfoListRequestBody build() {
      return new PreviewerGetConversationInfoListRequestBody(this, buildUnknownFields());
    }
  }
}
