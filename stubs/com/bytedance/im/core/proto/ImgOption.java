// Stand-in for the IM SDK protocol message ImgOption (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class ImgOption extends Message<ImgOption, ImgOption.Builder> {
  public static final ProtoAdapter<ImgOption> ADAPTER = ProtoAdapter.newMessageAdapter(ImgOption.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String tplv;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String format;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> params;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> urls;

  public ImgOption(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    tplv = b.tplv;
    format = b.format;
    params = Internal.immutableCopyOf("params", b.params);
    urls = Internal.immutableCopyOf("urls", b.urls);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.tplv = tplv;
    b.format = format;
    b.params = Internal.copyOf("params", params);
    b.urls = Internal.copyOf("urls", urls);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<ImgOption, Builder> {
    public String tplv;
    public String format;
    public List<String> params = Internal.newMutableList();
    public List<String> urls = Internal.newMutableList();

    public Builder tplv(String tplv) {
      this.tplv = tplv;
      return this;
    }
    public Builder format(String format) {
      this.format = format;
      return this;
    }
    public Builder params(List<String> params) {
      Internal.checkElementsNotNull(params);
      this.params = params;
      return this;
    }
    public Builder urls(List<String> urls) {
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }
    @Override
    public ImgOption build() {
      return new ImgOption(this, buildUnknownFields());
    }
  }
}
