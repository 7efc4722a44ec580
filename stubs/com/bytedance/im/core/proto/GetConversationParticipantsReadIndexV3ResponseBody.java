// Stand-in for the IM SDK protocol message GetConversationParticipantsReadIndexV3ResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class GetConversationParticipantsReadIndexV3ResponseBody extends Message<GetConversationParticipantsReadIndexV3ResponseBody, GetConversationParticipantsReadIndexV3ResponseBody.Builder> {
  public static final ProtoAdapter<GetConversationParticipantsReadIndexV3ResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(GetConversationParticipantsReadIndexV3ResponseBody.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.ParticipantReadIndex#ADAPTER", label = WireField.Label.REPEATED)
  public final List<ParticipantReadIndex> indexes;

  public GetConversationParticipantsReadIndexV3ResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    indexes = Internal.immutableCopyOf("indexes", b.indexes);
  }

  public GetConversationParticipantsReadIndexV3ResponseBody(List<ParticipantReadIndex> indexes) {
    this(new Builder().indexes(indexes), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.indexes = Internal.copyOf("indexes", indexes);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<GetConversationParticipantsReadIndexV3ResponseBody, Builder> {
    public List<ParticipantReadIndex> indexes = Internal.newMutableList();

    public Builder indexes(List<ParticipantReadIndex> indexes) {
      Internal.checkElementsNotNull(indexes);
      this.indexes = indexes;
      return this;
    }
    @Override
    public GetConversationParticipantsReadIndexV3ResponseBody build() {
      return new GetConversationParticipantsReadIndexV3ResponseBody(this, buildUnknownFields());
    }
  }
}
