/*
 * Defines a message that holds an access key, a list of hosts, a token, its MediaTokenType, a
 * secret access key, a space name and a service id, along with its Wire codec and builder. Loading
 * the class puts the codec into ResponseBody's adapter map under key 2003, which equals
 * ResponseBody_EXTENSION_TAG. Decoding reads tags 1 to 7 into a Builder and appends each tag-2
 * value to hosts. build() then freezes hosts into an unmodifiable copy. Encoding writes the fields
 * in tag order, then any unknown fields kept from decoding.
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

public final class GetUploadTokenResponseBody extends Message<GetUploadTokenResponseBody, GetUploadTokenResponseBody.Builder> implements IWireExtensionMsg {
    /**
     * Must stay above the static block, because static initializers run in textual order and the
     * block reads ADAPTER.
     */
    public static final ProtoAdapter<GetUploadTokenResponseBody> ADAPTER = new ProtoAdapter_GetUploadTokenResponseBody();

    /**
     * The static block and registerAdapter use the literal 2003, not this constant, so all three
     * must change together.
     */
    public static final int ResponseBody_EXTENSION_TAG = 2003;
    private static final long serialVersionUID = 0L;
    /**
     * These defaults, like DEFAULT_TOKEN_TYPE, are not applied by build or decode; a string field
     * missing from the input stays null.
     */
    public static final String DEFAULT_ACCESS_KEY = "";

    public static final String DEFAULT_SECRET_ACCESS_KEY = "";

    public static final String DEFAULT_SPACE_NAME = "";

    public static final String DEFAULT_SERVICE_ID = "";

    public static final String DEFAULT_TOKEN = "";

    public static final MediaTokenType DEFAULT_TOKEN_TYPE = MediaTokenType.VSDK;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("access_key")
    public final String access_key;

    /**
     * A repeated field: each tag-2 record on the wire becomes one element, in arrival order, and a
     * decode that sees no tag 2 produces an empty list.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    @SerializedName("hosts")
    public final List<String> hosts;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("token")
    public final String token;

    @WireField(
        tag = 4,
        adapter = "com.bytedance.im.core.proto.MediaTokenType#ADAPTER"
    )
    @SerializedName("token_type")
    public final MediaTokenType token_type;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("secret_access_key")
    public final String secret_access_key;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("space_name")
    public final String space_name;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("service_id")
    public final String service_id;

    static {
        ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2003, ADAPTER);
    }

    /**
     * Repeats the static block's put with the same key and adapter, so calling it again leaves the
     * same map entry in place.
     */
    public static void registerAdapter() {
        ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2003, ADAPTER);
    }

    public GetUploadTokenResponseBody(String access_key, List<String> hosts, String token, MediaTokenType token_type, String secret_access_key, String space_name, String service_id) {
        // Messages built this way carry no unknown fields.
        this(access_key, hosts, token, token_type, secret_access_key, space_name, service_id,ByteString.EMPTY);
    }

    @Override
    public String toString() {
        // Prefixes the class name to the Gson JSON of this message, whose keys come from the
        // @SerializedName names.
        return TextHelper.newBuilderWithString("GetUploadTokenResponseBody").append(GsonUtil.GSON.toJson(this).toString()).toString();
    }

    public GetUploadTokenResponseBody(String access_key, List<String> hosts, String token, MediaTokenType token_type, String secret_access_key, String space_name, String service_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.access_key = access_key;
        // The list is copied into an unmodifiable one, so later edits to the builder's list do not
        // reach this message and the message's list cannot be changed.
        this.hosts = Internal.immutableCopyOf("hosts", hosts);
        this.token = token;
        this.token_type = token_type;
        this.secret_access_key = secret_access_key;
        this.space_name = space_name;
        this.service_id = service_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.access_key = this.access_key;
        // Copies into a mutable list, so adding or removing hosts on the builder leaves this
        // message's list untouched.
        builder.hosts = Internal.copyOf("hosts", this.hosts);
        builder.token = this.token;
        builder.token_type = this.token_type;
        builder.secret_access_key = this.secret_access_key;
        builder.space_name = this.space_name;
        builder.service_id = this.service_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class ProtoAdapter_GetUploadTokenResponseBody extends ProtoAdapter<GetUploadTokenResponseBody> {
        public ProtoAdapter_GetUploadTokenResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUploadTokenResponseBody.class);
        }

        public int encodedSize(GetUploadTokenResponseBody value) {
            // Each term must match a write in encode; the repeated adapter sizes every host as its
            // own tagged record, so an empty hosts list adds 0, and null strings add 0.
            return STRING.encodedSizeWithTag(1, value.access_key) + STRING.asRepeated().encodedSizeWithTag(2, value.hosts) + STRING.encodedSizeWithTag(3, value.token) + MediaTokenType.ADAPTER.encodedSizeWithTag(4, value.token_type) + STRING.encodedSizeWithTag(5, value.secret_access_key)+ STRING.encodedSizeWithTag(6, value.space_name) + STRING.encodedSizeWithTag(7, value.service_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetUploadTokenResponseBody value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.access_key);
            // Writes one tag-2 record per host in list order; because decode appends them one by
            // one, the same order comes back.
            STRING.asRepeated().encodeWithTag(writer, 2, value.hosts);
            STRING.encodeWithTag(writer, 3, value.token);
            MediaTokenType.ADAPTER.encodeWithTag(writer, 4, value.token_type);
            STRING.encodeWithTag(writer, 5, value.secret_access_key);
            STRING.encodeWithTag(writer, 6, value.space_name);
            STRING.encodeWithTag(writer, 7, value.service_id);
            writer.writeBytes(value.unknownFields());
        }

        public GetUploadTokenResponseBody decode(ProtoReader reader) throws IOException {
            GetUploadTokenResponseBody.Builder builder = new GetUploadTokenResponseBody.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag;
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            builder.access_key(STRING.decode(reader));
                            break;
                        case 2:
                            // Works only because the Builder constructor creates a mutable list;
                            // each tag-2 record adds one host, so records "a" then "b" give hosts
                            // [a, b].
                            builder.hosts.add(STRING.decode(reader));
                            break;
                        case 3:
                            builder.token(STRING.decode(reader));
                            break;
                        case 4:
                            try {
                                builder.token_type(MediaTokenType.ADAPTER.decode(reader));
                            } catch (EnumConstantNotFoundException e) {
                                // A token type number with no MediaTokenType constant is kept as
                                // an unknown varint under tag 4, so token_type stays unset but the
                                // number is written out again on encode.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        case 5:
                            builder.secret_access_key(STRING.decode(reader));
                            break;
                        case 6:
                            builder.space_name(STRING.decode(reader));
                            break;
                        case 7:
                            builder.service_id(STRING.decode(reader));
                            break;
                        default:
                            // Tags outside 1 to 7 are read raw according to their wire type and
                            // kept as unknown fields rather than dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                reader.endMessage(token);
                return builder.build();
            }
        }

        public GetUploadTokenResponseBody redact(GetUploadTokenResponseBody value) {
            GetUploadTokenResponseBody.Builder builder = value.newBuilder();
            // Only unknown fields are removed; the key, token and other known fields are kept as
            // they are.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetUploadTokenResponseBody, Builder> {
        public String access_key;
        public List<String> hosts;
        public String token;
        public MediaTokenType token_type;
        public String secret_access_key;
        public String space_name;
        public String service_id;

        public Builder() {
            // Starting from an empty mutable list lets decode add to it directly and gives build
            // an empty list when no hosts arrive.
            this.hosts = Internal.newMutableList();
        }

        public Builder access_key(String access_key) {
            this.access_key = access_key;
            return this;
        }

        public Builder hosts(List<String> hosts) {
            // Rejects a list that holds null elements; the list is kept by reference, not copied,
            // until build makes its unmodifiable copy.
            Internal.checkElementsNotNull(hosts);
            this.hosts = hosts;
            return this;
        }

        public Builder secret_access_key(String secret_access_key) {
            this.secret_access_key = secret_access_key;
            return this;
        }

        public Builder service_id(String service_id) {
            this.service_id = service_id;
            return this;
        }

        public Builder space_name(String space_name) {
            this.space_name = space_name;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder token_type(MediaTokenType token_type) {
            this.token_type = token_type;
            return this;
        }

        public GetUploadTokenResponseBody build() {
            // Each field goes to the constructor as set; the constructor copies hosts, so later
            // changes to this builder do not affect the built message.
            return new GetUploadTokenResponseBody(this.access_key, this.hosts, this.token, this.token_type, this.secret_access_key, this.space_name, this.service_id, super.buildUnknownFields());
        }
    }
}
