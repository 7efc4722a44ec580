// Stand-in for the IM SDK protocol message ParticipantReadIndex (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ParticipantReadIndex extends Message<ParticipantReadIndex, ParticipantReadIndex.Builder> {
  public static final ProtoAdapter<ParticipantReadIndex> ADAPTER = ProtoAdapter.newMessageAdapter(ParticipantReadIndex.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long user_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long index;

  public ParticipantReadIndex(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    user_id = b.user_id;
    index = b.index;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.user_id = user_id;
    b.index = index;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ParticipantReadIndex, Builder> {
    public Long user_id;
    public Long index;

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }
    public Builder index(Long index) {
      this.index = index;
      return this;
    }
    @Override
    public ParticipantReadIndex build() {
      return new ParticipantReadIndex(this, buildUnknownFields());
    }
  }
}
