// Stand-in for the IM SDK protocol message RequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class RequestBody extends Message<RequestBody, RequestBody.Builder> {
  public static final ProtoAdapter<RequestBody> BASE_ADAPTER = ProtoAdapter.newMessageAdapter(RequestBody.class);
  public static final ProtoAdapter<RequestBody> ADAPTER = new ProtoAdapter_RequestBody();
  public final Map<Integer, Object> extensions;
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.SendMessageRequestBody#ADAPTER")
  public final SendMessageRequestBody send_message_body;
  @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.MessagesPerUserRequestBody#ADAPTER")
  public final MessagesPerUserRequestBody messages_per_user_body;
  @WireField(tag = 3, adapter = "com.bytedance.im.core.proto.MessagesInConversationRequestBody#ADAPTER")
  public final MessagesInConversationRequestBody messages_in_conversation_body;
  @WireField(tag = 4, adapter = "com.bytedance.im.core.proto.GetMessageByIdRequestBody#ADAPTER")
  public final GetMessageByIdRequestBody get_message_by_id_body;
  @WireField(tag = 5, adapter = "com.bytedance.im.core.proto.MessagesByIndexV2RangeRequestBody#ADAPTER")
  public final MessagesByIndexV2RangeRequestBody messages_by_index_v2_range_body;
  @WireField(tag = 6, adapter = "com.bytedance.im.core.proto.CreateConversationV2RequestBody#ADAPTER")
  public final CreateConversationV2RequestBody create_conversation_v2_body;
  @WireField(tag = 7, adapter = "com.bytedance.im.core.proto.GetConversationInfoV2RequestBody#ADAPTER")
  public final GetConversationInfoV2RequestBody get_conversation_info_v2_body;
  @WireField(tag = 8, adapter = "com.bytedance.im.core.proto.GetConversationInfoListV2RequestBody#ADAPTER")
  public final GetConversationInfoListV2RequestBody get_conversation_info_list_v2_body;
  @WireField(tag = 9, adapter = "com.bytedance.im.core.proto.ConversationsPerUserByFavoriteV2RequestBody#ADAPTER")
  public final ConversationsPerUserByFavoriteV2RequestBody get_conversation_info_list_by_favorite_v2_body;
  @WireField(tag = 10, adapter = "com.bytedance.im.core.proto.ConversationParticipantsListRequestBody#ADAPTER")
  public final ConversationParticipantsListRequestBody conversation_participants_body;
  @WireField(tag = 11, adapter = "com.bytedance.im.core.proto.GetConversationParticipantsReadIndexV3RequestBody#ADAPTER")
  public final GetConversationParticipantsReadIndexV3RequestBody participants_read_index_body;
  @WireField(tag = 12, adapter = "com.bytedance.im.core.proto.GetConversationParticipantsMinIndexV3RequestBody#ADAPTER")
  public final GetConversationParticipantsMinIndexV3RequestBody participants_min_index_body;
  @WireField(tag = 13, adapter = "com.bytedance.im.core.proto.DeleteConversationRequestBody#ADAPTER")
  public final DeleteConversationRequestBody delete_conversation_body;
  @WireField(tag = 14, adapter = "com.bytedance.im.core.proto.MarkConversationReadRequestBody#ADAPTER")
  public final MarkConversationReadRequestBody mark_conversation_read_body;
  @WireField(tag = 15, adapter = "com.bytedance.im.core.proto.ConversationAddParticipantsRequestBody#ADAPTER")
  public final ConversationAddParticipantsRequestBody conversation_add_participants_body;
  @WireField(tag = 16, adapter = "com.bytedance.im.core.proto.ConversationRemoveParticipantsRequestBody#ADAPTER")
  public final ConversationRemoveParticipantsRequestBody conversation_remove_participants_body;
  @WireField(tag = 17, adapter = "com.bytedance.im.core.proto.ConversationLeaveRequestBody#ADAPTER")
  public final ConversationLeaveRequestBody leave_conversation_body;
  @WireField(tag = 18, adapter = "com.bytedance.im.core.proto.UpdateConversationParticipantRequestBody#ADAPTER")
  public final UpdateConversationParticipantRequestBody update_conversation_participant_body;
  @WireField(tag = 19, adapter = "com.bytedance.im.core.proto.RecallMessageRequestBody#ADAPTER")
  public final RecallMessageRequestBody recall_message_body;
  @WireField(tag = 20, adapter = "com.bytedance.im.core.proto.SendUserActionRequestBody#ADAPTER")
  public final SendUserActionRequestBody send_user_action_body;
  @WireField(tag = 21, adapter = "com.bytedance.im.core.proto.GetTicketRequestBody#ADAPTER")
  public final GetTicketRequestBody get_ticket_body;
  @WireField(tag = 22, adapter = "com.bytedance.im.core.proto.UpsertConversationSettingExtInfoRequestBody#ADAPTER")
  public final UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body;
  @WireField(tag = 23, adapter = "com.bytedance.im.core.proto.UpsertConversationCoreExtInfoRequestBody#ADAPTER")
  public final UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body;
  @WireField(tag = 24, adapter = "com.bytedance.im.core.proto.PreviewerGetConversationInfoListRequestBody#ADAPTER")
  public final PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body;
  @WireField(tag = 25, adapter = "com.bytedance.im.core.proto.PreviewerMessagesInConversationRequestBody#ADAPTER")
  public final PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body;

  public RequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    send_message_body = b.send_message_body;
    messages_per_user_body = b.messages_per_user_body;
    messages_in_conversation_body = b.messages_in_conversation_body;
    get_message_by_id_body = b.get_message_by_id_body;
    messages_by_index_v2_range_body = b.messages_by_index_v2_range_body;
    create_conversation_v2_body = b.create_conversation_v2_body;
    get_conversation_info_v2_body = b.get_conversation_info_v2_body;
    get_conversation_info_list_v2_body = b.get_conversation_info_list_v2_body;
    get_conversation_info_list_by_favorite_v2_body = b.get_conversation_info_list_by_favorite_v2_body;
    conversation_participants_body = b.conversation_participants_body;
    participants_read_index_body = b.participants_read_index_body;
    participants_min_index_body = b.participants_min_index_body;
    delete_conversation_body = b.delete_conversation_body;
    mark_conversation_read_body = b.mark_conversation_read_body;
    conversation_add_participants_body = b.conversation_add_participants_body;
    conversation_remove_participants_body = b.conversation_remove_participants_body;
    leave_conversation_body = b.leave_conversation_body;
    update_conversation_participant_body = b.update_conversation_participant_body;
    recall_message_body = b.recall_message_body;
    send_user_action_body = b.send_user_action_body;
    get_ticket_body = b.get_ticket_body;
    upsert_conversation_setting_ext_info_body = b.upsert_conversation_setting_ext_info_body;
    upsert_conversation_core_ext_info_body = b.upsert_conversation_core_ext_info_body;
    previewer_get_conversation_info_list_body = b.previewer_get_conversation_info_list_body;
    previewer_messages_in_conversation_body = b.previewer_messages_in_conversation_body;
    extensions = java.util.Collections.unmodifiableMap(new java.util.LinkedHashMap<>(b.extensions));
  }

  public Object getExtension(int tag) {
    return extensions.get(tag);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.send_message_body = send_message_body;
    b.messages_per_user_body = messages_per_user_body;
    b.messages_in_conversation_body = messages_in_conversation_body;
    b.get_message_by_id_body = get_message_by_id_body;
    b.messages_by_index_v2_range_body = messages_by_index_v2_range_body;
    b.create_conversation_v2_body = create_conversation_v2_body;
    b.get_conversation_info_v2_body = get_conversation_info_v2_body;
    b.get_conversation_info_list_v2_body = get_conversation_info_list_v2_body;
    b.get_conversation_info_list_by_favorite_v2_body = get_conversation_info_list_by_favorite_v2_body;
    b.conversation_participants_body = conversation_participants_body;
    b.participants_read_index_body = participants_read_index_body;
    b.participants_min_index_body = participants_min_index_body;
    b.delete_conversation_body = delete_conversation_body;
    b.mark_conversation_read_body = mark_conversation_read_body;
    b.conversation_add_participants_body = conversation_add_participants_body;
    b.conversation_remove_participants_body = conversation_remove_participants_body;
    b.leave_conversation_body = leave_conversation_body;
    b.update_conversation_participant_body = update_conversation_participant_body;
    b.recall_message_body = recall_message_body;
    b.send_user_action_body = send_user_action_body;
    b.get_ticket_body = get_ticket_body;
    b.upsert_conversation_setting_ext_info_body = upsert_conversation_setting_ext_info_body;
    b.upsert_conversation_core_ext_info_body = upsert_conversation_core_ext_info_body;
    b.previewer_get_conversation_info_list_body = previewer_get_conversation_info_list_body;
    b.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
    b.extensions.putAll(extensions);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<RequestBody, Builder> {
    public SendMessageRequestBody send_message_body;
    public MessagesPerUserRequestBody messages_per_user_body;
    public MessagesInConversationRequestBody messages_in_conversation_body;
    public GetMessageByIdRequestBody get_message_by_id_body;
    public MessagesByIndexV2RangeRequestBody messages_by_index_v2_range_body;
    public CreateConversationV2RequestBody create_conversation_v2_body;
    public GetConversationInfoV2RequestBody get_conversation_info_v2_body;
    public GetConversationInfoListV2RequestBody get_conversation_info_list_v2_body;
    public ConversationsPerUserByFavoriteV2RequestBody get_conversation_info_list_by_favorite_v2_body;
    public ConversationParticipantsListRequestBody conversation_participants_body;
    public GetConversationParticipantsReadIndexV3RequestBody participants_read_index_body;
    public GetConversationParticipantsMinIndexV3RequestBody participants_min_index_body;
    public DeleteConversationRequestBody delete_conversation_body;
    public MarkConversationReadRequestBody mark_conversation_read_body;
    public ConversationAddParticipantsRequestBody conversation_add_participants_body;
    public ConversationRemoveParticipantsRequestBody conversation_remove_participants_body;
    public ConversationLeaveRequestBody leave_conversation_body;
    public UpdateConversationParticipantRequestBody update_conversation_participant_body;
    public RecallMessageRequestBody recall_message_body;
    public SendUserActionRequestBody send_user_action_body;
    public GetTicketRequestBody get_ticket_body;
    public UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body;
    public UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body;
    public PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body;
    public PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body;
    public final Map<Integer, Object> extensions = new java.util.LinkedHashMap<>();

    public Builder send_message_body(SendMessageRequestBody send_message_body) {
      this.send_message_body = send_message_body;
      return this;
    }
    public Builder messages_per_user_body(MessagesPerUserRequestBody messages_per_user_body) {
      this.messages_per_user_body = messages_per_user_body;
      return this;
    }
    public Builder messages_in_conversation_body(MessagesInConversationRequestBody messages_in_conversation_body) {
      this.messages_in_conversation_body = messages_in_conversation_body;
      return this;
    }
    public Builder get_message_by_id_body(GetMessageByIdRequestBody get_message_by_id_body) {
      this.get_message_by_id_body = get_message_by_id_body;
      return this;
    }
    public Builder messages_by_index_v2_range_body(MessagesByIndexV2RangeRequestBody messages_by_index_v2_range_body) {
      this.messages_by_index_v2_range_body = messages_by_index_v2_range_body;
      return this;
    }
    public Builder create_conversation_v2_body(CreateConversationV2RequestBody create_conversation_v2_body) {
      this.create_conversation_v2_body = create_conversation_v2_body;
      return this;
    }
    public Builder get_conversation_info_v2_body(GetConversationInfoV2RequestBody get_conversation_info_v2_body) {
      this.get_conversation_info_v2_body = get_conversation_info_v2_body;
      return this;
    }
    public Builder get_conversation_info_list_v2_body(GetConversationInfoListV2RequestBody get_conversation_info_list_v2_body) {
      this.get_conversation_info_list_v2_body = get_conversation_info_list_v2_body;
      return this;
    }
    public Builder get_conversation_info_list_by_favorite_v2_body(ConversationsPerUserByFavoriteV2RequestBody get_conversation_info_list_by_favorite_v2_body) {
      this.get_conversation_info_list_by_favorite_v2_body = get_conversation_info_list_by_favorite_v2_body;
      return this;
    }
    public Builder conversation_participants_body(ConversationParticipantsListRequestBody conversation_participants_body) {
      this.conversation_participants_body = conversation_participants_body;
      return this;
    }
    public Builder participants_read_index_body(GetConversationParticipantsReadIndexV3RequestBody participants_read_index_body) {
      this.participants_read_index_body = participants_read_index_body;
      return this;
    }
    public Builder participants_min_index_body(GetConversationParticipantsMinIndexV3RequestBody participants_min_index_body) {
      this.participants_min_index_body = participants_min_index_body;
      return this;
    }
    public Builder delete_conversation_body(DeleteConversationRequestBody delete_conversation_body) {
      this.delete_conversation_body = delete_conversation_body;
      return this;
    }
    public Builder mark_conversation_read_body(MarkConversationReadRequestBody mark_conversation_read_body) {
      this.mark_conversation_read_body = mark_conversation_read_body;
      return this;
    }
    public Builder conversation_add_participants_body(ConversationAddParticipantsRequestBody conversation_add_participants_body) {
      this.conversation_add_participants_body = conversation_add_participants_body;
      return this;
    }
    public Builder conversation_remove_participants_body(ConversationRemoveParticipantsRequestBody conversation_remove_participants_body) {
      this.conversation_remove_participants_body = conversation_remove_participants_body;
      return this;
    }
    public Builder leave_conversation_body(ConversationLeaveRequestBody leave_conversation_body) {
      this.leave_conversation_body = leave_conversation_body;
      return this;
    }
    public Builder update_conversation_participant_body(UpdateConversationParticipantRequestBody update_conversation_participant_body) {
      this.update_conversation_participant_body = update_conversation_participant_body;
      return this;
    }
    public Builder recall_message_body(RecallMessageRequestBody recall_message_body) {
      this.recall_message_body = recall_message_body;
      return this;
    }
    public Builder send_user_action_body(SendUserActionRequestBody send_user_action_body) {
      this.send_user_action_body = send_user_action_body;
      return this;
    }
    public Builder get_ticket_body(GetTicketRequestBody get_ticket_body) {
      this.get_ticket_body = get_ticket_body;
      return this;
    }
    public Builder upsert_conversation_setting_ext_info_body(UpsertConversationSettingExtInfoRequestBody upsert_conversation_setting_ext_info_body) {
      this.upsert_conversation_setting_ext_info_body = upsert_conversation_setting_ext_info_body;
      return this;
    }
    public Builder upsert_conversation_core_ext_info_body(UpsertConversationCoreExtInfoRequestBody upsert_conversation_core_ext_info_body) {
      this.upsert_conversation_core_ext_info_body = upsert_conversation_core_ext_info_body;
      return this;
    }
    public Builder previewer_get_conversation_info_list_body(PreviewerGetConversationInfoListRequestBody previewer_get_conversation_info_list_body) {
      this.previewer_get_conversation_info_list_body = previewer_get_conversation_info_list_body;
      return this;
    }
    public Builder previewer_messages_in_conversation_body(PreviewerMessagesInConversationRequestBody previewer_messages_in_conversation_body) {
      this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
      return this;
    }
    public <T> Builder addExtension(int tag, ProtoAdapter<T> adapter, T value) {
      ProtoAdapter_RequestBody.adapterMap.put(tag, adapter);
      extensions.put(tag, value);
      return this;
    }
    @Override
    public RequestBody build() {
      return new RequestBody(this, buildUnknownFields());
    }
  }

  /** Known fields go through BASE_ADAPTER; tags registered in adapterMap are read and written as extensions. */
  public static final class ProtoAdapter_RequestBody extends ProtoAdapter<RequestBody> {
    public static final Map<Integer, ProtoAdapter> adapterMap = new java.util.concurrent.ConcurrentHashMap<>();

    public ProtoAdapter_RequestBody() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, RequestBody.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int encodedSize(RequestBody value) {
      int size = BASE_ADAPTER.encodedSize(value);
      for (Map.Entry<Integer, Object> e : value.extensions.entrySet()) {
        size += adapterMap.get(e.getKey()).encodedSizeWithTag(e.getKey(), e.getValue());
      }
      return size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void encode(com.squareup.wire.ProtoWriter writer, RequestBody value) throws java.io.IOException {
      BASE_ADAPTER.encode(writer, value);
      for (Map.Entry<Integer, Object> e : value.extensions.entrySet()) {
        adapterMap.get(e.getKey()).encodeWithTag(writer, e.getKey(), e.getValue());
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public RequestBody decode(com.squareup.wire.ProtoReader reader) throws java.io.IOException {
      RequestBody base = BASE_ADAPTER.decode(reader);
      Builder builder = base.newBuilder();
      builder.clearUnknownFields();
      com.squareup.wire.ProtoReader rest = new com.squareup.wire.ProtoReader(new okio.Buffer().write(base.unknownFields()));
      long token = rest.beginMessage();
      for (int tag; (tag = rest.nextTag()) != -1; ) {
        ProtoAdapter adapter = adapterMap.get(tag);
        com.squareup.wire.FieldEncoding encoding = rest.peekFieldEncoding();
        if (adapter != null) {
          builder.addExtension(tag, adapter, adapter.decode(rest));
        } else {
          builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(rest));
        }
      }
      rest.endMessage(token);
      return builder.build();
    }
  }
}
