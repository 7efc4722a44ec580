// Stand-in for the IM SDK protocol message PreviewerMessagesInConversationResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class PreviewerMessagesInConversationResponseBody extends Message<PreviewerMessagesInConversationResponseBody, PreviewerMessagesInConversationResponseBody.Builder> {
  public static final ProtoAdapter<PreviewerMessagesInConversationResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(PreviewerMessagesInConversationResponseBody.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status;
  @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER", label = WireField.Label.REPEATED)
  public final List<MessageBody> messages;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean has_more;

  public PreviewerMessagesInConversationResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    status = b.status;
    messages = Internal.immutableCopyOf("messages", b.messages);
    has_more = b.has_more;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.status = status;
    b.messages = Internal.copyOf("messages", messages);
    b.has_more = has_more;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<PreviewerMessagesInConversationResponseBody, Builder> {
    public Integer status;
    public List<MessageBody> messages = Internal.newMutableList();
    public Boolean has_more;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    public Builder messages(List<MessageBody> messages) {
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }
    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }
    @Override
    public PreviewerMessagesInConversationResponseBody build() {
      return new PreviewerMessagesInConversationResponseBody(this, buildUnknownFields());
    }
  }
}
