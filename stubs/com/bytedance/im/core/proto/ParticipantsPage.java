// Stand-in for the IM SDK protocol message ParticipantsPage (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ParticipantsPage extends Message<ParticipantsPage, ParticipantsPage.Builder> {
  public static final ProtoAdapter<ParticipantsPage> ADAPTER = ProtoAdapter.newMessageAdapter(ParticipantsPage.class);
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.Participant#ADAPTER", label = WireField.Label.REPEATED)
  public final List<Participant> participants;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean has_more;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long cursor;

  public ParticipantsPage(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    participants = Internal.immutableCopyOf("participants", b.participants);
    has_more = b.has_more;
    cursor = b.cursor;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.participants = Internal.copyOf("participants", participants);
    b.has_more = has_more;
    b.cursor = cursor;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ParticipantsPage, Builder> {
    public List<Participant> participants = Internal.newMutableList();
    public Boolean has_more;
    public Long cursor;

    public Builder participants(List<Participant> participants) {
      Internal.checkElementsNotNull(participants);
      this.participants = participants;
      return this;
    }
    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }
    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }
    @Override
    public ParticipantsPage build() {
      return new ParticipantsPage(this, buildUnknownFields());
    }
  }
}
