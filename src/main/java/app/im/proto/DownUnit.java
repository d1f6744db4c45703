/*
 * Models one downstream unit: an id, an int64 time, a DownUnitType, a businessExt string and up to
 * eight payload messages under tags 101 to 108, with Wire conversion to and from protobuf bytes.
 * DownUnitAdapter.decode reads tags into a DownUnitBuilder through its setters, and build() passes
 * every builder field to the long constructor, which stores them as they are. encode, encodedSize,
 * equals, hashCode, toString and redact all go through the same twelve fields, and unknown tags
 * are kept in unknownFields. Nothing here links the value of type to which payload is set, so any
 * mix of payloads, or none, is accepted.
 */
package app.im.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.EOFException;
import java.io.IOException;

public final class DownUnit extends Message<DownUnit, DownUnit.DownUnitBuilder> {
    /**
     * The one codec for this type; the constructor hands it to the Message base class.
     */
    public static final ProtoAdapter<DownUnit> ADAPTER = new DownUnitAdapter();
    public static final String DEFAULT_BUSINESSEXT = "";
    /**
     * Unknown is the constant with value 999999, not one of 1 to 8.
     */
    public static final DownUnitType DEFAULT_TYPE = DownUnitType.Unknown;
    public static final String DEFAULT_MSGID = "";
    public static final Long DEFAULT_MSG_TIME = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared in a different order from their tags; wire order is fixed by encode,
     * which writes tags in ascending order.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String businessExt;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.ReceiveApplyLink#ADAPTER", tag = 101)
    public final ReceiveApplyLink ReceiveApplyLink_;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.ReceiveConfirmLink#ADAPTER", tag = 103)
    public final ReceiveConfirmLink ReceiveConfirmLink_;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.DownCustomMessage#ADAPTER", tag = 108)
    public final DownCustomMessage DownCustomMessage_;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.ReceiveDestroyChannel#ADAPTER", tag = 106)
    public final ReceiveDestroyChannel ReceiveDestroyChannel_;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.LinkProfile#ADAPTER", tag = 104)
    public final LinkProfile LinkProfile_;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.ReceiveCancelLink#ADAPTER", tag = 107)
    public final ReceiveCancelLink ReceiveCancelLink_;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long msg_time;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.ReceiveKickUser#ADAPTER", tag = 105)
    public final ReceiveKickUser ReceiveKickUser_;
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.ReceiveInviteLink#ADAPTER", tag = 102)
    public final ReceiveInviteLink ReceiveInviteLink_;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String msgid;
    /**
     * Holds null when tag 3 was absent or held a number that DownUnitType does not know; such a
     * number is kept in unknownFields.
     */
    @WireField(adapter = "com.lanritia.linkcore.im.impb.bean.DownUnit$Type#ADAPTER", tag = 3)
    public final DownUnitType type;

    public DownUnit(String msgid, Long msgTime, DownUnitType type, String businessExt, ReceiveApplyLink applyLink, ReceiveInviteLink inviteLink, ReceiveConfirmLink confirmLink, LinkProfile linkProfile, ReceiveKickUser kickUser, ReceiveDestroyChannel destroyChannel, ReceiveCancelLink cancelLink, DownCustomMessage customMessage) {
        // Starts with no unknown fields.
        this(msgid, msgTime, type, businessExt, applyLink, inviteLink, confirmLink, linkProfile, kickUser, destroyChannel, cancelLink, customMessage, okio.ByteString.EMPTY);
    }

    public DownUnit(String msgid, Long msgTime, DownUnitType type, String businessExt, ReceiveApplyLink applyLink, ReceiveInviteLink inviteLink, ReceiveConfirmLink confirmLink, LinkProfile linkProfile, ReceiveKickUser kickUser, ReceiveDestroyChannel destroyChannel, ReceiveCancelLink cancelLink, DownCustomMessage customMessage, okio.ByteString byteString) {
        // All fields are stored as given, with no null checks or defaults filled in; any of them
        // may be null.
        super(ADAPTER, byteString);
        this.msgid = msgid;
        this.msg_time = msgTime;
        this.type = type;
        this.businessExt = businessExt;
        this.ReceiveApplyLink_ = applyLink;
        this.ReceiveInviteLink_ = inviteLink;
        this.ReceiveConfirmLink_ = confirmLink;
        this.LinkProfile_ = linkProfile;
        this.ReceiveKickUser_ = kickUser;
        this.ReceiveDestroyChannel_ = destroyChannel;
        this.ReceiveCancelLink_ = cancelLink;
        this.DownCustomMessage_ = customMessage;
    }

