// Stand-in for the IM SDK protocol message ConversationCoreInfo (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationCoreInfo extends Message<ConversationCoreInfo, ConversationCoreInfo.Builder> {
  public static final ProtoAdapter<ConversationCoreInfo> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationCoreInfo.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long version;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String name;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String desc;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String icon;
  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String notice;
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long owner;
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sec_owner;
  @WireField(tag = 11, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;

  public ConversationCoreInfo(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    version = b.version;
    name = b.name;
    desc = b.desc;
    icon = b.icon;
    notice = b.notice;
    owner = b.owner;
    sec_owner = b.sec_owner;
    ext = Internal.immutableCopyOf("ext", b.ext);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.version = version;
    b.name = name;
    b.desc = desc;
    b.icon = icon;
    b.notice = notice;
    b.owner = owner;
    b.sec_owner = sec_owner;
    b.ext = Internal.copyOf("ext", ext);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationCoreInfo, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public Long version;
    public String name;
    public String desc;
    public String icon;
    public String notice;
    public Long owner;
    public String sec_owner;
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
    public Builder version(Long version) {
      this.version = version;
      return this;
    }
    public Builder name(String name) {
      this.name = name;
      return this;
    }
    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }
    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }
    public Builder notice(String notice) {
      this.notice = notice;
      return this;
    }
    public Builder owner(Long owner) {
      this.owner = owner;
      return this;
    }
    public Builder sec_owner(String sec_owner) {
      this.sec_owner = sec_owner;
      return this;
    }
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }
    @Override
    public ConversationCoreInfo build() {
      return new ConversationCoreInfo(this, buildUnknownFields());
    }
  }
}
