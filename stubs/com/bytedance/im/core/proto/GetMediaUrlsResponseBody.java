// Stand-in for the IM SDK protocol message GetMediaUrlsResponseBody (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class GetMediaUrlsResponseBody extends Message<GetMediaUrlsResponseBody, GetMediaUrlsResponseBody.Builder> implements IWireExtensionMsg {
  public static final ProtoAdapter<GetMediaUrlsResponseBody> ADAPTER = ProtoAdapter.newMessageAdapter(GetMediaUrlsResponseBody.class);
  static {
    registerAdapter();
  }
  public static void registerAdapter() {
    ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2004, ADAPTER);
  }
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String uri;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer media_type;
  @WireField(tag = 3, adapter = "com.bytedance.im.core.proto.ImgOption#ADAPTER", label = WireField.Label.REPEATED)
  public final List<ImgOption> img_options;
  @WireField(tag = 4, adapter = "com.bytedance.im.core.proto.VideoOption#ADAPTER", label = WireField.Label.REPEATED)
  public final List<VideoOption> video_options;
  @WireField(tag = 5, adapter = "com.bytedance.im.core.proto.AudioOption#ADAPTER", label = WireField.Label.REPEATED)
  public final List<AudioOption> audio_options;
  @WireField(tag = 6, adapter = "com.bytedance.im.core.proto.FileOption#ADAPTER", label = WireField.Label.REPEATED)
  public final List<FileOption> file_options;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> encrypted_urls;

  public GetMediaUrlsResponseBody(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    uri = b.uri;
    media_type = b.media_type;
    img_options = Internal.immutableCopyOf("img_options", b.img_options);
    video_options = Internal.immutableCopyOf("video_options", b.video_options);
    audio_options = Internal.immutableCopyOf("audio_options", b.audio_options);
    file_options = Internal.immutableCopyOf("file_options", b.file_options);
    encrypted_urls = Internal.immutableCopyOf("encrypted_urls", b.encrypted_urls);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.uri = uri;
    b.media_type = media_type;
    b.img_options = Internal.copyOf("img_options", img_options);
    b.video_options = Internal.copyOf("video_options", video_options);
    b.audio_options = Internal.copyOf("audio_options", audio_options);
    b.file_options = Internal.copyOf("file_options", file_options);
    b.encrypted_urls = Internal.copyOf("encrypted_urls", encrypted_urls);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<GetMediaUrlsResponseBody, Builder> {
    public String uri;
    public Integer media_type;
    public List<ImgOption> img_options = Internal.newMutableList();
    public List<VideoOption> video_options = Internal.newMutableList();
    public List<AudioOption> audio_options = Internal.newMutableList();
    public List<FileOption> file_options = Internal.newMutableList();
    public List<String> encrypted_urls = Internal.newMutableList();

    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }
    public Builder media_type(Integer media_type) {
      this.media_type = media_type;
      return this;
    }
    public Builder img_options(List<ImgOption> img_options) {
      Internal.checkElementsNotNull(img_options);
      this.img_options = img_options;
      return this;
    }
    public Builder video_options(List<VideoOption> video_options) {
      Internal.checkElementsNotNull(video_options);
      this.video_options = video_options;
      return this;
    }
    public Builder audio_options(List<AudioOption> audio_options) {
      Internal.checkElementsNotNull(audio_options);
      this.audio_options = audio_options;
      return this;
    }
    public Builder file_options(List<FileOption> file_options) {
      Internal.checkElementsNotNull(file_options);
      this.file_options = file_options;
      return this;
    }
    public Builder encrypted_urls(List<String> encrypted_urls) {
      Internal.checkElementsNotNull(encrypted_urls);
      this.encrypted_urls = encrypted_urls;
      return this;
    }
    @Override
    public GetMediaUrlsResponseBody build() {
      return new GetMediaUrlsResponseBody(this, buildUnknownFields());
    }
  }
}
