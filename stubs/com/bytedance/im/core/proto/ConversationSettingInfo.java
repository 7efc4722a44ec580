// Stand-in for the IM SDK protocol message ConversationSettingInfo (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ConversationSettingInfo extends Message<ConversationSettingInfo, ConversationSettingInfo.Builder> {
  public static final ProtoAdapter<ConversationSettingInfo> ADAPTER = ProtoAdapter.newMessageAdapter(ConversationSettingInfo.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String conversation_id;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long conversation_short_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer conversation_type;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long version;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer stick_on_top;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer mute;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer favorite;
  @WireField(tag = 8, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> ext;
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long read_index;
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer read_badge_count;
  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long min_index;
  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long min_index_v2;
  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long read_index_v2;

  public ConversationSettingInfo(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    conversation_id = b.conversation_id;
    conversation_short_id = b.conversation_short_id;
    conversation_type = b.conversation_type;
    version = b.version;
    stick_on_top = b.stick_on_top;
    mute = b.mute;
    favorite = b.favorite;
    ext = Internal.immutableCopyOf("ext", b.ext);
    read_index = b.read_index;
    read_badge_count = b.read_badge_count;
    min_index = b.min_index;
    min_index_v2 = b.min_index_v2;
    read_index_v2 = b.read_index_v2;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.conversation_id = conversation_id;
    b.conversation_short_id = conversation_short_id;
    b.conversation_type = conversation_type;
    b.version = version;
    b.stick_on_top = stick_on_top;
    b.mute = mute;
    b.favorite = favorite;
    b.ext = Internal.copyOf("ext", ext);
    b.read_index = read_index;
    b.read_badge_count = read_badge_count;
    b.min_index = min_index;
    b.min_index_v2 = min_index_v2;
    b.read_index_v2 = read_index_v2;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ConversationSettingInfo, Builder> {
    public String conversation_id;
    public Long conversation_short_id;
    public Integer conversation_type;
    public Long version;
    public Integer stick_on_top;
    public Integer mute;
    public Integer favorite;
    public Map<String, String> ext = Internal.newMutableMap();
    public Long read_index;
    public Integer read_badge_count;
    public Long min_index;
    public Long min_index_v2;
    public Long read_index_v2;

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
    public Builder stick_on_top(Integer stick_on_top) {
      this.stick_on_top = stick_on_top;
      return this;
    }
    public Builder mute(Integer mute) {
      this.mute = mute;
      return this;
    }
    public Builder favorite(Integer favorite) {
      this.favorite = favorite;
      return this;
    }
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }
    public Builder read_index(Long read_index) {
      this.read_index = read_index;
      return this;
    }
    public Builder read_badge_count(Integer read_badge_count) {
      this.read_badge_count = read_badge_count;
      return this;
    }
    public Builder min_index(Long min_index) {
      this.min_index = min_index;
      return this;
    }
    public Builder min_index_v2(Long min_index_v2) {
      this.min_index_v2 = min_index_v2;
      return this;
    }
    public Builder read_index_v2(Long read_index_v2) {
      this.read_index_v2 = read_index_v2;
      return this;
    }
    @Override
    public ConversationSettingInfo build() {
      return new ConversationSettingInfo(this, buildUnknownFields());
    }
  }
}
