// Stand-in for the IM SDK protocol message Request (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class Request extends Message<Request, Request.Builder> {
  public static final ProtoAdapter<Request> ADAPTER = ProtoAdapter.newMessageAdapter(Request.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer cmd;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long sequence_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String sdk_version;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String token;
  @WireField(tag = 5, adapter = "com.bytedance.im.core.proto.Refer#ADAPTER")
  public final Refer refer;
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer inbox_type;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String build_number;
  @WireField(tag = 8, adapter = "com.bytedance.im.core.proto.RequestBody#ADAPTER")
  public final RequestBody body;
  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String device_id;
  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String channel;
  @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String device_platform;
  @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String device_type;
  @WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String os_version;
  @WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String version_code;
  @WireField(tag = 15, keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final Map<String, String> headers;
  @WireField(tag = 16, adapter = "com.bytedance.im.core.proto.AuthType#ADAPTER")
  public final AuthType auth_type;

  public Request(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    cmd = b.cmd;
    sequence_id = b.sequence_id;
    sdk_version = b.sdk_version;
    token = b.token;
    refer = b.refer;
    inbox_type = b.inbox_type;
    build_number = b.build_number;
    body = b.body;
    device_id = b.device_id;
    channel = b.channel;
    device_platform = b.device_platform;
    device_type = b.device_type;
    os_version = b.os_version;
    version_code = b.version_code;
    headers = Internal.immutableCopyOf("headers", b.headers);
    auth_type = b.auth_type;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.cmd = cmd;
    b.sequence_id = sequence_id;
    b.sdk_version = sdk_version;
    b.token = token;
    b.refer = refer;
    b.inbox_type = inbox_type;
    b.build_number = build_number;
    b.body = body;
    b.device_id = device_id;
    b.channel = channel;
    b.device_platform = device_platform;
    b.device_type = device_type;
    b.os_version = os_version;
    b.version_code = version_code;
    b.headers = Internal.copyOf("headers", headers);
    b.auth_type = auth_type;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<Request, Builder> {
    public Integer cmd;
    public Long sequence_id;
    public String sdk_version;
    public String token;
    public Refer refer;
    public Integer inbox_type;
    public String build_number;
    public RequestBody body;
    public String device_id;
    public String channel;
    public String device_platform;
    public String device_type;
    public String os_version;
    public String version_code;
    public Map<String, String> headers = Internal.newMutableMap();
    public AuthType auth_type;

    public Builder cmd(Integer cmd) {
      this.cmd = cmd;
      return this;
    }
    public Builder sequence_id(Long sequence_id) {
      this.sequence_id = sequence_id;
      return this;
    }
    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }
    public Builder token(String token) {
      this.token = token;
      return this;
    }
    public Builder refer(Refer refer) {
      this.refer = refer;
      return this;
    }
    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }
    public Builder build_number(String build_number) {
      this.build_number = build_number;
      return this;
    }
    public Builder body(RequestBody body) {
      this.body = body;
      return this;
    }
    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }
    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }
    public Builder device_platform(String device_platform) {
      this.device_platform = device_platform;
      return this;
    }
    public Builder device_type(String device_type) {
      this.device_type = device_type;
      return this;
    }
    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }
    public Builder version_code(String version_code) {
      this.version_code = version_code;
      return this;
    }
    public Builder headers(Map<String, String> headers) {
      Internal.checkElementsNotNull(headers);
      this.headers = headers;
      return this;
    }
    public Builder auth_type(AuthType auth_type) {
      this.auth_type = auth_type;
      return this;
    }
    @Override
    public Request build() {
      return new Request(this, buildUnknownFields());
    }
  }
}
