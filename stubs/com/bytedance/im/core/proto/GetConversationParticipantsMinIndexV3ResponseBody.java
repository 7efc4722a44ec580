// Stand-in for the IM SDK protocol message GetConversationParticipantsMinIndexV3ResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class GetConversationParticipantsMinIndexV3ResponseBody extends Message<GetConversationParticipantsMinIndexV3ResponseBody, GetConversationParticipantsMinIndexV3ResponseBody.Builder> {
  public static final ProtoAdapter<GetConversationParticipantsMinIndexV3ResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(GetConversationParticipantsMinIndexV3ResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.ParticipantMinIndex#ADAPTER", label = WireField.Label.REPEATED)
  public final List<ParticipantMinIndex> indexes;

  public GetConversationParticipantsMinIndexV3ResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    indexes = Internal.immutableCopyOf("indexes", b.indexes);
  }

  public GetConversationParticipantsMinIndexV3ResponseBody(List<ParticipantMinIndex> indexes) {
    this(new Builder().indexes(indexes), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.indexes = Internal.copyOf("indexes", indexes);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<GetConversationParticipantsMinIndexV3ResponseBody, Builder> {
    public List<ParticipantMinIndex> indexes = Internal.newMutableList();

    public Builder indexes(List<ParticipantMinIndex> indexes) {
      Internal.checkElementsNotNull(indexes);
      this.indexes = indexes;
      return this;
    }
    @Override
    public GetConversationParticipantsMinIndexV3ResponseBody build() {
      return new GetConversationParticipantsMinIndexV3ResponseBody(this, buildUnknownFields());
    }
  }
}