    @Override
    public DownUnitBuilder newBuilder() {
        DownUnitBuilder builder = new DownUnitBuilder();
        builder.msgid = msgid;
        builder.msgTime = msg_time;
        builder.type = type;
        builder.businessExt = businessExt;
        builder.applyLink = ReceiveApplyLink_;
        builder.inviteLink = ReceiveInviteLink_;
        builder.confirmLink = ReceiveConfirmLink_;
        builder.linkProfile = LinkProfile_;
        builder.kickUser = ReceiveKickUser_;
        builder.destroyChannel = ReceiveDestroyChannel_;
        builder.cancelLink = ReceiveCancelLink_;
        builder.customMessage = DownCustomMessage_;
        // Unknown fields are carried over so that build() on an unchanged builder gives an equal
        // message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof DownUnit)) {
            return false;
        }
        DownUnit other = (DownUnit) object;
        // Internal.equals treats two nulls as equal, so an absent field only matches another
        // absent field; unknown fields count toward equality.
        return unknownFields().equals(other.unknownFields())
                && Internal.equals(msgid, other.msgid)
                && Internal.equals(msg_time, other.msg_time)
                && Internal.equals(type, other.type)
                && Internal.equals(businessExt, other.businessExt)
                && Internal.equals(ReceiveApplyLink_, other.ReceiveApplyLink_)
                && Internal.equals(ReceiveInviteLink_, other.ReceiveInviteLink_)
                && Internal.equals(ReceiveConfirmLink_, other.ReceiveConfirmLink_)
                && Internal.equals(LinkProfile_, other.LinkProfile_)
                && Internal.equals(ReceiveKickUser_, other.ReceiveKickUser_)
                && Internal.equals(ReceiveDestroyChannel_, other.ReceiveDestroyChannel_)
                && Internal.equals(ReceiveCancelLink_, other.ReceiveCancelLink_)
                && Internal.equals(DownCustomMessage_, other.DownCustomMessage_);
    }

    @Override
    public int hashCode() {
        // The computed value is cached in the inherited hashCode field
        int hashCode = this.hashCode;
        // Zero means not yet computed; a unit whose hash comes out as 0 is recomputed on every
        // call.
        if (hashCode != 0) {
            return hashCode;
        }
        int result = unknownFields().hashCode() * 37;
        String str = msgid;
        // Stays 0 when DownCustomMessage_ is null, which is the last field's share of the hash.
        int i = 0;
        // Folds each field in as hash = hash * 37 + fieldHash, in the order unknownFields, msgid,
        // msg_time, type, businessExt, then tags 101 to 108, with null adding 0. With every field
        // null the result is the unknownFields hash multiplied by 37 twelve times, wrapping on int
        // overflow. Reordering these steps changes every hash.
        int hashCodeVar = 37 * (((result + (str != null ? str.hashCode() : 0)) * 37) + (this.msg_time != null ? this.msg_time.hashCode() : 0));
        DownUnitType downUnitType = type;
        int hashCode1 = (hashCodeVar + (downUnitType != null ? downUnitType.hashCode() : 0)) * 37;
        String str2 = businessExt;
        int hashCode2 = (hashCode1 + (str2 != null ? str2.hashCode() : 0)) * 37;
        ReceiveApplyLink receiveApplyLink = ReceiveApplyLink_;
        int hashCode3 = (hashCode2 + (receiveApplyLink != null ? receiveApplyLink.hashCode() : 0)) * 37;
        ReceiveInviteLink receiveInviteLink = ReceiveInviteLink_;
        int hashCode4 = (hashCode3 + (receiveInviteLink != null ? receiveInviteLink.hashCode() : 0)) * 37;
        ReceiveConfirmLink receiveConfirmLink = ReceiveConfirmLink_;
        int hashCode5 = (hashCode4 + (receiveConfirmLink != null ? receiveConfirmLink.hashCode() : 0)) * 37;
        LinkProfile linkProfile2 = LinkProfile_;
        int hashCode6 = (hashCode5 + (linkProfile2 != null ? linkProfile2.hashCode() : 0)) * 37;
        ReceiveKickUser receiveKickUser = ReceiveKickUser_;
        int hashCode7 = (hashCode6 + (receiveKickUser != null ? receiveKickUser.hashCode() : 0)) * 37;
        ReceiveDestroyChannel receiveDestroyChannel = ReceiveDestroyChannel_;
        int hashCode8 = (hashCode7 + (receiveDestroyChannel != null ? receiveDestroyChannel.hashCode() : 0)) * 37;
        ReceiveCancelLink receiveCancelLink = ReceiveCancelLink_;
        int hashCode9 = (hashCode8 + (receiveCancelLink != null ? receiveCancelLink.hashCode() : 0)) * 37;
        DownCustomMessage downCustomMessage = DownCustomMessage_;
        if (downCustomMessage != null) {
            i = downCustomMessage.hashCode();
        }
        int result2 = hashCode9 + i;
        this.hashCode = result2;
        return result2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only non-null fields are listed, each with a leading ", ".
        if (this.msgid != null) {
            sb.append(", msgid=");
            sb.append(this.msgid);
        }
        if (this.msg_time != null) {
            sb.append(", msg_time=");
            sb.append(this.msg_time);
        }
        if (this.type != null) {
            sb.append(", type=");
            sb.append(this.type);
        }
        if (this.businessExt != null) {
            sb.append(", businessExt=");
            sb.append(this.businessExt);
        }
        if (this.ReceiveApplyLink_ != null) {
            sb.append(", ReceiveApplyLink_=");
            sb.append(this.ReceiveApplyLink_);
        }
        if (this.ReceiveInviteLink_ != null) {
            sb.append(", ReceiveInviteLink_=");
            sb.append(this.ReceiveInviteLink_);
        }
        if (this.ReceiveConfirmLink_ != null) {
            sb.append(", ReceiveConfirmLink_=");
            sb.append(this.ReceiveConfirmLink_);
        }
        if (this.LinkProfile_ != null) {
            sb.append(", LinkProfile_=");
            sb.append(this.LinkProfile_);
        }
        if (this.ReceiveKickUser_ != null) {
            sb.append(", ReceiveKickUser_=");
            sb.append(this.ReceiveKickUser_);
        }
        if (this.ReceiveDestroyChannel_ != null) {
            sb.append(", ReceiveDestroyChannel_=");
            sb.append(this.ReceiveDestroyChannel_);
        }
        if (this.ReceiveCancelLink_ != null) {
            sb.append(", ReceiveCancelLink_=");
            sb.append(this.ReceiveCancelLink_);
        }
        if (this.DownCustomMessage_ != null) {
            sb.append(", DownCustomMessage_=");
            sb.append(this.DownCustomMessage_);
        }
        // Swaps the first ", " for "DownUnit{": msgid "m1" and msg_time 5 give "DownUnit{msgid=m1,
        // msg_time=5}". When every field is null the builder is empty and the result is
        // "DownUnit{}".
        StringBuilder replace = sb.replace(0, 2, "DownUnit{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * The wire numbers of the constants are 1 to 8 and 999999; getValue returns this number and
     * fromValue maps it back.
     */
    public enum DownUnitType implements WireEnum {
        ReceiveApplyLink(1),
        ReceiveInviteLink(2),
        ReceiveConfirmLink(3),
        LinkProfile(4),
        ReceiveKickUser(5),
        ReceiveDestroyChannel(6),
        ReceiveCancelLink(7),
        DownCustomMessage(8),
        Unknown(999999);
        public static final ProtoAdapter<DownUnitType> ADAPTER = new DownUnitTypeAdapter();
        private final int value;

        DownUnitType(int value) {
            this.value = value;
        }

        public static DownUnitType[] allValues() {
            // Builds a new array on every call, so a caller that changes it does not affect later
            // calls.
            return new DownUnitType[]{ReceiveApplyLink, ReceiveInviteLink, ReceiveConfirmLink, LinkProfile, ReceiveKickUser, ReceiveDestroyChannel, ReceiveCancelLink, DownCustomMessage, Unknown};
        }

        // Returns null for values that have no constant
        public static DownUnitType fromValue(int value) {
            // Checked before the switch because 999999 is not one of its cases.
            if (value == 999999) {
                return Unknown;
            }
            switch (value) {
                case 1:
                    return ReceiveApplyLink;
                case 2:
                    return ReceiveInviteLink;
                case 3:
                    return ReceiveConfirmLink;
                case 4:
                    return LinkProfile;
                case 5:
                    return ReceiveKickUser;
                case 6:
                    return ReceiveDestroyChannel;
                case 7:
                    return ReceiveCancelLink;
                case 8:
                    return DownCustomMessage;
                default:
                    // A null result makes EnumAdapter treat the number as unknown, which decode
                    // below catches.
                    return null;
            }
        }

        @Override
        public int getValue() {
            return this.value;
        }

        public static final class DownUnitTypeAdapter extends EnumAdapter<DownUnitType> {
            public DownUnitTypeAdapter() {
                super(DownUnitType.class);
            }

            @Override
            public DownUnitType fromValue(int value) {
                // Delegates to the enum's own mapping, so the numbers 1 to 8 and 999999 decode and
                // all others are reported as not found.
                return DownUnitType.fromValue(value);
            }
        }
    }

    public static final class DownUnitAdapter extends ProtoAdapter<DownUnit> {
        public DownUnitAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DownUnit.class);
        }

        @Override
        public DownUnit decode(ProtoReader reader) throws IOException {
            DownUnitBuilder builder = new DownUnitBuilder();
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 when the message's bytes are used up, which ends the loop and
                // builds the result.
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag != -1) {
                    // Tags 1 to 4 are handled here and tags 101 to 108 in the nested switch. If a
                    // tag repeats, its setter runs again, so the last value read wins.
                    switch (tag) {
                        case 1:
                            builder.setMsgid(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 2:
                            builder.setMsgTime(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            try {
                                builder.setType(DownUnitType.ADAPTER.decode(reader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // A type number with no constant, such as 9, is kept as an unknown
                                // varint under tag 3 instead of failing the decode. type stays
                                // null, and encode later writes the 9 back from unknownFields.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 4:
                            builder.setBusinessExt(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            switch (tag) {
                                case 101:
                                    builder.setReceiveApplyLink(ReceiveApplyLink.ADAPTER.decode(reader));
                                    break;
                                case 102:
                                    builder.setReceiveInviteLink(ReceiveInviteLink.ADAPTER.decode(reader));
                                    break;
                                case 103:
                                    builder.setReceiveConfirmLink(ReceiveConfirmLink.ADAPTER.decode(reader));
                                    break;
                                case 104:
                                    builder.setLinkProfile(LinkProfile.ADAPTER.decode(reader));
                                    break;
                                case 105:
                                    builder.setReceiveKickUser(ReceiveKickUser.ADAPTER.decode(reader));
                                    break;
                                case 106:
                                    builder.setReceiveDestroyChannel(ReceiveDestroyChannel.ADAPTER.decode(reader));
                                    break;
                                case 107:
                                    builder.setReceiveCancelLink(ReceiveCancelLink.ADAPTER.decode(reader));
                                    break;
                                case 108:
                                    builder.setDownCustomMessage(DownCustomMessage.ADAPTER.decode(reader));
                                    break;
                                default:
                                    // Any other tag is read raw with its own wire encoding and
                                    // kept, so a later encode writes it back.
                                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                                    break;
                            }
                    }
                } else {
                    reader.endMessage(token);
                    return builder.build();
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, DownUnit value) throws IOException {
            // encodeWithTag writes nothing for a null value, so absent fields take no bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_time);
            DownUnitType.ADAPTER.encodeWithTag(writer, 3, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.businessExt);
            ReceiveApplyLink.ADAPTER.encodeWithTag(writer, 101, value.ReceiveApplyLink_);
            ReceiveInviteLink.ADAPTER.encodeWithTag(writer, 102, value.ReceiveInviteLink_);
            ReceiveConfirmLink.ADAPTER.encodeWithTag(writer, 103, value.ReceiveConfirmLink_);
            LinkProfile.ADAPTER.encodeWithTag(writer, 104, value.LinkProfile_);
            ReceiveKickUser.ADAPTER.encodeWithTag(writer, 105, value.ReceiveKickUser_);
            ReceiveDestroyChannel.ADAPTER.encodeWithTag(writer, 106, value.ReceiveDestroyChannel_);
            ReceiveCancelLink.ADAPTER.encodeWithTag(writer, 107, value.ReceiveCancelLink_);
            DownCustomMessage.ADAPTER.encodeWithTag(writer, 108, value.DownCustomMessage_);
            // Unknown bytes come last, after all known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(DownUnit value) {
            // Has to add up exactly what encode writes, field for field, or a buffer sized from it
            // will be wrong.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgid)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_time)
                    + DownUnitType.ADAPTER.encodedSizeWithTag(3, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.businessExt)
                    + ReceiveApplyLink.ADAPTER.encodedSizeWithTag(101, value.ReceiveApplyLink_)
                    + ReceiveInviteLink.ADAPTER.encodedSizeWithTag(102, value.ReceiveInviteLink_)
                    + ReceiveConfirmLink.ADAPTER.encodedSizeWithTag(103, value.ReceiveConfirmLink_)
                    + LinkProfile.ADAPTER.encodedSizeWithTag(104, value.LinkProfile_)
                    + ReceiveKickUser.ADAPTER.encodedSizeWithTag(105, value.ReceiveKickUser_)
                    + ReceiveDestroyChannel.ADAPTER.encodedSizeWithTag(106, value.ReceiveDestroyChannel_)
                    + ReceiveCancelLink.ADAPTER.encodedSizeWithTag(107, value.ReceiveCancelLink_)
                    + DownCustomMessage.ADAPTER.encodedSizeWithTag(108, value.DownCustomMessage_)
                    + value.unknownFields().size();
        }

        @Override
        public DownUnit redact(DownUnit value) {
            // msgid, msg_time, type and businessExt are copied unchanged; only the payload
            // messages are redacted.
            DownUnitBuilder builder = value.newBuilder();
            // Each payload is redacted by its own adapter, and only when present, so absent
            // payloads stay null.
            if (builder.applyLink != null) {
                builder.applyLink = ReceiveApplyLink.ADAPTER.redact(builder.applyLink);
            }
            if (builder.inviteLink != null) {
                builder.inviteLink = ReceiveInviteLink.ADAPTER.redact(builder.inviteLink);
            }
            if (builder.confirmLink != null) {
                builder.confirmLink = ReceiveConfirmLink.ADAPTER.redact(builder.confirmLink);
            }
            if (builder.linkProfile != null) {
                builder.linkProfile = LinkProfile.ADAPTER.redact(builder.linkProfile);
            }
            if (builder.kickUser != null) {
                builder.kickUser = ReceiveKickUser.ADAPTER.redact(builder.kickUser);
            }
            if (builder.destroyChannel != null) {
                builder.destroyChannel = ReceiveDestroyChannel.ADAPTER.redact(builder.destroyChannel);
            }
            if (builder.cancelLink != null) {
                builder.cancelLink = ReceiveCancelLink.ADAPTER.redact(builder.cancelLink);
            }
            if (builder.customMessage != null) {
                builder.customMessage = DownCustomMessage.ADAPTER.redact(builder.customMessage);
            }
            // Unknown fields are dropped, including a type number kept there by decode.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Public fields and chainable setters; nothing is required, so build() works with any field
     * left null.
     */
    public static final class DownUnitBuilder extends Message.Builder<DownUnit, DownUnitBuilder> {
        public String businessExt;
        public ReceiveApplyLink applyLink;
        public ReceiveConfirmLink confirmLink;
        public DownCustomMessage customMessage;
        public ReceiveDestroyChannel destroyChannel;
        public LinkProfile linkProfile;
        public ReceiveCancelLink cancelLink;
        /**
         * Copied to the message's msg_time field in build().
         */
        public Long msgTime;
        public ReceiveKickUser kickUser;
        public ReceiveInviteLink inviteLink;
        public String msgid;
        public DownUnitType type;

        public DownUnitBuilder setMsgid(String msgid) {
            this.msgid = msgid;
            return this;
        }

        public DownUnitBuilder setMsgTime(Long msgTime) {
            this.msgTime = msgTime;
            return this;
        }

        public DownUnitBuilder setType(DownUnitType type) {
            this.type = type;
            return this;
        }

        public DownUnitBuilder setBusinessExt(String businessExt) {
            this.businessExt = businessExt;
            return this;
        }

        public DownUnitBuilder setReceiveApplyLink(ReceiveApplyLink applyLink) {
            this.applyLink = applyLink;
            return this;
        }

        public DownUnitBuilder setReceiveInviteLink(ReceiveInviteLink inviteLink) {
            this.inviteLink = inviteLink;
            return this;
        }

        public DownUnitBuilder setReceiveConfirmLink(ReceiveConfirmLink confirmLink) {
            this.confirmLink = confirmLink;
            return this;
        }

        public DownUnitBuilder setLinkProfile(LinkProfile linkProfile) {
            this.linkProfile = linkProfile;
            return this;
        }

        public DownUnitBuilder setReceiveKickUser(ReceiveKickUser kickUser) {
            this.kickUser = kickUser;
            return this;
        }

        public DownUnitBuilder setReceiveDestroyChannel(ReceiveDestroyChannel destroyChannel) {
            this.destroyChannel = destroyChannel;
            return this;
        }

        public DownUnitBuilder setReceiveCancelLink(ReceiveCancelLink cancelLink) {
            this.cancelLink = cancelLink;
            return this;
        }

        public DownUnitBuilder setDownCustomMessage(DownCustomMessage customMessage) {
            this.customMessage = customMessage;
            return this;
        }

        @Override
        public DownUnit build() {
            // Arguments follow the constructor's order, not the order the fields are declared in;
            // swapping two payloads of different types would not compile, but swapping msgid and
            // businessExt would.
            return new DownUnit(this.msgid, this.msgTime, this.type, this.businessExt, this.applyLink, this.inviteLink, this.confirmLink, this.linkProfile, this.kickUser, this.destroyChannel, this.cancelLink, this.customMessage, super.buildUnknownFields());
        }
    }
}
