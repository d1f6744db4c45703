/*
 * Defines a Wire message with two optional proto fields: tag 1 is msgid (string) and tag 2 is
 * msg_time (int64). ADAPTER is the single codec the Message base uses. newBuilder and build copy
 * the fields out to AppBarListenerBuilder and back, including unknown fields. decode fills a fresh
 * builder tag by tag and builds once the message ends. encode writes the known tags and then the
 * saved unknown bytes, and encodedSize adds up the same parts so both agree on the length.
 */
package app.im.proto2;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;

import okio.ByteString;

import java.io.IOException;

/**
 * A server packet of type 8 (KICK) that carries no payload of its own: only the message id and time
 * that every message here starts with. Unknown fields are kept.
 */
public final class AppBarListener extends Message<AppBarListener, AppBarListener.AppBarListenerBuilder> {
    /**
     * Created once, during class initialization, and passed to every instance through the
     * constructor's super call.
     */
    public static final ProtoAdapter<AppBarListener> ADAPTER = new AppBarListenerAdapter();
    private static final long serialVersionUID = 0;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String msgid;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long msg_time;

    public AppBarListener(String msgid, Long msg_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msgid = msgid;
        this.msg_time = msg_time;
    }

    public AppBarListenerBuilder newBuilder() {
        AppBarListenerBuilder builder = new AppBarListenerBuilder();
        builder.msgid = this.msgid;
        builder.msgTime = this.msg_time;
        // Unknown fields are copied as well, so a message rebuilt from this builder still encodes
        // fields this class does not declare.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class AppBarListenerBuilder extends Message.Builder<AppBarListener, AppBarListenerBuilder> {
        public String msgid;
        public Long msgTime;

        public AppBarListener build() {
            return new AppBarListener(msgid, msgTime, buildUnknownFields());
        }
    }

    public static final class AppBarListenerAdapter extends ProtoAdapter<AppBarListener> {
        public AppBarListenerAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AppBarListener.class);
        }

        public int encodedSize(AppBarListener value) {
            // Wire's encodedSizeWithTag returns 0 for a null value, and encodeWithTag writes
            // nothing for one, so an unset field costs no bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_time)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, AppBarListener value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_time);
            writer.writeBytes(value.unknownFields());
        }

        public AppBarListener decode(ProtoReader reader) throws IOException {
            AppBarListenerBuilder builder = new AppBarListenerBuilder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 at the end of this message's bytes, which ends the loop.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        builder.msgid = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        builder.msgTime = ProtoAdapter.INT64.decode(reader);
                        break;
                    default:
                        // An unrecognised tag is decoded with the raw adapter for its wire
                        // encoding and kept, so encode writes it back out. A varint, for example,
                        // is kept as a Long.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Must receive the token from beginMessage so the reader closes this nested message
            // correctly.
            reader.endMessage(token);
            return builder.build();
        }

        public AppBarListener redact(AppBarListener value) {
            // Only the unknown fields are dropped. msgid and msg_time are not marked as redacted,
            // so they stay as they are.
            AppBarListenerBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
