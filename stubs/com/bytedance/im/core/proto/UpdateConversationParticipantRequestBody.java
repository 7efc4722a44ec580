// Stand-in for the IM SDK protocol message UpdateConversationParticipantRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class UpdateConversationParticipantRequestBody extends Message<UpdateConversationParticipantRequestBody, UpdateConversationParticipantRequestBody.Builder> {
  public static final ProtoAdapter<UpdateConversationParticipantRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(UpdateConversationParticipantRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long user_id;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer role;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String alias;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_alias_set;
  @WireField(tag = 8, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> biz_ext;

  public UpdateConversationParticipantRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    user_id = b.user_id;
    role = b.role;
    alias = b.alias;
    is_alias_set = b.is_alias_set;
    biz_ext = Internal.immutableCopyOf("biz_ext", b.biz_ext);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.user_id = user_id;
    b.role = role;
    b.alias = alias;
    b.is_alias_set = is_alias_set;
    b.biz_ext = Internal.copyOf("biz_ext", biz_ext);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<UpdateConversationParticipantRequestBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public Long user_id;
    public Integer role;
    public String alias;
    public Boolean is_alias_set;
    public Map<String, String> biz_ext = Internal.newMutableMap();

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
    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }
    public Builder role(Integer role) {
      this.role = role;
      return this;
    }
    public Builder alias(String alias) {
      this.alias = alias;
      return this;
    }
    public Builder is_alias_set(Boolean is_alias_set) {
      this.is_alias_set = is_alias_set;
      return this;
    }
    public Builder biz_ext(Map<String, String> biz_ext) {
      Internal.checkElementsNotNull(biz_ext);
      this.biz_ext = biz_ext;
      return this;
    }
    @Override
    public UpdateConversationParticipantRequestBody build() {
      return new UpdateConversationParticipantRequestBody(this, buildUnknownFields());
    }
  }
}
