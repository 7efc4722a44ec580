/*
 * Holds a protobuf request body that asks for media URLs: an app id, a URI and its encrypted form,
 * a media type, an encryption flag, lists of image, video, audio and file options, and an enum for
 * where URLs are read from. Instances are immutable; the nested Builder collects values, and
 * build() turns them into a message. The nested adapter writes the ten fields by tag number, reads
 * them back through a Builder, and keeps tags it does not know as unknown fields. Loading the
 * class puts this adapter into RequestBody's adapter map under extension tag 2004.
 */
package com.bytedance.im.core.proto;

import com.bytedance.im.core.internal.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import app.util.text.TextHelper;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetMediaUrlsRequestBody extends Message<GetMediaUrlsRequestBody, GetMediaUrlsRequestBody.Builder> implements IWireExtensionMsg {
  /**
   * Shared codec for every instance; it is handed to the Message superclass in the constructor and
   * placed in RequestBody's map.
   */
  public static final ProtoAdapter<GetMediaUrlsRequestBody> ADAPTER = new ProtoAdapter_GetMediaUrlsRequestBody();

  public static final Integer DEFAULT_SOURCE_APPID = 0;

  public static final Integer DEFAULT_MEDIA_TYPE = 0;

  public static final String DEFAULT_URI = "";

  public static final Boolean DEFAULT_ENCRYPTED = false;

  public static final String DEFAULT_ENCRYPTED_URI = "";

  public static final ReadURLFrom DEFAULT_READ_URL_FROM = ReadURLFrom.URL_VSDK;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName(value = "source_appid")
  public final Integer source_appid;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName(value = "uri")
  public final String uri;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName(value = "media_type")
  public final Integer media_type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @SerializedName(value = "encrypted")
  public final Boolean encrypted;

  /**
   * Repeated field: each element is written as its own tag 5 entry, and decode appends one element
   * per entry it meets.
   */
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.ImgOption#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @SerializedName(value = "img_options")
  public final List<ImgOption> img_options;

  @WireField(
      tag = 6,
      adapter = "com.bytedance.im.core.proto.VideoOption#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @SerializedName(value = "video_options")
  public final List<VideoOption> video_options;

  @WireField(
      tag = 7,
      adapter = "com.bytedance.im.core.proto.AudioOption#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @SerializedName(value = "audio_options")
  public final List<AudioOption> audio_options;

  @WireField(
      tag = 8,
      adapter = "com.bytedance.im.core.proto.FileOption#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @SerializedName(value = "file_options")
  public final List<FileOption> file_options;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName(value = "encrypted_uri")
  public final String encrypted_uri;

  /**
   * Enum field; when decoding meets a number that ReadURLFrom does not define, the number is kept
   * as an unknown field and this stays unset.
   */
  @WireField(
      tag = 10,
      adapter = "com.bytedance.im.core.proto.ReadURLFrom#ADAPTER"
  )
  @SerializedName(value = "read_url_from")
  public final ReadURLFrom read_url_from;

  /**
   * Key under which RequestBody's adapter map finds this message's adapter.
   */
  public static final int RequestBody_EXTENSION_TAG = 2004;

  static {
    // Runs once, when the class is first loaded, so the mapping exists before any RequestBody
    // lookup that touches this class.
    RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
  }

  /**
   * Makes the same map entry as the static block; calling it also forces class loading, which runs
   * that block.
   */
  public static void registerAdapter() {
    RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
  }

  @Override
  public String toString(){
    // Prefixes the class name to Gson's JSON of this object, whose keys come from the
    // @SerializedName annotations, e.g. GetMediaUrlsRequestBody{"uri":...}.
    return TextHelper.newBuilderWithString("GetMediaUrlsRequestBody").append(GsonUtil.GSON.toJson(this).toString()).toString();
  }

  public GetMediaUrlsRequestBody(Integer source_appid, String uri, Integer media_type, Boolean encrypted, List<ImgOption> img_options, List<VideoOption> video_options, List<AudioOption> audio_options, List<FileOption> file_options, String encrypted_uri, ReadURLFrom read_url_from) {
    // Used for messages built in code: there are no unknown fields to carry, so the empty
    // ByteString is passed.
    this(source_appid, uri, media_type, encrypted, img_options, video_options, audio_options, file_options, encrypted_uri, read_url_from, ByteString.EMPTY);
  }

  public GetMediaUrlsRequestBody(Integer source_appid, String uri, Integer media_type, Boolean encrypted, List<ImgOption> img_options, List<VideoOption> video_options, List<AudioOption> audio_options, List<FileOption> file_options, String encrypted_uri, ReadURLFrom read_url_from, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.source_appid = source_appid;
    this.uri = uri;
    this.media_type = media_type;
    this.encrypted = encrypted;
    // The four option lists are stored as immutable copies, so later edits to a caller's or
    // Builder's list do not change this message.
    this.img_options = Internal.immutableCopyOf("img_options", img_options);
    this.video_options = Internal.immutableCopyOf("video_options", video_options);
    this.audio_options = Internal.immutableCopyOf("audio_options", audio_options);
    this.file_options = Internal.immutableCopyOf("file_options", file_options);
    this.encrypted_uri = encrypted_uri;
    this.read_url_from = read_url_from;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.source_appid = source_appid;
    builder.uri = uri;
    builder.media_type = media_type;
    builder.encrypted = encrypted;
    // Mutable copies go to the Builder, so editing them leaves this immutable message as it was.
    builder.img_options = Internal.copyOf("img_options", img_options);
    builder.video_options = Internal.copyOf("video_options", video_options);
    builder.audio_options = Internal.copyOf("audio_options", audio_options);
    builder.file_options = Internal.copyOf("file_options", file_options);
    builder.encrypted_uri = encrypted_uri;
    builder.read_url_from = read_url_from;
    // Carries over fields that were unknown at decode time, so a round trip through the Builder
    // still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable staging area, filled by decode() and by callers, then frozen by build(); scalar fields
   * left unset stay null.
   */
  public static final class Builder extends Message.Builder<GetMediaUrlsRequestBody, Builder> {
    public Integer source_appid;

    public String uri;

    public Integer media_type;

    public Boolean encrypted;

    public List<ImgOption> img_options;

    public List<VideoOption> video_options;

    public List<AudioOption> audio_options;

    public List<FileOption> file_options;

    public String encrypted_uri;

    public ReadURLFrom read_url_from;

    /**
     * Starts with empty, growable lists so decode() can append to them directly without calling
     * the setters.
     */
    public Builder() {
      img_options = Internal.newMutableList();
      video_options = Internal.newMutableList();
      audio_options = Internal.newMutableList();
      file_options = Internal.newMutableList();
    }

    public Builder source_appid(Integer source_appid) {
      this.source_appid = source_appid;
      return this;
    }

    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    public Builder media_type(Integer media_type) {
      this.media_type = media_type;
      return this;
    }

    public Builder encrypted(Boolean encrypted) {
      this.encrypted = encrypted;
      return this;
    }

    public Builder img_options(List<ImgOption> img_options) {
      // Wire check that rejects a list containing null elements before it is stored; the list
      // itself is stored as given, not copied.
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

    public Builder encrypted_uri(String encrypted_uri) {
      this.encrypted_uri = encrypted_uri;
      return this;
    }

    public Builder read_url_from(ReadURLFrom read_url_from) {
      this.read_url_from = read_url_from;
      return this;
    }

    @Override
    public GetMediaUrlsRequestBody build() {
      // The constructor makes immutable copies of the lists, so the Builder can be reused or
      // changed after build() without touching the result.
      return new GetMediaUrlsRequestBody(source_appid, uri, media_type, encrypted, img_options, video_options, audio_options, file_options, encrypted_uri, read_url_from, super.buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_GetMediaUrlsRequestBody extends ProtoAdapter<GetMediaUrlsRequestBody> {
    public ProtoAdapter_GetMediaUrlsRequestBody() {
      // A message is written as a length-delimited field when it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, GetMediaUrlsRequestBody.class);
    }

    @Override
    public int encodedSize(GetMediaUrlsRequestBody value) {
      // Must add up exactly the bytes that encode() writes, in the same tags. Null scalars add
      // nothing, and each list element adds its own tag and length. The raw size of any unknown
      // fields is added at the end.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.source_appid)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.uri)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.media_type)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.encrypted)
          + ImgOption.ADAPTER.asRepeated().encodedSizeWithTag(5, value.img_options)
          + VideoOption.ADAPTER.asRepeated().encodedSizeWithTag(6, value.video_options)
          + AudioOption.ADAPTER.asRepeated().encodedSizeWithTag(7, value.audio_options)
          + FileOption.ADAPTER.asRepeated().encodedSizeWithTag(8, value.file_options)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.encrypted_uri)
          + ReadURLFrom.ADAPTER.encodedSizeWithTag(10, value.read_url_from)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMediaUrlsRequestBody value) throws IOException {
      // Fields are written in ascending tag order. A null field is skipped, so an unset value
      // never appears on the wire.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.source_appid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uri);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.media_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.encrypted);
      ImgOption.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.img_options);
      VideoOption.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.video_options);
      AudioOption.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.audio_options);
      FileOption.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.file_options);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.encrypted_uri);
      ReadURLFrom.ADAPTER.encodeWithTag(writer, 10, value.read_url_from);
      // Unknown fields are written back out unchanged after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMediaUrlsRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks the end of this message's bytes; nextTag() returns -1 there, and
      // endMessage(token) checks that the reader finished at that boundary.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a scalar tag occurs more than once, the later value overwrites the earlier one,
          // because each case calls the setter again.
          case 1: builder.source_appid(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.media_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.encrypted(ProtoAdapter.BOOL.decode(reader)); break;
          // Repeated tags append to the list; e.g. three tag 5 entries give a list of three
          // ImgOption elements, in the order read.
          case 5: builder.img_options.add(ImgOption.ADAPTER.decode(reader)); break;
          case 6: builder.video_options.add(VideoOption.ADAPTER.decode(reader)); break;
          case 7: builder.audio_options.add(AudioOption.ADAPTER.decode(reader)); break;
          case 8: builder.file_options.add(FileOption.ADAPTER.decode(reader)); break;
          case 9: builder.encrypted_uri(ProtoAdapter.STRING.decode(reader)); break;
          case 10: {
            try {
              builder.read_url_from(ReadURLFrom.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number missing from ReadURLFrom is kept as a varint unknown field rather than
              // dropped, so re-encoding still writes it under tag 10.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // For a tag this class does not know, the wire type is read, the raw value is decoded
            // with the matching adapter, and the result is kept so that it survives encode().
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields missing from the input stay null, and lists stay empty, in the built message.
      return builder.build();
    }

    @Override
    public GetMediaUrlsRequestBody redact(GetMediaUrlsRequestBody value) {
      // Works on a Builder copy, so the message passed in is never changed.
      Builder builder = value.newBuilder();
      // Each nested option message is passed through its own adapter's redact, so that class
      // decides which of its fields are removed.
      Internal.redactElements(builder.img_options, ImgOption.ADAPTER);
      Internal.redactElements(builder.video_options, VideoOption.ADAPTER);
      Internal.redactElements(builder.audio_options, AudioOption.ADAPTER);
      Internal.redactElements(builder.file_options, FileOption.ADAPTER);
      // Unknown fields are dropped because their content cannot be checked; the scalar fields of
      // this message are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
