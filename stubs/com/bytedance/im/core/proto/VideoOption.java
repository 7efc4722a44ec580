// Stand-in for the IM SDK protocol message VideoOption (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class VideoOption extends Message<VideoOption, VideoOption.Builder> {
  public static final ProtoAdapter<VideoOption> ADAPTER = ProtoAdapter.newMessageAdapter(VideoOption.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String vid;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String cover_uri;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> urls;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> cover_urls;

  public VideoOption(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    vid = b.vid;
    cover_uri = b.cover_uri;
    urls = Internal.immutableCopyOf("urls", b.urls);
    cover_urls = Internal.immutableCopyOf("cover_urls", b.cover_urls);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.vid = vid;
    b.cover_uri = cover_uri;
    b.urls = Internal.copyOf("urls", urls);
    b.cover_urls = Internal.copyOf("cover_urls", cover_urls);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<VideoOption, Builder> {
    public String vid;
    public String cover_uri;
    public List<String> urls = Internal.newMutableList();
    public List<String> cover_urls = Internal.newMutableList();

    public Builder vid(String vid) {
      this.vid = vid;
      return this;
    }
    public Builder cover_uri(String cover_uri) {
      this.cover_uri = cover_uri;
      return this;
    }
    public Builder urls(List<String> urls) {
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }
    public Builder cover_urls(List<String> cover_urls) {
      Internal.checkElementsNotNull(cover_urls);
      this.cover_urls = cover_urls;
      return this;
    }
    @Override
    public VideoOption build() {
      return new VideoOption(this, buildUnknownFields());
    }
  }
}
