// Stand-in for the IM SDK protocol message ConversationInfoV2 (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationInfoV2 extends Message<ConversationInfoV2, ConversationInfoV2.Builder> {
  public static final ProtoAdapter<ConversationInfoV2> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationInfoV2.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String ticket;
  @WireField(tag = 5, adapter = "com.bytedance.im.core.proto.ParticipantsPage#ADAPTER")
  public final ParticipantsPage first_page_participants;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer participants_count;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_participant;
  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer inbox_type;
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer badge_count;
  @WireField(tag = 10, adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER")
  public final ConversationCoreInfo conversation_core_info;
  @WireField(tag = 11, adapter = "com.bytedance.im.core.proto.ConversationSettingInfo#ADAPTER")
  public final ConversationSettingInfo conversation_setting_info;
  @WireField(tag = 12, adapter = "com.bytedance.im.core.proto.Participant#ADAPTER")
  public final Participant user_info;

  public ConversationInfoV2(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    ticket = b.ticket;
    first_page_participants = b.first_page_participants;
    participants_count = b.participants_count;
    is_participant = b.is_participant;
    inbox_type = b.inbox_type;
    badge_count = b.badge_count;
    conversation_core_info = b.conversation_core_info;
    conversation_setting_info = b.conversation_setting_info;
    user_info = b.user_info;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.ticket = ticket;
    b.first_page_participants = first_page_participants;
    b.participants_count = participants_count;
    b.is_participant = is_participant;
    b.inbox_type = inbox_type;
    b.badge_count = badge_count;
    b.conversation_core_info = conversation_core_info;
    b.conversation_setting_info = conversation_setting_info;
    b.user_info = user_info;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationInfoV2, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public String ticket;
    public ParticipantsPage first_page_participants;
    public Integer participants_count;
    public Boolean is_participant;
    public Integer inbox_type;
    public Integer badge_count;
    public ConversationCoreInfo conversation_core_info;
    public ConversationSettingInfo conversation_setting_info;
    public Participant user_info;

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }
    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }
    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }
    public Builder ticket(String ticket) {
      this.ticket = ticket;
      return this;
    }
    public Builder first_page_participants(ParticipantsPage first_page_participants) {
      this.first_page_participants = first_page_participants;
      return this;
    }
    public Builder participants_count(Integer participants_count) {
      this.participants_count = participants_count;
      return this;
    }
    public Builder is_participant(Boolean is_participant) {
      this.is_participant = is_participant;
      return this;
    }
    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }
    public Builder badge_count(Integer badge_count) {
      this.badge_count = badge_count;
      return this;
    }
    public Builder conversation_core_info(ConversationCoreInfo conversation_core_info) {
      this.conversation_core_info = conversation_core_info;
      return this;
    }
    public Builder conversation_setting_info(ConversationSettingInfo conversation_setting_info) {
      this.conversation_setting_info = conversation_setting_info;
      return this;
    }
    public Builder user_info(Participant user_info) {
      this.user_info = user_info;
      return this;
    }
    @Override
    public ConversationInfoV2 build() {
      return new ConversationInfoV2(this, buildUnknownFields());
    }
  }
}
