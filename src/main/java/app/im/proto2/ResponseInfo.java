/*
 * Defines a Wire message with four optional fields: tag 1 msgid, tag 2 msg_time, tag 3 ec and tag
 * 4 em. ADAPTER encodes them in tag order followed by any unknown bytes, and decodes them through
 * a ResponseInfoBuilder. Callers read the result through getEc and getEm, which replace a missing
 * field with a default. The raw fields stay null when the sender omitted them.
 */
package app.im.proto2;

import okio.ByteString;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import java.io.IOException;

/**
 * The server's answer to a request (packet type 7): the request's message id and time, an error
 * code (0 is success) and an error message. Laid out like the other messages here: msgid and
 * msg_time first, then the payload.
 */
public final class ResponseInfo extends Message<ResponseInfo, ResponseInfo.ResponseInfoBuilder> {
    /**
     * The single codec, shared by every instance through the super call in the constructor.
     */
    public static final ProtoAdapter<ResponseInfo> ADAPTER = new ResponseInfoAdapter();
    private static final long serialVersionUID = 0;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String msgid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long msg_time;

    /**
     * 错误码，0 为成功
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer ec;

    /**
     * 错误信息
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String em;

    public ResponseInfo(String msgid, Long msg_time, Integer ec, String em, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msgid = msgid;
        this.msg_time = msg_time;
        this.ec = ec;
        this.em = em;
    }

    public ResponseInfoBuilder newBuilder() {
        ResponseInfoBuilder builder = new ResponseInfoBuilder();
        builder.msgid = this.msgid;
        builder.msgTime = this.msg_time;
        builder.ec = this.ec;
        builder.em = this.em;
        // Unknown fields travel with the builder, so a message rebuilt from it keeps fields this
        // class does not declare.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * A missing code counts as success.
     */
    public int getEc() {
        // Auto-unboxing a null Integer would throw, so the null check comes before the conversion.
        return this.ec == null ? 0 : this.ec;
    }

    public String getEm() {
        // An absent message text comes back as an empty string, so callers can use it without a
        // null check.
        return this.em == null ? "" : this.em;
    }

    public String toString() {
        // Prints the raw fields, so an absent field shows as null here, unlike the getters.
        // Unknown fields are not printed.
        return "ResponseInfo{msgid=" + msgid + ", msg_time=" + msg_time + ", ec=" + ec + ", em=" + em + '}';
    }

    public static final class ResponseInfoBuilder extends Message.Builder<ResponseInfo, ResponseInfoBuilder> {
        public String msgid;
        public Long msgTime;
        public Integer ec;
        public String em;

        public ResponseInfo build() {
            return new ResponseInfo(msgid, msgTime, ec, em, buildUnknownFields());
        }
    }

    public static final class ResponseInfoAdapter extends ProtoAdapter<ResponseInfo> {
        public ResponseInfoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ResponseInfo.class);
        }

        public int encodedSize(ResponseInfo value) {
            // Adds up the same four tags that encode writes, plus the unknown bytes. If the two
            // differed, the length prefix would not match the body.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_time)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.ec)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.em)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ResponseInfo value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_time);
            // Protobuf encodes a negative int32 as a ten-byte varint, so ec = -1 takes eleven
            // bytes with its tag. An ec of 0 takes two bytes.
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.ec);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.em);
            writer.writeBytes(value.unknownFields());
        }

        public ResponseInfo decode(ProtoReader reader) throws IOException {
            ResponseInfoBuilder builder = new ResponseInfoBuilder();
            long token = reader.beginMessage();
            int tag;
            // Fields may arrive in any order or repeat. For a repeated tag, the last value read
            // wins because each case overwrites the builder field.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.msgid = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.msgTime = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 3:
                        builder.ec = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        builder.em = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their encoding and
                        // kept on the builder, so encode writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // The token from beginMessage tells the reader where this message ends.
            reader.endMessage(token);
            return builder.build();
        }

        public ResponseInfo redact(ResponseInfo value) {
            // Clears only the unknown fields. ec, em and both id fields are kept.
            ResponseInfoBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
