// Stand-in for the IM SDK protocol message UpsertConversationSettingExtInfoResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class UpsertConversationSettingExtInfoResponseBody extends Message<UpsertConversationSettingExtInfoResponseBody, UpsertConversationSettingExtInfoResponseBody.Builder> {
  public static final ProtoAdapter<UpsertConversationSettingExtInfoResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(UpsertConversationSettingExtInfoResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.ConversationSettingInfo#ADAPTER")
  public final ConversationSettingInfo setting_info;

  public UpsertConversationSettingExtInfoResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
    setting_info = b.setting_info;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.setting_info = setting_info;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<UpsertConversationSettingExtInfoResponseBody, Builder> {
    public Integer status;
    public ConversationSettingInfo setting_info;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder setting_info(ConversationSettingInfo setting_info) {
      this.setting_info = setting_info;
      return this;
    }
    @Override
    public UpsertConversationSettingExtInfoResponseBody build() {
      return new UpsertConversationSettingExtInfoResponseBody(this, buildUnknownFields());
    }
  }
}
