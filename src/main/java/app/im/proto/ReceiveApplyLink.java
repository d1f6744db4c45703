/*
 * Carries one user id string on tag 1 and a list of waiting Linker entries on tag 2 as an
 * immutable Wire protobuf message. The Adapter reads tags into a Builder, appending one Linker per
 * tag-2 entry, and build() freezes the list into the message. encode writes the fields back in tag
 * order, followed by any unknown fields. newBuilder reverses the freeze by copying the list into a
 * mutable Builder list.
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

public final class ReceiveApplyLink extends Message<ReceiveApplyLink, ReceiveApplyLink.Builder> {
    public static final ProtoAdapter<ReceiveApplyLink> ADAPTER = new Adapter();
    /**
     * Not applied by the Builder or decode; an absent userId stays null.
     */
    public static final String DEFAULT_USERID = "";
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String userId;
    @WireField(
            adapter = "com.lanritia.linkcore.im.impb.bean.Linker#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<Linker> waitUserList;

    public ReceiveApplyLink(String userId, List<Linker> waitUserList) {
        this(userId, waitUserList, ByteString.EMPTY);
    }

    public ReceiveApplyLink(String userId, List<Linker> waitUserList, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.userId = userId;
        // Only the list is copied into an unmodifiable form; the userId string is stored as given,
        // null included.
        this.waitUserList = Internal.immutableCopyOf("waitUserList", waitUserList);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ReceiveApplyLink)) {
            return false;
        } else {
            ReceiveApplyLink o = (ReceiveApplyLink)other;
            // userId uses null-safe Internal.equals, while the list uses List.equals, which
            // compares elements pairwise in order.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.userId, o.userId) && this.waitUserList.equals(o.waitUserList);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.userId != null ? this.userId.hashCode() : 0);
            // The result is ((unknownHash * 37) + userIdHash or 0) * 37 + listHash, and it is
            // cached unless it comes out as zero.
            result = result * 37 + this.waitUserList.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.userId != null) {
            builder.append(", userId=");
            builder.append(this.userId);
        }
        if (!this.waitUserList.isEmpty()) {
            builder.append(", waitUserList=");
            builder.append(this.waitUserList);
        }
        // The leading ", " of the first printed field is swapped for the class prefix, e.g.
        // ReceiveApplyLink{userId=u, waitUserList=[...]}; an empty list is left out.
        return builder.replace(0, 2, "ReceiveApplyLink{").append('}').toString();
    }

    public ReceiveApplyLink.Builder newBuilder() {
        ReceiveApplyLink.Builder builder = new ReceiveApplyLink.Builder();
        builder.userId = this.userId;
        // A mutable copy, so edits on the builder never reach this immutable message.
        builder.waitUserList = Internal.copyOf("waitUserList", this.waitUserList);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ReceiveApplyLink, Builder> {
        public String userId;
        /**
         * Starts empty and has no setter. decode and callers add to it in place before build().
         */
        public List<Linker> waitUserList = Internal.newMutableList();

        public Builder() {
        }

        public ReceiveApplyLink.Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ReceiveApplyLink build() {
            return new ReceiveApplyLink(this.userId, this.waitUserList, super.buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<ReceiveApplyLink> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ReceiveApplyLink.class);
        }

        public int encodedSize(ReceiveApplyLink value) {
            // The tag-1 string part is zero when userId is null. To it are added one tagged,
            // length-prefixed entry per Linker and the raw unknown bytes, as encode writes them.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.userId) + Linker.ADAPTER.asRepeated().encodedSizeWithTag(2, value.waitUserList) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ReceiveApplyLink value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId);
            // userId is on tag 1 and the list on tag 2. ReceiveCancelLink numbers the same two
            // fields the other way round, so bytes of one type do not decode correctly as the
            // other.
            Linker.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.waitUserList);
            writer.writeBytes(value.unknownFields());
        }

        public ReceiveApplyLink decode(ProtoReader reader) throws IOException {
            ReceiveApplyLink.Builder builder = new ReceiveApplyLink.Builder();
            long token = reader.beginMessage();

            while (true) {
                // Loops until nextTag returns -1. A later tag-1 value replaces userId, while every
                // tag-2 value is appended.
                for(int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                    switch(tag) {
                        case 1:
                            builder.setUserId(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.waitUserList.add(Linker.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unknown tags are decoded by their wire type and kept so they survive
                            // a later encode.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                // Pairs with beginMessage and must run only once all tags are read.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public ReceiveApplyLink redact(ReceiveApplyLink value) {
            ReceiveApplyLink.Builder builder = value.newBuilder();
            // The list elements are redacted one by one through Linker's adapter, then unknown
            // fields are dropped.
            Internal.redactElements(builder.waitUserList, Linker.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
