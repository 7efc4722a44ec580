// Stand-in for the IM SDK protocol message AudioOption (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class AudioOption extends Message<AudioOption, AudioOption.Builder> {
  public static final ProtoAdapter<AudioOption> ADAPTER = ProtoAdapter.newMessageAdapter(AudioOption.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String vid;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> urls;

  public AudioOption(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    vid = b.vid;
    urls = Internal.immutableCopyOf("urls", b.urls);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.vid = vid;
    b.urls = Internal.copyOf("urls", urls);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<AudioOption, Builder> {
    public String vid;
    public List<String> urls = Internal.newMutableList();

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }
    public Builder urls(List<String> urls) {
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }
    @Override
    public AudioOption build() {
      return new AudioOption(this, buildUnknownFields());
    }
  }
}
