// Stand-in for the IM SDK protocol message SendUserActionRequestBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class SendUserActionRequestBody extends Message<SendUserActionRequestBody, SendUserActionRequestBody.Builder> {
  public static final ProtoAdapter<SendUserActionRequestBody> ADAPTER = ProtoAdapter.newMessageAdapter(SendUserActionRequestBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer action_type;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String extra;

  public SendUserActionRequestBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    action_type = b.action_type;
    extra = b.extra;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.action_type = action_type;
    b.extra = extra;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<SendUserActionRequestBody, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public Integer action_type;
    public String extra;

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
    public Builder action_type(Integer action_type) {
      this.action_type = action_type;
      return this;
    }
    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }
    @Override
    public SendUserActionRequestBody build() {
      return new SendUserActionRequestBody(this, buildUnknownFields());
    }
  }
}
