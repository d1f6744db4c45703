/*
 * Holds two ordered lists of Linker entries, one on tag 1 and one on tag 2, as an immutable Wire
 * protobuf message. The nested Adapter reads bytes tag by tag into a Builder and then builds a
 * LinkProfile. It also writes a LinkProfile back to bytes. newBuilder goes the other way, copying
 * a built message into a mutable Builder for edits. Tags the adapter does not recognize are kept
 * as unknown fields, so a decode followed by an encode carries them through.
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
import java.util.List;

public final class LinkProfile extends Message<LinkProfile, LinkProfile.Builder> {
    /**
     * The single adapter handed to the Message base class in the constructor, so all serialization
     * of LinkProfile goes through it.
     */
    public static final ProtoAdapter<LinkProfile> ADAPTER = new Adapter();
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.lanritia.linkcore.im.impb.bean.Linker#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 1
    )
    public final List<Linker> successUserList;
    @WireField(
            adapter = "com.lanritia.linkcore.im.impb.bean.Linker#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<Linker> waitUserList;

    public LinkProfile(List<Linker> successUserList, List<Linker> waitUserList) {
        this(successUserList, waitUserList, ByteString.EMPTY);
    }

    public LinkProfile(List<Linker> successUserList, List<Linker> waitUserList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Each list is copied into an unmodifiable list, so later changes to a Builder's mutable
        // list cannot alter a message that was already built.
        this.successUserList = Internal.immutableCopyOf("successUserList", successUserList);
        this.waitUserList = Internal.immutableCopyOf("waitUserList", waitUserList);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof LinkProfile)) {
            return false;
        } else {
            LinkProfile o = (LinkProfile)other;
            // Unknown fields take part in equality, so two messages with equal lists but different
            // unrecognized bytes are not equal.
            return this.unknownFields().equals(o.unknownFields()) && this.successUserList.equals(o.successUserList) && this.waitUserList.equals(o.waitUserList);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // Zero marks the inherited cache as empty; a message whose real hash is zero just
        // recomputes it on each call. The value is ((unknownHash * 37) + successHash) * 37 +
        // waitHash, in int arithmetic that wraps on overflow.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.successUserList.hashCode();
            result = result * 37 + this.waitUserList.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.successUserList.isEmpty()) {
            builder.append(", successUserList=");
            builder.append(this.successUserList);
        }
        if (!this.waitUserList.isEmpty()) {
            builder.append(", waitUserList=");
            builder.append(this.waitUserList);
        }
        // Every present field was prefixed with ", ", so swapping the first two characters gives
        // e.g. LinkProfile{successUserList=[...]}. With both lists empty the buffer is empty,
        // replace clamps its end, and the result is LinkProfile{}.
        return builder.replace(0, 2, "LinkProfile{").append('}').toString();
    }

    public LinkProfile.Builder newBuilder() {
        LinkProfile.Builder builder = new LinkProfile.Builder();
        // The lists go into fresh mutable lists, so adding to or removing from the builder leaves
        // this message untouched.
        builder.successUserList = Internal.copyOf("successUserList", this.successUserList);
        builder.waitUserList = Internal.copyOf("waitUserList", this.waitUserList);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<LinkProfile, Builder> {
        public List<Linker> successUserList = Internal.newMutableList();
        public List<Linker> waitUserList = Internal.newMutableList();

        public Builder() {
        }

        public LinkProfile build() {
            return new LinkProfile(this.successUserList, this.waitUserList, super.buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<LinkProfile> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LinkProfile.class);
        }

        public int encodedSize(LinkProfile value) {
            // Must agree with encode byte for byte: each repeated field counts one tagged,
            // length-prefixed entry per Linker, then the raw unknown bytes are added.
            return Linker.ADAPTER.asRepeated().encodedSizeWithTag(1, value.successUserList) + Linker.ADAPTER.asRepeated().encodedSizeWithTag(2, value.waitUserList) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, LinkProfile value) throws IOException {
            Linker.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.successUserList);
            Linker.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.waitUserList);
            // Unknown fields are written last, after the known fields in tag order.
            writer.writeBytes(value.unknownFields());
        }

        public LinkProfile decode(ProtoReader reader) throws IOException {
            LinkProfile.Builder builder = new LinkProfile.Builder();
            long token = reader.beginMessage();

            while (true) {
                // nextTag returns -1 at the end of this message. Each occurrence of tag 1 or 2
                // appends one Linker, so list order follows wire order.
                for(int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                    switch(tag) {
                        case 1:
                            builder.successUserList.add(Linker.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.waitUserList.add(Linker.ADAPTER.decode(reader));
                            break;
                        default:
                            // An unrecognized tag is read with the raw adapter for its wire type
                            // and stored rather than dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                // Closes the scope opened by beginMessage. It has to come after the loop has
                // consumed every tag.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public LinkProfile redact(LinkProfile value) {
            LinkProfile.Builder builder = value.newBuilder();
            // Each element is replaced by its redacted Linker before unknown fields are cleared.
            Internal.redactElements(builder.successUserList, Linker.ADAPTER);
            Internal.redactElements(builder.waitUserList, Linker.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
