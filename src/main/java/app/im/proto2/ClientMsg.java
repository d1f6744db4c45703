/*
 * Defines a protobuf message that carries a required message id, a required 64-bit time and an
 * optional byte payload, along with its Wire adapter and builder. ClientMsgAdapter.decode reads
 * tags into a ClientMsgBuilder and finishes with build. build rejects input that lacks the id or
 * the time but accepts a missing payload as null. encode and encodedSize follow the same order,
 * tags 1 to 3 and then retained unknown fields, so the computed size matches the written bytes.
 * Instances are immutable: newBuilder copies one into a builder so a changed copy can be built,
 * and redact does the same while discarding unknown fields.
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

public final class ClientMsg extends Message<ClientMsg, ClientMsg.ClientMsgBuilder> {
    public static final ProtoAdapter<ClientMsg> ADAPTER = new ClientMsgAdapter();
    public static final Long DEFAULT_MSG_TIME = 0L;
    /**
     * getData returns this in place of a null payload; encode writes data itself, not this
     * default.
     */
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

    public ClientMsg(String msgid, Long msg_time, ByteString data) {
        this(msgid, msg_time, data, ByteString.EMPTY);
    }

    /**
     * The Message base stores the unknown fields so that encode can emit them again. No null
     * checks happen here; they are left to the builder.
     */
    public ClientMsg(String msgid, Long msg_time, ByteString data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msgid = msgid;
        this.msg_time = msg_time;
        this.data = data;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ClientMsg)) {
            return false;
        } else {
            ClientMsg o = (ClientMsg) other;
            // The payload may be null, so it is compared with Internal.equals, while the two
            // required fields use their own equals.
            return this.unknownFields().equals(o.unknownFields()) && this.msgid.equals(o.msgid) && this.msg_time.equals(o.msg_time) && Internal.equals(this.data, o.data);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.msgid.hashCode();
            result = result * 37 + this.msg_time.hashCode();
            // A null payload adds 0. For example, if the unknown fields hash to h, the result is
            // ((h*37 + hash(msgid))*37 + hash(msg_time))*37 + 0.
            result = result * 37 + ((this.data != null) ? this.data.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", msgid=").append(this.msgid);
        builder.append(", msg_time=").append(this.msg_time);
        // A null payload is left out of the text entirely instead of being printed as null.
        if (null != this.data) {
            builder.append(", data=").append(this.data);
        }

        // The leading ", " of the first entry is replaced by the class-name prefix, so the text
        // starts "ClientMsg{msgid=".
        return builder.replace(0, 2, "ClientMsg{").append('}').toString();
    }

    /**
     * The builder receives the current values and unknown fields, so building it unchanged
     * reproduces an equal message.
     */
    public ClientMsgBuilder newBuilder() {
        ClientMsgBuilder builder = new ClientMsgBuilder();
        builder.msgid = this.msgid;
        builder.msgTime = this.msg_time;
        builder.data = this.data;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Getters give defaults for null fields, so callers never have to null-check; getMsgTime
     * unboxes to a primitive.
     */
    public ByteString getData() {
        return this.data == null ? DEFAULT_DATA : this.data;
    }

    public long getMsgTime() {
        return this.msg_time == null ? DEFAULT_MSG_TIME : this.msg_time;
    }

    public String getMsgid() {
        return this.msgid == null ? "" : this.msgid;
    }

    public static final class ClientMsgAdapter extends ProtoAdapter<ClientMsg> {
        public ClientMsgAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ClientMsg.class);
        }

        public int encodedSize(ClientMsg value) {
            // A null payload adds nothing, because Wire skips null values. A 4-byte payload costs
            // 1 tag byte + 1 length byte + 4 = 6 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgid) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_time) + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.data) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ClientMsg value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_time);
            ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.data);
            writer.writeBytes(value.unknownFields());
        }

        public ClientMsg decode(ProtoReader reader) throws IOException {
            ClientMsgBuilder builder = new ClientMsgBuilder();
            long token = reader.beginMessage();
            while (true) {
                // A tag of -1 marks the end of this message's bytes and leads to the return
                // branch.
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
                            // Tags other than 1 to 3 are read by their wire type and kept as
                            // unknown fields, so re-encoding preserves them.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                } else {
                    reader.endMessage(token);
                    // build throws here if the input never supplied tag 1 or tag 2.
                    return builder.build();
                }
            }
        }

        public ClientMsg redact(ClientMsg value) {
            // Clears only the unknown fields; msgid, msg_time and data are all kept as they are.
            ClientMsgBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class ClientMsgBuilder extends Message.Builder<ClientMsg, ClientMsgBuilder> {
        public String msgid;
        public Long msgTime;
        public ByteString data;

        public ClientMsgBuilder() {
        }

        public ClientMsg build() {
            // Only msgid and msgTime are required. A null data passes through to the message as
            // null.
            if (this.msgid == null || this.msgTime == null) {
                throw Internal.missingRequiredFields(this.msgid, "msgid", this.msgTime, "msg_time");
            }
            return new ClientMsg(this.msgid, this.msgTime, this.data, buildUnknownFields());
        }

        public ClientMsgBuilder setData(ByteString data) {
            this.data = data;
            return this;
        }

        public ClientMsgBuilder setMsgTime(Long msgTime) {
            this.msgTime = msgTime;
            return this;
        }

        public ClientMsgBuilder setMsgid(String msgid) {
            this.msgid = msgid;
            return this;
        }
    }
}
