/*
 * Holds a list of DownUnit messages as repeated field 1 and converts it to and from protobuf bytes
 * with the Wire runtime. DownGroupAdapter.decode fills a DownGroupBuilder, whose build() makes an
 * immutable DownGroup. encode and encodedSize walk the same field and the same unknown bytes, so
 * the size they report matches what is written. Fields with tags other than 1 are kept as unknown
 * fields and written back on encode.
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
import java.util.List;

public final class DownGroup extends Message<DownGroup, DownGroup.DownGroupBuilder> {
    /**
     * The one codec for this type; the Message base class is given it in the constructor, and
     * DownGroup's own fields are written and read only through it.
     */
    public static final ProtoAdapter<DownGroup> ADAPTER = new DownGroupAdapter();
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.DownUnit#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<DownUnit> units;

    public DownGroup(List<DownUnit> units) {
        this(units, okio.ByteString.EMPTY);
    }

    public DownGroup(List<DownUnit> units, okio.ByteString byteString) {
        super(ADAPTER, byteString);
        // Stores an immutable copy, so later changes to the caller's list or to a builder's list
        // do not show through in this message.
        this.units = Internal.immutableCopyOf("units", units);
    }

    @Override
    public DownGroupBuilder newBuilder() {
        DownGroupBuilder builder = new DownGroupBuilder();
        // Gives the builder its own mutable copy of the units, so adding to or removing from
        // builder.units leaves this message unchanged.
        builder.units = Internal.copyOf("units", this.units);
        // Unknown fields are carried over so that build() on an unchanged builder gives a message
        // equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof DownGroup)) {
            return false;
        }
        DownGroup other = (DownGroup) object;
        // Unknown fields count toward equality: two groups with the same units but different
        // unknown bytes are not equal.
        return unknownFields().equals(other.unknownFields())
                && this.units.equals(other.units);
    }

    @Override
    public int hashCode() {
        // The computed value is cached in the inherited hashCode field
        int hashCode = this.hashCode;
        // Zero means not yet computed, so a group whose hash really works out to 0 is recomputed
        // on every call.
        if (hashCode != 0) {
            return hashCode;
        }
        int result = (unknownFields().hashCode() * 37) + this.units.hashCode();
        this.hashCode = result;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!this.units.isEmpty()) {
            sb.append(", units=");
            sb.append(this.units);
        }
        // Drops the leading ", " of the first entry: ", units=[a]" becomes "Group{units=[a]}".
        // With no units the builder is empty and the result is "Group{}".
        StringBuilder replace = sb.replace(0, 2, "Group{");
        replace.append('}');
        return replace.toString();
    }

    public static final class DownGroupAdapter extends ProtoAdapter<DownGroup> {
        public DownGroupAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DownGroup.class);
        }

        @Override
        public DownGroup decode(ProtoReader reader) throws IOException {
            DownGroupBuilder builder = new DownGroupBuilder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // nextTag returns -1 once the message's bytes are used up, which ends the loop.
                if (nextTag != -1) {
                    if (tag != 1) {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Any other tag is read raw with its own wire encoding and kept, so it
                        // survives a later encode.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    } else {
                        // Each tag-1 record adds one unit, so units keep the order they had on the
                        // wire.
                        builder.units.add(DownUnit.ADAPTER.decode(reader));
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, DownGroup value) throws IOException {
            DownUnit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.units);
            // Unknown bytes are written after the known field, as they were captured.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(DownGroup value) {
            // Has to count exactly what encode writes, or a caller that sizes a buffer from it
            // will get a wrong length.
            return DownUnit.ADAPTER.asRepeated().encodedSizeWithTag(1, value.units)
                    + value.unknownFields().size();
        }

        @Override
        public DownGroup redact(DownGroup value) {
            DownGroupBuilder builder = value.newBuilder();
            // Each unit is replaced by its redacted form, using DownUnit's own redaction.
            Internal.redactElements(builder.units, DownUnit.ADAPTER);
            // Unknown fields are dropped in the redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class DownGroupBuilder extends Message.Builder<DownGroup, DownGroupBuilder> {
        /**
         * Starts empty and mutable, so decode can append units one at a time.
         */
        public List<DownUnit> units = Internal.newMutableList();

        @Override
        public DownGroup build() {
            // Passes through the DownGroup constructor, which takes an immutable copy of this
            // list.
            return new DownGroup(this.units, super.buildUnknownFields());
        }
    }
}
