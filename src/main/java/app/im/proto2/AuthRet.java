/*
 * Defines a protobuf message with three required fields, a message id, a 64-bit time and a key
 * string, together with its builder and its Wire adapter. Decoding runs through
 * AuthRetAdapter.decode, which fills an AuthRetBuilder one tag at a time and then calls build. A
 * payload that lacks any of the three fields therefore fails at build instead of producing a
 * partial object. Encoding goes the other way: encodedSize and encode walk the fields in tag order
 * 1, 2, 3 and then append any unknown fields kept from an earlier decode. newBuilder and redact
 * copy an instance back into a builder so that a modified message can be rebuilt.
 */
package app.im.proto2;

import okio.ByteString;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.EOFException;
import java.io.IOException;

public final class AuthRet extends Message<AuthRet, AuthRet.AuthRetBuilder> {
    /**
     * A single shared adapter is handed to every instance through the constructor, and all
     * encoding, decoding and size calculation go through it.
     */
    public static final ProtoAdapter<AuthRet> ADAPTER = new AuthRetAdapter();
    public static final Long DEFAULT_MSG_TIME = 0L;
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_DOWN_AES_KEY = "";
    public static final String DEFAULT_MSGID = "";
    /**
     * 消息ID
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final String msgid;
    /**
     * 消息时间
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Long msg_time;
    /**
     * 对称密钥
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final String down_aes_key;

    public AuthRet(String msgid, Long msg_time, String down_aes_key) {
        this(msgid, msg_time, down_aes_key, ByteString.EMPTY);
    }

    /**
     * The base Message stores unknownFields so that encode can write them back unchanged, and the
     * shorter constructor passes an empty ByteString. Nothing here checks the fields for null;
     * only the builder enforces that all three are present.
     */
    public AuthRet(String msgid, Long msg_time, String down_aes_key, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msgid = msgid;
        this.msg_time = msg_time;
        this.down_aes_key = down_aes_key;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AuthRet)) {
            return false;
        } else {
            AuthRet o = (AuthRet) other;
            // Unknown fields take part in equality. Two messages with the same three values but
            // different retained extra tags are therefore not equal.
            return this.unknownFields().equals(o.unknownFields()) && this.msgid.equals(o.msgid) && this.msg_time.equals(o.msg_time) && this.down_aes_key.equals(o.down_aes_key);
        }
    }

    /**
     * The hash is cached in the inherited hashCode field, and 0 is treated as "not yet computed".
     * Each field is folded in with the factor 37, so a result that happens to be 0 is simply
     * recomputed on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.msgid.hashCode();
            result = result * 37 + this.msg_time.hashCode();
            result = result * 37 + this.down_aes_key.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", msgid=").append(this.msgid);
        builder.append(", msg_time=").append(this.msg_time);
        builder.append(", down_aes_key=").append(this.down_aes_key);
        // Every field is appended after a leading ", " separator, and replace(0, 2, ...) swaps the
        // first separator for the opening prefix. The output is that prefix, then "msgid=...,
        // msg_time=..., down_aes_key=...", then a closing brace.
        return builder.replace(0, 2, "SauthRet{").append('}').toString();
    }

    /**
     * Copies all three values and the retained unknown fields into a fresh builder, so calling
     * build on it gives an equal message until a setter changes something.
     */
    public AuthRetBuilder newBuilder() {
        AuthRetBuilder builder = new AuthRetBuilder();
        builder.msgid = this.msgid;
        builder.msgTime = this.msg_time;
        builder.downAesKey = this.down_aes_key;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * These getters return a non-null default when a field is null, so callers get a usable value
     * even for an instance made through the constructor with nulls. getMsgTime also unboxes the
     * time to a primitive.
     */
    public String getDownAesKey() {
        return this.down_aes_key == null ? "" : this.down_aes_key;
    }

    public long getMsgTime() {
        return this.msg_time == null ? DEFAULT_MSG_TIME : this.msg_time;
    }

    public String getMsgid() {
        return this.msgid == null ? "" : this.msgid;
    }

    public static final class AuthRetBuilder extends Message.Builder<AuthRet, AuthRetBuilder> {
        public String msgid;
        public Long msgTime;
        public String downAesKey;

        public AuthRetBuilder() {
        }

        public AuthRet build() {
            // All three fields are required: if any is null, build throws the exception created by
            // Internal.missingRequiredFields, which names the missing fields.
            if (this.msgid == null || this.msgTime == null || this.downAesKey == null) {
                throw Internal.missingRequiredFields(this.msgid, "msgid", this.msgTime, "msg_time", this.downAesKey, "down_aes_key");
            }
            return new AuthRet(this.msgid, this.msgTime, this.downAesKey, buildUnknownFields());
        }

        public AuthRetBuilder setDownAesKey(String downAesKey) {
            this.downAesKey = downAesKey;
            return this;
        }

        public AuthRetBuilder setMsgTime(Long msgTime) {
            this.msgTime = msgTime;
            return this;
        }

        public AuthRetBuilder setMsgid(String msgid) {
            this.msgid = msgid;
            return this;
        }
    }

    public static final class AuthRetAdapter extends ProtoAdapter<AuthRet> {
        public AuthRetAdapter() {
            // LENGTH_DELIMITED tells Wire to write this message as a length-prefixed block of
            // bytes whenever it is nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, AuthRet.class);
        }

        public int encodedSize(AuthRet value) {
            // This must agree byte for byte with encode. For example, msgid "abc" costs 1 tag byte
            // + 1 length byte + 3 = 5 bytes, and msg_time 1 costs 1 tag byte + 1 varint byte = 2.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgid) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_time) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.down_aes_key) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AuthRet value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.down_aes_key);
            // Unknown fields are written last as raw bytes, since decode already kept them in
            // their tagged wire form.
            writer.writeBytes(value.unknownFields());
        }

        public AuthRet decode(ProtoReader reader) throws IOException {
            AuthRetBuilder builder = new AuthRetBuilder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once this message's bytes are used up, and that ends the
                // loop.
                int tag = reader.nextTag();
                if (tag != -1) {
                    switch (tag) {
                        case 1:
                            builder.setMsgid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setMsgTime(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.setDownAesKey(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // An unrecognised tag is read with the raw adapter for its wire type
                            // and kept on the builder. Re-encoding the result then round-trips
                            // fields that this class does not declare.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                } else {
                    reader.endMessage(token);
                    // endMessage must be called with the token from beginMessage before returning.
                    // build then applies the required-field check to whatever was decoded.
                    return builder.build();
                }
            }
        }

        /**
         * Only the unknown fields are dropped. None of the three declared fields is marked for
         * redaction, so their values are kept.
         */
        public AuthRet redact(AuthRet value) {
            AuthRetBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
