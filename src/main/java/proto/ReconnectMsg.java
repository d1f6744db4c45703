/*
 * Wire protobuf message with two optional fields: host (tag 1, string) and port (tag 2, int32).
 * encodedSize and encode walk the fields in the same order and append the kept unknown bytes, so a
 * decoded message re-encodes the fields it did not know. decode fills a builder tag by tag, and
 * build makes the immutable message.
 */
package proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import okio.ByteString;

import java.io.IOException;

/**
 * The server's RECONN (packet type 9): the host and port the link moves to. Unknown fields are
 * kept.
 */
public final class ReconnectMsg extends Message<ReconnectMsg, ReconnectMsg.ReconnectMsgBuilder> {
    public static final ProtoAdapter<ReconnectMsg> ADAPTER = new ReconnectMsgAdapter();
    private static final long serialVersionUID = 0;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String host;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer port;

    public ReconnectMsg(String host, Integer port, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.host = host;
        this.port = port;
    }

    /**
     * An absent host is returned as an empty string while the field stays null, so encoding still
     * leaves out tag 1.
     */
    public String getHost() {
        return host == null ? "" : host;
    }

    /**
     * An absent port is returned as 0, which callers cannot tell apart from a port that was sent
     * as 0.
     */
    public int getPort() {
        return port == null ? 0 : port;
    }

    /**
     * Copies both fields and the unknown bytes, so building an unchanged builder yields an equal
     * message.
     */
    public ReconnectMsgBuilder newBuilder() {
        ReconnectMsgBuilder builder = new ReconnectMsgBuilder();
        builder.host = this.host;
        builder.port = this.port;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class ReconnectMsgBuilder extends Message.Builder<ReconnectMsg, ReconnectMsgBuilder> {
        public String host;
        public Integer port;

        public ReconnectMsg build() {
            return new ReconnectMsg(host, port, buildUnknownFields());
        }
    }

    public static final class ReconnectMsgAdapter extends ProtoAdapter<ReconnectMsg> {
        public ReconnectMsgAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ReconnectMsg.class);
        }

        public int encodedSize(ReconnectMsg value) {
            // Must count exactly what encode writes; a null field adds no bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.host)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.port)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ReconnectMsg value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.host);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.port);
            writer.writeBytes(value.unknownFields());
        }

        public ReconnectMsg decode(ProtoReader reader) throws IOException {
            ReconnectMsgBuilder builder = new ReconnectMsgBuilder();
            // beginMessage and endMessage bracket the loop so that reading stops at this message's
            // length.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.host = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.port = ProtoAdapter.INT32.decode(reader);
                        break;
                    default:
                        // Any other tag is read in its own wire encoding and kept, so newer fields
                        // survive a decode and encode round trip.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public ReconnectMsg redact(ReconnectMsg value) {
            ReconnectMsgBuilder builder = value.newBuilder();
            // Redaction only drops the unknown fields; host and port are kept.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
