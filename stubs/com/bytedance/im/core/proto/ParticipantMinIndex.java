// Stand-in for the IM SDK protocol message ParticipantMinIndex (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ParticipantMinIndex extends Message<ParticipantMinIndex, ParticipantMinIndex.Builder> {
  public static final ProtoAdapter<ParticipantMinIndex> ADAPTER = ProtoAdapter.newMessageAdapter(ParticipantMinIndex.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long user_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long min_index;

  public ParticipantMinIndex(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    user_id = b.user_id;
    min_index = b.min_index;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.user_id = user_id;
    b.min_index = min_index;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ParticipantMinIndex, Builder> {
    public Long user_id;
    public Long min_index;

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }
    public Builder min_index(Long min_index) {
      this.min_index = min_index;
      return this;
    }
    @Override
    public ParticipantMinIndex build() {
      return new ParticipantMinIndex(this, buildUnknownFields());
    }
  }
}
