// Stand-in for the IM SDK protocol message Response (Wire 2.2.0): encoded and decoded by a runtime Wire adapter.

package com.bytedance.im.core.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import java.util.Map;
import okio.ByteString;

public final class Response extends Message<Response, Response.Builder> {
  public static final ProtoAdapter<Response> ADAPTER = ProtoAdapter.newMessageAdapter(Response.class);
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer cmd;
  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long sequence_id;
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer status_code;
  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String error_desc;
  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer inbox_type;
  @WireField(tag = 6, adapter = "com.bytedance.im.core.proto.ResponseBody#ADAPTER")
  public final ResponseBody body;
  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String log_id;

  public Response(Builder b, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    cmd = b.cmd;
    sequence_id = b.sequence_id;
    status_code = b.status_code;
    error_desc = b.error_desc;
    inbox_type = b.inbox_type;
    body = b.body;
    log_id = b.log_id;
  }

  @Override
  public Builder newBuilder() {
    Builder b = new Builder();
    b.cmd = cmd;
    b.sequence_id = sequence_id;
    b.status_code = status_code;
    b.error_desc = error_desc;
    b.inbox_type = inbox_type;
    b.body = body;
    b.log_id = log_id;
    b.addUnknownFields(unknownFields());
    return b;
  }

  public static final class Builder extends Message.Builder<Response, Builder> {
    public Integer cmd;
    public Long sequence_id;
    public Integer status_code;
    public String error_desc;
    public Integer inbox_type;
    public ResponseBody body;
    public String log_id;

    public Builder cmd(Integer cmd) {
      this.cmd = cmd;
      return this;
    }
    public Builder sequence_id(Long sequence_id) {
      this.sequence_id = sequence_id;
      return this;
    }
    public Builder status_code(Integer status_code) {
      this.status_code = status_code;
      return this;
    }
    public Builder error_desc(String error_desc) {
      this.error_desc = error_desc;
      return this;
    }
    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }
    public Builder body(ResponseBody body) {
      this.body = body;
      return this;
    }
    public Builder log_id(String log_id) {
      this.log_id = log_id;
      return this;
    }
    @Override
    public Response build() {
      return new Response(this, buildUnknownFields());
    }
  }
}
