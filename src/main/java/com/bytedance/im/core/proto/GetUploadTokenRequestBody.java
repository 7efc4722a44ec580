/*
 * Defines a message that carries a vsdk_version string and a MediaTokenType, along with its Wire
 * codec and builder. Loading the class puts the codec into RequestBody's adapter map under key
 * 2003, which equals RequestBody_EXTENSION_TAG, so the enclosing request body can find it by that
 * key. Builder collects field values. ProtoAdapter_GetUploadTokenRequestBody writes tag 1 for the
 * version and tag 2 for the token type. Fields it does not recognise on decode are kept and
 * written back on encode.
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

import app.util.text.TextHelper;

import java.io.IOException;

import okio.ByteString;

public final class GetUploadTokenRequestBody extends Message<GetUploadTokenRequestBody, GetUploadTokenRequestBody.Builder> implements IWireExtensionMsg {
    /**
     * Declared before the static block, and static initializers run in textual order, so ADAPTER
     * is already assigned when the block stores it; moving the block above this line would
     * register null.
     */
    public static final ProtoAdapter<GetUploadTokenRequestBody> ADAPTER = new ProtoAdapter_GetUploadTokenRequestBody();

    /**
     * The static block and registerAdapter use the literal 2003 rather than this constant, so a
     * change here must be repeated in both.
     */
    public static final int RequestBody_EXTENSION_TAG = 2003;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_VSDK_VERSION = "";

    /**
     * Neither build nor decode substitutes this value, so a token_type missing from the input
     * stays null in the built message.
     */
    public static final MediaTokenType DEFAULT_TOKEN_TYPE = MediaTokenType.VSDK;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("vsdk_version")
    public final String vsdk_version;

    @WireField(
        tag = 2,
        adapter = "com.bytedance.im.core.proto.MediaTokenType#ADAPTER"
    )
    @SerializedName("token_type")
    public final MediaTokenType token_type;

    static {
        RequestBody.ProtoAdapter_RequestBody.adapterMap.put(2003, ADAPTER);
    }

    /**
     * Repeats the static block's put with the same key and adapter, so calling it again leaves the
     * same entry in the map.
     */
    public static void registerAdapter() {
        RequestBody.ProtoAdapter_RequestBody.adapterMap.put(2003, ADAPTER);
    }

    public GetUploadTokenRequestBody(String vsdk_version, MediaTokenType token_type) {
        this(vsdk_version, token_type, ByteString.EMPTY);
    }

    @Override
    public String toString() {
        // The JSON follows the class name directly, and its keys come from the @SerializedName
        // names.
        return TextHelper.newBuilderWithString("GetUploadTokenRequestBody").append(GsonUtil.GSON.toJson(this).toString()).toString();
    }

    public GetUploadTokenRequestBody(String vsdk_version, MediaTokenType token_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vsdk_version = vsdk_version;
        this.token_type = token_type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.vsdk_version = this.vsdk_version;
        builder.token_type = this.token_type;
        // Unknown fields are carried over, so a message rebuilt from this builder re-encodes them
        // unchanged.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_GetUploadTokenRequestBody extends ProtoAdapter<GetUploadTokenRequestBody> {
        public ProtoAdapter_GetUploadTokenRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUploadTokenRequestBody.class);
        }

        public int encodedSize(GetUploadTokenRequestBody value) {
            // Must add up to exactly what encode writes; Wire counts a null field as 0 bytes, so a
            // message with both fields null and no unknown fields sizes to 0.
            return STRING.encodedSizeWithTag(1, value.vsdk_version) + MediaTokenType.ADAPTER.encodedSizeWithTag(2, value.token_type) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetUploadTokenRequestBody value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.vsdk_version);
            MediaTokenType.ADAPTER.encodeWithTag(writer, 2, value.token_type);
            writer.writeBytes(value.unknownFields());
        }

        public GetUploadTokenRequestBody decode(ProtoReader reader) throws IOException {
            GetUploadTokenRequestBody.Builder builder = new GetUploadTokenRequestBody.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag;
                // nextTag returns -1 at the end of this message; the outer loop runs only once
                // because it returns right after the inner loop ends.
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            builder.vsdk_version(STRING.decode(reader));
                            break;
                        case 2:
                            try {
                                builder.token_type(MediaTokenType.ADAPTER.decode(reader));
                            } catch (EnumConstantNotFoundException e) {
                                // A number with no MediaTokenType constant is kept as an unknown
                                // varint under tag 2 instead of failing the decode; for example,
                                // 99 on the wire leaves token_type unset but is written out again
                                // as 99 under tag 2.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            }
                            break;
                        default:
                            // Any other tag is read raw according to its wire type and kept as an
                            // unknown field rather than dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        public GetUploadTokenRequestBody redact(GetUploadTokenRequestBody value) {
            GetUploadTokenRequestBody.Builder builder = value.newBuilder();
            // Only unknown fields are removed; vsdk_version and token_type keep their values.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetUploadTokenRequestBody, Builder> {
        public String vsdk_version;
        public MediaTokenType token_type;

        public Builder() {
        }

        public Builder token_type(MediaTokenType token_type) {
            this.token_type = token_type;
            return this;
        }

        public Builder vsdk_version(String vsdk_version) {
            this.vsdk_version = vsdk_version;
            return this;
        }

        public GetUploadTokenRequestBody build() {
            // buildUnknownFields gathers everything added through addUnknownField and
            // addUnknownFields, including out-of-range enum numbers from decode.
            return new GetUploadTokenRequestBody(this.vsdk_version, this.token_type, super.buildUnknownFields());
        }
    }
}
