// Stand-in for the IM SDK protocol message UpsertConversationCoreExtInfoRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class UpsertConversationCoreExtInfoRequestBody extends Message<UpsertConversationCoreExtInfoRequestBody, UpsertConversationCoreExtInfoRequestBody.Builder> {
  public static final ProtoAdapter<UpsertConversationCoreExtInfoRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(UpsertConversationCoreExtInfoRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;

  public UpsertConversationCoreExtInfoRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    ext = Internal.immutableCopyOf("ext", b.ext);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.ext = Internal.copyOf("ext", ext);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<UpsertConversationCoreExtInfoRequestBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public Map<String, String> ext = Internal.newMutableMap();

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
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }
    @Override
    public UpsertConversationCoreExtInfoRequestBody build() {
      return new UpsertConversationCoreExtInfoRequestBody(this, buildUnknownFields());
    }
  }
}
