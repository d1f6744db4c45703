/*
 * Represents one user entry as three optional strings: user id, encrypted user id and extended
 * JSON text, on tags 1 to 3 of a Wire protobuf message. LinkProfile, ReceiveApplyLink and
 * ReceiveCancelLink hold lists of it and call its ADAPTER to read and write each element. Decoding
 * fills a Builder field by field, and build() creates the immutable message. newBuilder copies a
 * message back into a Builder for changes. An absent field is null both after decoding and after
 * building from a fresh Builder.
 */
package app.im.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import okio.ByteString;

import java.io.EOFException;
import java.io.IOException;

public final class Linker extends Message<Linker, Linker.Builder> {
    public static final ProtoAdapter<Linker> ADAPTER = new Adapter();
    /**
     * These DEFAULT_ constants are not applied by the constructors, the Builder or decode shown
     * here. A missing field stays null, so a caller wanting the default has to substitute it
     * itself.
     */
    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_ENCRYPTUSERID = "";
    public static final String DEFAULT_EXTJSON = "";
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String userId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String encryptUserId;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String extJson;

    public Linker(String userId, String encryptUserId, String extJson) {
        this(userId, encryptUserId, extJson, ByteString.EMPTY);
    }

    public Linker(String userId, String encryptUserId, String extJson, ByteString unknownFields) {
        // The strings are stored as given, null included, with no check.
        super(ADAPTER, unknownFields);
        this.userId = userId;
        this.encryptUserId = encryptUserId;
        this.extJson = extJson;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Linker)) {
            return false;
        } else {
            Linker o = (Linker)other;
            // Internal.equals treats two nulls as equal, so an absent field matches only another
            // absent field.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.userId, o.userId) && Internal.equals(this.encryptUserId, o.encryptUserId) && Internal.equals(this.extJson, o.extJson);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // A null field adds 0. With no field set, the result is unknownHash * 37 * 37 * 37,
            // that is unknownHash * 50653 before any overflow wraps it.
            result = result * 37 + (this.userId != null ? this.userId.hashCode() : 0);
            result = result * 37 + (this.encryptUserId != null ? this.encryptUserId.hashCode() : 0);
            result = result * 37 + (this.extJson != null ? this.extJson.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, so a Linker with just userId "a" prints
        // Linker{userId=a}.
        if (this.userId != null) {
            builder.append(", userId=");
            builder.append(this.userId);
        }
        if (this.encryptUserId != null) {
            builder.append(", encryptUserId=");
            builder.append(this.encryptUserId);
        }
        if (this.extJson != null) {
            builder.append(", extJson=");
            builder.append(this.extJson);
        }
        return builder.replace(0, 2, "Linker{").append('}').toString();
    }

    public Linker.Builder newBuilder() {
        Linker.Builder builder = new Linker.Builder();
        builder.userId = this.userId;
        builder.encryptUserId = this.encryptUserId;
        builder.extJson = this.extJson;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Linker, Builder> {
        public String userId;
        public String encryptUserId;
        public String extJson;

        public Builder() {
        }

        /**
         * Each setter returns the builder so calls chain, as in new
         * Builder().setUserId(id).setExtJson(json).build().
         */
        public Linker.Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Linker.Builder setEncryptUserId(String encryptUserId) {
            this.encryptUserId = encryptUserId;
            return this;
        }

        public Linker.Builder setExtJson(String extJson) {
            this.extJson = extJson;
            return this;
        }

        public Linker build() {
            // buildUnknownFields gathers whatever addUnknownField or addUnknownFields stored, so
            // unknown tags met while decoding reach the built message.
            return new Linker(this.userId, this.encryptUserId, this.extJson, super.buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<Linker> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Linker.class);
        }

        public int encodedSize(Linker value) {
            // A null string adds nothing, matching encode, which writes no bytes for a null value.
            // For userId "ab" the tag-1 part is 1 tag byte + 1 length byte + 2 data bytes = 4.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.userId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.encryptUserId) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.extJson) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Linker value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.encryptUserId);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.extJson);
            writer.writeBytes(value.unknownFields());
        }

        public Linker decode(ProtoReader reader) throws IOException {
            Linker.Builder builder = new Linker.Builder();
            long token = reader.beginMessage();

            while (true) {
                // A repeated tag overwrites the earlier value through its setter, so the last
                // value read wins.
                for(int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                    switch(tag) {
                        case 1:
                            builder.setUserId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setEncryptUserId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.setExtJson(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Tags other than 1 to 3 keep their raw decoded value and wire type as
                            // unknown fields, so re-encoding writes them back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                // Ends the nested message begun above, and only after nextTag has signalled its
                // end.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public Linker redact(Linker value) {
            // No field here is marked as redacted, so redaction only drops unknown fields and
            // keeps all three strings.
            Linker.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
