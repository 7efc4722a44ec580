// Stand-in for the IM SDK protocol message ResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ResponseBody extends Message<ResponseBody, ResponseBody.Builder> {
  public static final ProtoAdapter<ResponseBody> BASE_ADAPTER = ProtoAdapter.newMessageAdapter(ResponseBody.class);
  public static final ProtoAdapter<ResponseBody> ADAPTER = new ProtoAdapter_ResponseBody();
  public final Map<Integer, Object> extensions;
  @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.SendMessageResponseBody#ADAPTER")
  public final SendMessageResponseBody send_message_body;
  @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.MessagesPerUserResponseBody#ADAPTER")
  public final MessagesPerUserResponseBody messages_per_user_body;
  @WireField(tag = 3, adapter = "com.bytedance.im.core.proto.MessagesInConversationResponseBody#ADAPTER")
  public final MessagesInConversationResponseBody messages_in_conversation_body;
  @WireField(tag = 4, adapter = "com.bytedance.im.core.proto.GetMessageByIdResponseBody#ADAPTER")
  public final GetMessageByIdResponseBody get_message_by_id_body;
  @WireField(tag = 5, adapter = "com.bytedance.im.core.proto.MessagesByIndexV2RangeResponseBody#ADAPTER")
  public final MessagesByIndexV2RangeResponseBody messages_by_index_v2_range_body;
  @WireField(tag = 6, adapter = "com.bytedance.im.core.proto.NewMessageNotify#ADAPTER")
  public final NewMessageNotify has_new_message_notify;
  @WireField(tag = 7, adapter = "com.bytedance.im.core.proto.CreateConversationV2ResponseBody#ADAPTER")
  public final CreateConversationV2ResponseBody create_conversation_v2_body;
  @WireField(tag = 8, adapter = "com.bytedance.im.core.proto.GetConversationInfoV2ResponseBody#ADAPTER")
  public final GetConversationInfoV2ResponseBody get_conversation_info_v2_body;
  @WireField(tag = 9, adapter = "com.bytedance.im.core.proto.GetConversationInfoListV2ResponseBody#ADAPTER")
  public final GetConversationInfoListV2ResponseBody get_conversation_info_list_v2_body;
  @WireField(tag = 10, adapter = "com.bytedance.im.core.proto.ConversationsPerUserByFavoriteV2ResponseBody#ADAPTER")
  public final ConversationsPerUserByFavoriteV2ResponseBody get_conversation_info_list_by_favorite_v2_body;
  @WireField(tag = 11, adapter = "com.bytedance.im.core.proto.ConversationParticipantsListResponseBody#ADAPTER")
  public final ConversationParticipantsListResponseBody conversation_participants_body;
  @WireField(tag = 12, adapter = "com.bytedance.im.core.proto.GetConversationParticipantsReadIndexV3ResponseBody#ADAPTER")
  public final GetConversationParticipantsReadIndexV3ResponseBody participants_read_index_body;
  @WireField(tag = 13, adapter = "com.bytedance.im.core.proto.GetConversationParticipantsMinIndexV3ResponseBody#ADAPTER")
  public final GetConversationParticipantsMinIndexV3ResponseBody participants_min_index_body;
  @WireField(tag = 14, adapter = "com.bytedance.im.core.proto.DeleteConversationResponseBody#ADAPTER")
  public final DeleteConversationResponseBody delete_conversation_body;
  @WireField(tag = 15, adapter = "com.bytedance.im.core.proto.MarkConversationReadResponseBody#ADAPTER")
  public final MarkConversationReadResponseBody mark_conversation_read_body;
  @WireField(tag = 16, adapter = "com.bytedance.im.core.proto.ConversationAddParticipantsResponseBody#ADAPTER")
  public final ConversationAddParticipantsResponseBody conversation_add_participants_body;
  @WireField(tag = 17, adapter = "com.bytedance.im.core.proto.ConversationRemoveParticipantsResponseBody#ADAPTER")
  public final ConversationRemoveParticipantsResponseBody conversation_remove_participants_body;
  @WireField(tag = 18, adapter = "com.bytedance.im.core.proto.ConversationLeaveResponseBody#ADAPTER")
  public final ConversationLeaveResponseBody leave_conversation_body;
  @WireField(tag = 19, adapter = "com.bytedance.im.core.proto.UpdateConversationParticipantResponseBody#ADAPTER")
  public final UpdateConversationParticipantResponseBody update_conversation_participant_body;
  @WireField(tag = 20, adapter = "com.bytedance.im.core.proto.RecallMessageResponseBody#ADAPTER")
  public final RecallMessageResponseBody recall_message_body;
  @WireField(tag = 21, adapter = "com.bytedance.im.core.proto.GetTicketResponseBody#ADAPTER")
  public final GetTicketResponseBody get_ticket_body;
  @WireField(tag = 22, adapter = "com.bytedance.im.core.proto.UpsertConversationSettingExtInfoResponseBody#ADAPTER")
  public final UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body;
  @WireField(tag = 23, adapter = "com.bytedance.im.core.proto.UpsertConversationCoreExtInfoResponseBody#ADAPTER")
  public final UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body;
  @WireField(tag = 24, adapter = "com.bytedance.im.core.proto.PreviewerGetConversationInfoListResponseBody#ADAPTER")
  public final PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body;
  @WireField(tag = 25, adapter = "com.bytedance.im.core.proto.PreviewerMessagesInConversationResponseBody#ADAPTER")
  public final PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body;

  public ResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    send_message_body = b.send_message_body;
    messages_per_user_body = b.messages_per_user_body;
    messages_in_conversation_body = b.messages_in_conversation_body;
    get_message_by_id_body = b.get_message_by_id_body;
    messages_by_index_v2_range_body = b.messages_by_index_v2_range_body;
    has_new_message_notify = b.has_new_message_notify;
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
    b.has_new_message_notify = has_new_message_notify;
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
    b.get_ticket_body = get_ticket_body;
    b.upsert_conversation_setting_ext_info_body = upsert_conversation_setting_ext_info_body;
    b.upsert_conversation_core_ext_info_body = upsert_conversation_core_ext_info_body;
    b.previewer_get_conversation_info_list_body = previewer_get_conversation_info_list_body;
    b.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
    b.extensions.putAll(extensions);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ResponseBody, Builder> {
    public SendMessageResponseBody send_message_body;
    public MessagesPerUserResponseBody messages_per_user_body;
    public MessagesInConversationResponseBody messages_in_conversation_body;
    public GetMessageByIdResponseBody get_message_by_id_body;
    public MessagesByIndexV2RangeResponseBody messages_by_index_v2_range_body;
    public NewMessageNotify has_new_message_notify;
    public CreateConversationV2ResponseBody create_conversation_v2_body;
    public GetConversationInfoV2ResponseBody get_conversation_info_v2_body;
    public GetConversationInfoListV2ResponseBody get_conversation_info_list_v2_body;
    public ConversationsPerUserByFavoriteV2ResponseBody get_conversation_info_list_by_favorite_v2_body;
    public ConversationParticipantsListResponseBody conversation_participants_body;
    public GetConversationParticipantsReadIndexV3ResponseBody participants_read_index_body;
    public GetConversationParticipantsMinIndexV3ResponseBody participants_min_index_body;
    public DeleteConversationResponseBody delete_conversation_body;
    public MarkConversationReadResponseBody mark_conversation_read_body;
    public ConversationAddParticipantsResponseBody conversation_add_participants_body;
    public ConversationRemoveParticipantsResponseBody conversation_remove_participants_body;
    public ConversationLeaveResponseBody leave_conversation_body;
    public UpdateConversationParticipantResponseBody update_conversation_participant_body;
    public RecallMessageResponseBody recall_message_body;
    public GetTicketResponseBody get_ticket_body;
    public UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body;
    public UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body;
    public PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body;
    public PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body;
    public final Map<Integer, Object> extensions = new java.util.LinkedHashMap<>();

    public Builder send_message_body(SendMessageResponseBody send_message_body) {
      this.send_message_body = send_message_body;
      return this;
    }
    public Builder messages_per_user_body(MessagesPerUserResponseBody messages_per_user_body) {
      this.messages_per_user_body = messages_per_user_body;
      return this;
    }
    public Builder messages_in_conversation_body(MessagesInConversationResponseBody messages_in_conversation_body) {
      this.messages_in_conversation_body = messages_in_conversation_body;
      return this;
    }
    public Builder get_message_by_id_body(GetMessageByIdResponseBody get_message_by_id_body) {
      this.get_message_by_id_body = get_message_by_id_body;
      return this;
    }
    public Builder messages_by_index_v2_range_body(MessagesByIndexV2RangeResponseBody messages_by_index_v2_range_body) {
      this.messages_by_index_v2_range_body = messages_by_index_v2_range_body;
      return this;
    }
    public Builder has_new_message_notify(NewMessageNotify has_new_message_notify) {
      this.has_new_message_notify = has_new_message_notify;
      return this;
    }
    public Builder create_conversation_v2_body(CreateConversationV2ResponseBody create_conversation_v2_body) {
      this.create_conversation_v2_body = create_conversation_v2_body;
      return this;
    }
    public Builder get_conversation_info_v2_body(GetConversationInfoV2ResponseBody get_conversation_info_v2_body) {
      this.get_conversation_info_v2_body = get_conversation_info_v2_body;
      return this;
    }
    public Builder get_conversation_info_list_v2_body(GetConversationInfoListV2ResponseBody get_conversation_info_list_v2_body) {
      this.get_conversation_info_list_v2_body = get_conversation_info_list_v2_body;
      return this;
    }
    public Builder get_conversation_info_list_by_favorite_v2_body(ConversationsPerUserByFavoriteV2ResponseBody get_conversation_info_list_by_favorite_v2_body) {
      this.get_conversation_info_list_by_favorite_v2_body = get_conversation_info_list_by_favorite_v2_body;
      return this;
    }
    public Builder conversation_participants_body(ConversationParticipantsListResponseBody conversation_participants_body) {
      this.conversation_participants_body = conversation_participants_body;
      return this;
    }
    public Builder participants_read_index_body(GetConversationParticipantsReadIndexV3ResponseBody participants_read_index_body) {
      this.participants_read_index_body = participants_read_index_body;
      return this;
    }
    public Builder participants_min_index_body(GetConversationParticipantsMinIndexV3ResponseBody participants_min_index_body) {
      this.participants_min_index_body = participants_min_index_body;
      return this;
    }
    public Builder delete_conversation_body(DeleteConversationResponseBody delete_conversation_body) {
      this.delete_conversation_body = delete_conversation_body;
      return this;
    }
    public Builder mark_conversation_read_body(MarkConversationReadResponseBody mark_conversation_read_body) {
      this.mark_conversation_read_body = mark_conversation_read_body;
      return this;
    }
    public Builder conversation_add_participants_body(ConversationAddParticipantsResponseBody conversation_add_participants_body) {
      this.conversation_add_participants_body = conversation_add_participants_body;
      return this;
    }
    public Builder conversation_remove_participants_body(ConversationRemoveParticipantsResponseBody conversation_remove_participants_body) {
      this.conversation_remove_participants_body = conversation_remove_participants_body;
      return this;
    }
    public Builder leave_conversation_body(ConversationLeaveResponseBody leave_conversation_body) {
      this.leave_conversation_body = leave_conversation_body;
      return this;
    }
    public Builder update_conversation_participant_body(UpdateConversationParticipantResponseBody update_conversation_participant_body) {
      this.update_conversation_participant_body = update_conversation_participant_body;
      return this;
    }
    public Builder recall_message_body(RecallMessageResponseBody recall_message_body) {
      this.recall_message_body = recall_message_body;
      return this;
    }
    public Builder get_ticket_body(GetTicketResponseBody get_ticket_body) {
      this.get_ticket_body = get_ticket_body;
      return this;
    }
    public Builder upsert_conversation_setting_ext_info_body(UpsertConversationSettingExtInfoResponseBody upsert_conversation_setting_ext_info_body) {
      this.upsert_conversation_setting_ext_info_body = upsert_conversation_setting_ext_info_body;
      return this;
    }
    public Builder upsert_conversation_core_ext_info_body(UpsertConversationCoreExtInfoResponseBody upsert_conversation_core_ext_info_body) {
      this.upsert_conversation_core_ext_info_body = upsert_conversation_core_ext_info_body;
      return this;
    }
    public Builder previewer_get_conversation_info_list_body(PreviewerGetConversationInfoListResponseBody previewer_get_conversation_info_list_body) {
      this.previewer_get_conversation_info_list_body = previewer_get_conversation_info_list_body;
      return this;
    }
    public Builder previewer_messages_in_conversation_body(PreviewerMessagesInConversationResponseBody previewer_messages_in_conversation_body) {
      this.previewer_messages_in_conversation_body = previewer_messages_in_conversation_body;
      return this;
    }
    public <T> Builder addExtension(int tag, ProtoAdapter<T> adapter, T value) {
      ProtoAdapter_ResponseBody.adapterMap.put(tag, adapter);
      extensions.put(tag, value);
      return this;
    }
    @Override
    public ResponseBody build() {
      return new ResponseBody(this, buildUnknownFields());
    }
  }

  /** Known fields go through BASE_ADAPTER; tags registered in adapterMap are read and written as extensions. */
  public static final class ProtoAdapter_ResponseBody extends ProtoAdapter<ResponseBody> {
    public static final Map<Integer, ProtoAdapter> adapterMap = new java.util.concurrent.ConcurrentHashMap<>();

    public ProtoAdapter_ResponseBody() {
      super(com.squareup.wire.FieldEncoding.LENGTH_DELIMITED, ResponseBody.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public int encodedSize(ResponseBody value) {
      int size = BASE_ADAPTER.encodedSize(value);
      for (Map.Entry<Integer, Object> e : value.extensions.entrySet()) {
        size += adapterMap.get(e.getKey()).encodedSizeWithTag(e.getKey(), e.getValue());
      }
      return size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void encode(com.squareup.wire.ProtoWriter writer, ResponseBody value) throws java.io.IOException {
      BASE_ADAPTER.encode(writer, value);
      for (Map.Entry<Integer, Object> e : value.extensions.entrySet()) {
        adapterMap.get(e.getKey()).encodeWithTag(writer, e.getKey(), e.getValue());
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public ResponseBody decode(com.squareup.wire.ProtoReader reader) throws java.io.IOException {
      ResponseBody base = BASE_ADAPTER.decode(reader);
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
