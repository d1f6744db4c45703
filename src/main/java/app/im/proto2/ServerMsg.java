/*
 * Defines a protobuf message with the same layout as ClientMsg: a required message id, a required
 * 64-bit time and an optional byte payload, plus its builder and Wire adapter. Decoding goes
 * through ServerMsgAdapter.decode, which collects tags in a ServerMsgBuilder and calls build.
 * build refuses input that is missing the id or the time. encode and encodedSize both walk tags 1,
 * 2, 3 and then the retained unknown fields, so the two must stay in step when a field changes.
 * newBuilder turns an instance back into a builder, and redact uses it to produce a copy without
 * unknown fields.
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

public final class ServerMsg extends Message<ServerMsg, ServerMsg.ServerMsgBuilder> {
    /**
     * Every instance passes this adapter to the base constructor, so serialization of any
     * ServerMsg goes through ServerMsgAdapter.
     */
    public static final ProtoAdapter<ServerMsg> ADAPTER = new ServerMsgAdapter();
    public static final Long DEFAULT_MSG_TIME = 0L;
    public static final ByteString DEFAULT_DATA = ByteString.EMPTY;
    private static final long serialVersionUID = 0;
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
     * 消息数据
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            tag = 3
    )
    public final ByteString data;

    public ServerMsg(String msgid, Long msg_time, ByteString data) {
        this(msgid, msg_time, data, ByteString.EMPTY);
    }

    /**
     * The base Message keeps unknownFields for re-encoding, and the three-argument constructor
     * supplies an empty ByteString. Null checks happen only in the builder.
     */
    public ServerMsg(String msgid, Long msg_time, ByteString data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msgid = msgid;
        this.msg_time = msg_time;
        this.data = data;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ServerMsg)) {
            return false;
        } else {
            ServerMsg o = (ServerMsg) other;
            // data is optional and may be null, which is why it alone is compared with
            // Internal.equals.
            return this.unknownFields().equals(o.unknownFields()) && this.msgid.equals(o.msgid) && this.msg_time.equals(o.msg_time) && Internal.equals(this.data, o.data);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // The hash is built once and stored in the inherited hashCode field. A 0 there means
            // not yet computed, and a null payload adds 0 at the last step.
            result = this.unknownFields().hashCode();
            result = result * 37 + this.msgid.hashCode();
            result = result * 37 + this.msg_time.hashCode();
            result = result * 37 + ((this.data != null) ? this.data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", msgid=").append(this.msgid);
        builder.append(", msg_time=").append(this.msg_time);
        if (null != this.data) {
            builder.append(", data=").append(this.data);
        }

        // Swapping the first ", " for the prefix yields text such as "ServerMsg{msgid=a,
        // msg_time=1}" when data is null.
        return builder.replace(0, 2, "ServerMsg{").append('}').toString();
    }

    /**
     * Copies values and unknown fields, so build on the returned builder gives an equal message
     * unless a setter is used.
     */
    public ServerMsgBuilder newBuilder() {
        ServerMsgBuilder builder = new ServerMsgBuilder();
        builder.msgid = this.msgid;
        builder.msgTime = this.msg_time;
        builder.data = this.data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * When data is absent this returns an empty ByteString, never null.
     */
    public ByteString getData() {
        return this.data == null ? DEFAULT_DATA : this.data;
    }

    /**
     * msg_time is boxed and may be null on an instance made directly through the constructor, so
     * the default is substituted before unboxing.
     */
    public long getMsgTime() {
        return this.msg_time == null ? DEFAULT_MSG_TIME : this.msg_time;
    }

    public String getMsgid() {
        return this.msgid == null ? "" : this.msgid;
    }

    public static final class ServerMsgBuilder extends Message.Builder<ServerMsg, ServerMsgBuilder> {
        public String msgid;
        public Long msgTime;
        public ByteString data;

        public ServerMsgBuilder() {
        }

        public ServerMsg build() {
            // Requires msgid and msgTime. data may stay null, since it is an optional field.
            if (this.msgid == null || this.msgTime == null) {
                throw Internal.missingRequiredFields(this.msgid, "msgid", this.msgTime, "msg_time");
            }
            return new ServerMsg(this.msgid, this.msgTime, this.data, buildUnknownFields());
        }

        public ServerMsgBuilder setData(ByteString data) {
            this.data = data;
            return this;
        }

        public ServerMsgBuilder setMsgTime(Long msgTime) {
            this.msgTime = msgTime;
            return this;
        }

        public ServerMsgBuilder setMsgid(String msgid) {
            this.msgid = msgid;
            return this;
        }
    }

    public static final class ServerMsgAdapter extends ProtoAdapter<ServerMsg> {
        public ServerMsgAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ServerMsg.class);
        }

        public int encodedSize(ServerMsg value) {
            // This must equal the number of bytes encode writes. For example, msgid "ab" costs 1 +
            // 1 + 2 = 4 bytes, and msg_time 300 costs 1 tag byte + 2 varint bytes = 3.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgid) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_time) + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.data) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ServerMsg value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_time);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.data);
            // Unknown fields go last, as the raw tagged bytes captured during decode.
            writer.writeBytes(value.unknownFields());
        }

        public ServerMsg decode(ProtoReader reader) throws IOException {
            ServerMsgBuilder builder = new ServerMsgBuilder();
            long token = reader.beginMessage();
            while (true) {
                // Reading continues until nextTag reports -1 for the end of this message.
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
                            builder.setData(ProtoAdapter.BYTES.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are decoded by wire type and stored on the
                            // builder, so a later encode writes them back.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                } else {
                    reader.endMessage(token);
                    // Any missing required tag surfaces here as the exception thrown by build.
                    return builder.build();
                }
            }
        }

        /**
         * Drops only the unknown fields and rebuilds. The three declared fields are not marked
         * redacted, so their values remain.
         */
        public ServerMsg redact(ServerMsg value) {
            ServerMsgBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
