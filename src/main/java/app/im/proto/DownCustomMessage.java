/*
 * Wire protobuf message with one optional int32 field, type (tag 1), plus any unrecognised fields
 * kept as raw bytes. The nested adapter encodes, sizes, decodes and redacts instances, and the
 * builder collects decoded values before build() creates the immutable message. Unknown fields
 * read during decoding are written back unchanged on encode, so a message round-trips intact.
 * Equality and the cached hash code cover both type and the unknown fields.
 */
package app.im.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.EOFException;
import java.io.IOException;

import okio.ByteString;

public final class DownCustomMessage extends Message<DownCustomMessage, DownCustomMessage.DownCustomMessageBuilder> {

    /**
     * Shared codec passed to every instance through the superclass constructor, so message-level
     * encode calls go through this adapter.
     */
    public static final ProtoAdapter<DownCustomMessage> ADAPTER = new DownCustomMessageAdapter();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_TYPE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    public DownCustomMessage(Integer type) {
        this(type, ByteString.EMPTY);
    }

    /**
     * A null type is allowed and means the field is absent: it is then neither written nor counted
     * in the size.
     */
    public DownCustomMessage(Integer type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
    }

    @Override
    public DownCustomMessageBuilder newBuilder() {
        DownCustomMessageBuilder builder = new DownCustomMessageBuilder();
        builder.type = type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class DownCustomMessageBuilder extends Message.Builder<DownCustomMessage, DownCustomMessageBuilder> {

        public Integer type;

        @Override
        public DownCustomMessage build() {
            return new DownCustomMessage(type, super.buildUnknownFields());
        }

        public DownCustomMessageBuilder setType(Integer value) {
            this.type = value;
            return this;
        }

    }

    public static final class DownCustomMessageAdapter extends ProtoAdapter<DownCustomMessage> {

        public DownCustomMessageAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DownCustomMessage.class);
        }

        @Override
        public int encodedSize(DownCustomMessage value) {
            // Wire counts a null value as 0 bytes. For type = 1 this gives 2 bytes: the tag byte
            // (1 << 3 | 0 = 8) plus a one-byte varint. A negative int32 takes a 10-byte varint
            // under the protobuf standard.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DownCustomMessage value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DownCustomMessage decode(ProtoReader reader) throws IOException {
            DownCustomMessageBuilder builder = new DownCustomMessageBuilder();
            // The token from beginMessage must be handed back to endMessage once the loop ends, so
            // the reader can check it stopped at the message's end.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once the current message's bytes are used up.
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        // If tag 1 occurs more than once, each read overwrites the last, so the
                        // final value wins.
                        builder.setType(ProtoAdapter.INT32.decode(reader));
                        break;
                    default: {
                        // Fields this class does not declare are read with the raw adapter for
                        // their wire encoding and stored, so encode can write them out again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public DownCustomMessage redact(DownCustomMessage value) {
            DownCustomMessageBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DownCustomMessage)) return false;
        DownCustomMessage o = (DownCustomMessage) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type);
    }

    @Override
    public int hashCode() {
        // A stored value of 0 means "not yet computed", so a hash that really comes out as 0 is
        // recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        // With type = 5 the buffer holds ", type=5", and replacing its first two characters gives
        // "DownCustomMessage{type=5}". With type null the buffer is empty, replace clamps its end
        // to length 0, and the result is "DownCustomMessage{}".
        return builder.replace(0, 2, "DownCustomMessage{").append('}').toString();
    }

}
