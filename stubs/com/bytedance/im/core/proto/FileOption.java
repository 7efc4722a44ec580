// Stand-in for the IM SDK protocol message FileOption (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class FileOption extends Message<FileOption, FileOption.Builder> {
  public static final ProtoAdapter<FileOption> ADAPTER = ProtoAdapter.newMessageAdapter(FileOption.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
  public final List<String> urls;

  public FileOption(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    urls = Internal.immutableCopyOf("urls", b.urls);
  }

  public FileOption(List<String> urls) {
    this(new Builder().urls(urls), ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.urls = Internal.copyOf("urls", urls);
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<FileOption, Builder> {
    public List<String> urls = Internal.newMutableList();

    public Builder urls(List<String> urls) {
      Internal.checkElementsNotNull(urls);
      this.urls = urls;
      return this;
    }
    @Override
    public FileOption build() {
      return new FileOption(this, buildUnknownFields());
    }
  }
}
