/*
 * Pairs a list of waiting Linker entries on tag 1 with a user id string on tag 2 in an immutable
 * Wire protobuf message. These are the same two kinds of value as in ReceiveApplyLink, but with
 * the tag numbers swapped. The Adapter decodes into a Builder, appending each Linker as it
 * arrives, and build() makes the list unmodifiable. newBuilder copies the list back into mutable
 * form. Unrecognized tags are kept as unknown fields and written after the known ones.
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

public final class ReceiveCancelLink extends Message<ReceiveCancelLink, ReceiveCancelLink.Builder> {
    public static final ProtoAdapter<ReceiveCancelLink> ADAPTER = new Adapter();
    /**
     * Never applied by the code here, so an absent userId decodes to null.
     */
    public static final String DEFAULT_USERID = "";
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.lanritia.linkcore.im.impb.bean.Linker#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 1
    )
    public final List<Linker> waitUserList;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String userId;

    public ReceiveCancelLink(List<Linker> waitUserList, String userId) {
        this(waitUserList, userId, ByteString.EMPTY);
    }

    public ReceiveCancelLink(List<Linker> waitUserList, String userId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list becomes an unmodifiable copy, while userId is kept as passed, null allowed.
        this.waitUserList = Internal.immutableCopyOf("waitUserList", waitUserList);
        this.userId = userId;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof ReceiveCancelLink)) {
            return false;
        } else {
            ReceiveCancelLink o = (ReceiveCancelLink)other;
            // Unknown fields are compared first, then the list in element order, then userId with
            // null-safe Internal.equals.
            return this.unknownFields().equals(o.unknownFields()) && this.waitUserList.equals(o.waitUserList) && Internal.equals(this.userId, o.userId);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.waitUserList.hashCode();
            // Here the list hash comes before the userId hash: ((unknownHash * 37) + listHash) *
            // 37 + (userIdHash or 0). So the value differs from ReceiveApplyLink's for the same
            // data.
            result = result * 37 + (this.userId != null ? this.userId.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.waitUserList.isEmpty()) {
            builder.append(", waitUserList=");
            builder.append(this.waitUserList);
        }
        if (this.userId != null) {
            builder.append(", userId=");
            builder.append(this.userId);
        }
        // Each printed field starts with ", ", and the first two characters become
        // "ReceiveCancelLink{". A message with only userId "u" prints ReceiveCancelLink{userId=u}.
        return builder.replace(0, 2, "ReceiveCancelLink{").append('}').toString();
    }

    public ReceiveCancelLink.Builder newBuilder() {
        ReceiveCancelLink.Builder builder = new ReceiveCancelLink.Builder();
        // The builder gets its own mutable list, so changing it leaves this message as it was.
        builder.waitUserList = Internal.copyOf("waitUserList", this.waitUserList);
        builder.userId = this.userId;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ReceiveCancelLink, Builder> {
        /**
         * Filled in place by decode or callers; build() takes an unmodifiable copy of it.
         */
        public List<Linker> waitUserList = Internal.newMutableList();
        public String userId;

        public Builder() {
        }

        /**
         * Returns the builder for chaining, and accepts null to leave the field absent.
         */
        public ReceiveCancelLink.Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ReceiveCancelLink build() {
            return new ReceiveCancelLink(this.waitUserList, this.userId, super.buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<ReceiveCancelLink> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ReceiveCancelLink.class);
        }

        public int encodedSize(ReceiveCancelLink value) {
            // The list part counts one tagged, length-prefixed entry per Linker; the tag-2 string
            // adds nothing when userId is null. Then the unknown bytes are added.
            return Linker.ADAPTER.asRepeated().encodedSizeWithTag(1, value.waitUserList) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.userId) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ReceiveCancelLink value) throws IOException {
            Linker.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.waitUserList);
            // The list goes on tag 1 and userId on tag 2, in that order, and any unknown bytes
            // follow.
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId);
            writer.writeBytes(value.unknownFields());
        }

        public ReceiveCancelLink decode(ProtoReader reader) throws IOException {
            ReceiveCancelLink.Builder builder = new ReceiveCancelLink.Builder();
            long token = reader.beginMessage();

            while (true) {
                // Runs until nextTag gives -1. Each tag-1 entry appends a Linker in wire order,
                // and the last tag-2 value read becomes userId.
                for(int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
                    switch(tag) {
                        case 1:
                            builder.waitUserList.add(Linker.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.setUserId(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Other tags are read by wire type and kept as unknown fields, not
                            // discarded.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                // Closes the message scope opened by beginMessage once every tag is consumed.
                reader.endMessage(token);
                return builder.build();
            }
        }

        public ReceiveCancelLink redact(ReceiveCancelLink value) {
            ReceiveCancelLink.Builder builder = value.newBuilder();
            // Each Linker is replaced by its redacted form, and unknown fields are then cleared.
            Internal.redactElements(builder.waitUserList, Linker.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
