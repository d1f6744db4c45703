/*
 * Defines the Wire protocol-buffer message SauthMessage and its nested LinkAuth message, each with
 * its own ProtoAdapter and Builder. Encoding goes through SauthAdapter.encode, which writes each
 * field under its tag and then appends any kept unknown fields. Decoding goes through
 * SauthAdapter.decode, which feeds each tag into a SauthBuilder and ends with build(), so required
 * fields are checked only at that point. A nested LinkAuth passes through LinkAuth.ADAPTER the
 * same way. Getters map null fields to the DEFAULT_ constants, while equals, hashCode and toString
 * read the raw fields.
 */
package app.im.proto2;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Immutable message: all fields are final and set once in the constructor, and changes are made by
 * copying through newBuilder() and building a new instance.
 */
public final class SauthMessage extends Message<SauthMessage, SauthMessage.SauthBuilder> {
    /**
     * Declared first among the statics, so it is already set by the time any constructor passes it
     * to the Message superclass.
     */
    public static final ProtoAdapter<SauthMessage> ADAPTER = new SauthAdapter();

    public static final Integer DEFAULT_CLIENTVERSION = 0;

    public static final String DEFAULT_DEVICEID = "";

    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_ROOMID = "";

    public static final String DEFAULT_CLIENT = "";

    public static final String DEFAULT_UA = "";

    public static final String DEFAULT_SRC = "";

    /**
     * Aliases DEFAULT_CLIENTVERSION, so both defaults are 0 and changing that constant changes
     * this one as well.
     */
    public static final Integer DEFAULT_NETTYPE = DEFAULT_CLIENTVERSION;

    public static final String DEFAULT_MSGID = "";

    public static final Long DEFAULT_MSG_TIME = 0L;

    private static final long serialVersionUID = 0L;

    /**
     * Required fields use tags 1, 2, 3, 4, 7 and 8; tags 5 and 6 have no field here, so decode
     * keeps them as unknown fields.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final String msgid;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final Long msg_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final String appId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 4
    )
    public final String token;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 7
    )
    public final String userId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
            tag = 8
    )
    public final String roomId;

    /**
     * Fields from tag 9 upward are optional and may be null; the adapter writes nothing for a null
     * field.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    public final String client;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 10
    )
    public final Integer clientVersion;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String deviceId;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String ua;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    public final String src;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 14
    )
    public final Integer netType;

    /**
     * Nested message, sized, written, read and redacted through LinkAuth.ADAPTER rather than one
     * of the scalar adapters.
     */
    @WireField(
            adapter = "com.lanritia.im.live.im.connector.bean.UpProtos.Sauth$LinkAuth#ADAPTER",
            tag = 15
    )
    public final LinkAuth linkAuth;

    /**
     * Convenience constructor that starts with no unknown fields. Neither constructor checks for
     * nulls; only SauthBuilder.build() rejects a missing required field.
     */
    public SauthMessage(String msgid, Long msg_time, String appId, String token, String userId, String roomId, String client, Integer clientVersion, String deviceId, String ua, String src, Integer netType, LinkAuth linkAuth) {
        this(msgid, msg_time, appId, token, userId, roomId, client, clientVersion, deviceId, ua, src, netType, linkAuth, ByteString.EMPTY);
    }

    public SauthMessage(String msgid, Long msg_time, String appId, String token, String userId, String roomId, String client, Integer clientVersion, String deviceId, String ua, String src, Integer netType, LinkAuth linkAuth, ByteString unknownFields) {
        // The superclass stores the adapter and unknown fields that unknownFields(), encoding and
        // hashCode use.
        super(ADAPTER, unknownFields);
        this.msgid = msgid;
        this.msg_time = msg_time;
        this.appId = appId;
        this.token = token;
        this.userId = userId;
        this.roomId = roomId;
        this.client = client;
        this.clientVersion = clientVersion;
        this.deviceId = deviceId;
        this.ua = ua;
        this.src = src;
        this.netType = netType;
        this.linkAuth = linkAuth;
    }

    /**
     * Getters return the DEFAULT_ constant when the field is null, so callers never see null for
     * string or numeric fields.
     */
    public String getAppId() {
        return appId == null ? DEFAULT_APPID : appId;
    }

    public String getClient() {
        return client == null ? DEFAULT_CLIENT : client;
    }

    /**
     * Unboxes to a primitive, using the default of 0 when the field is absent.
     */
    public int getClientVersion() {
        return clientVersion == null ? DEFAULT_CLIENTVERSION : clientVersion;
    }

    public String getDeviceId() {
        return deviceId == null ? DEFAULT_DEVICEID : deviceId;
    }

    /**
     * Unlike the other getters, this returns null when no LinkAuth is present, so callers must
     * check for it.
     */
    public LinkAuth getLinkAuth() {
        return linkAuth;
    }

    /**
     * Returns a primitive long, so an absent msg_time and an explicit 0 look the same to the
     * caller.
     */
    public long getMsgTime() {
        return msg_time == null ? DEFAULT_MSG_TIME : msg_time;
    }

    public String getMsgid() {
        return msgid == null ? DEFAULT_MSGID : msgid;
    }

    public int getNetType() {
        return netType == null ? DEFAULT_NETTYPE : netType;
    }

    public String getRoomId() {
        return roomId == null ? DEFAULT_ROOMID : roomId;
    }

    public String getSrc() {
        return src == null ? DEFAULT_SRC : src;
    }

    public String getToken() {
        return token == null ? DEFAULT_TOKEN : token;
    }

    public String getUa() {
        return ua == null ? DEFAULT_UA : ua;
    }

    public String getUserId() {
        return userId == null ? DEFAULT_USERID : userId;
    }

    /**
     * Value equality over unknown fields and all thirteen declared fields.
     */
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SauthMessage)) {
            return false;
        } else {
            SauthMessage o = (SauthMessage)other;
            // Required fields are compared with a plain equals call, which assumes they are
            // non-null as build() guarantees; optional fields go through Internal.equals, which
            // also accepts nulls.
            return this.unknownFields().equals(o.unknownFields()) && this.msgid.equals(o.msgid) && this.msg_time.equals(o.msg_time) && this.appId.equals(o.appId) && this.token.equals(o.token) && this.userId.equals(o.userId) && this.roomId.equals(o.roomId) && Internal.equals(this.client, o.client) && Internal.equals(this.clientVersion, o.clientVersion) && Internal.equals(this.deviceId, o.deviceId) && Internal.equals(this.ua, o.ua) && Internal.equals(this.src, o.src) && Internal.equals(this.netType, o.netType) && Internal.equals(this.linkAuth, o.linkAuth);
        }
    }

    /**
     * Caches the result in the superclass's hashCode field, where 0 means "not yet computed", so a
     * hash that really is 0 gets recomputed on each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running total by 37 and adds the next field's hash, so for
            // example a running value of 1 followed by a field hash of 2 gives 39. int overflow
            // wraps around and is harmless here.
            result = result * 37 + this.msgid.hashCode();
            result = result * 37 + this.msg_time.hashCode();
            result = result * 37 + this.appId.hashCode();
            result = result * 37 + this.token.hashCode();
            result = result * 37 + this.userId.hashCode();
            result = result * 37 + this.roomId.hashCode();
            // A null optional field adds 0, keeping the hash in step with equals treating two
            // nulls as equal.
            result = result * 37 + (this.client != null ? this.client.hashCode() : 0);
            result = result * 37 + (this.clientVersion != null ? this.clientVersion.hashCode() : 0);
            result = result * 37 + (this.deviceId != null ? this.deviceId.hashCode() : 0);
            result = result * 37 + (this.ua != null ? this.ua.hashCode() : 0);
            result = result * 37 + (this.src != null ? this.src.hashCode() : 0);
            result = result * 37 + (this.netType != null ? this.netType.hashCode() : 0);
            result = result * 37 + (this.linkAuth != null ? this.linkAuth.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * Builds ", name=value" pairs and prints optional fields only when they are non-null.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", msgid=");
        builder.append(this.msgid);
        builder.append(", msg_time=");
        builder.append(this.msg_time);
        builder.append(", appId=");
        builder.append(this.appId);
        builder.append(", token=");
        builder.append(this.token);
        builder.append(", userId=");
        builder.append(this.userId);
        builder.append(", roomId=");
        builder.append(this.roomId);
        if (this.client != null) {
            builder.append(", client=");
            builder.append(this.client);
        }

        if (this.clientVersion != null) {
            builder.append(", clientVersion=");
            builder.append(this.clientVersion);
        }

        if (this.deviceId != null) {
            builder.append(", deviceId=");
            builder.append(this.deviceId);
        }

        if (this.ua != null) {
            builder.append(", ua=");
            builder.append(this.ua);
        }

        if (this.src != null) {
            builder.append(", src=");
            builder.append(this.src);
        }

        if (this.netType != null) {
            builder.append(", netType=");
            builder.append(this.netType);
        }

        if (this.linkAuth != null) {
            builder.append(", linkAuth=");
            builder.append(this.linkAuth);
        }

        // Swaps the leading ", " for the prefix, so msgid "m" and msg_time 5 come out as
        // "Sauth{msgid=m, msg_time=5, ...}". The prefix is "Sauth", not the class name.
        return builder.replace(0, 2, "Sauth{").append('}').toString();
    }

    /**
     * Copies every field and the unknown fields into a fresh builder; the same LinkAuth instance
     * is shared, not copied.
     */
    public SauthBuilder newBuilder() {
        SauthBuilder builder = new SauthBuilder();
        builder.msgid = this.msgid;
        // The builder names this field msgTime, while the message names it msg_time.
        builder.msgTime = this.msg_time;
        builder.appId = this.appId;
        builder.token = this.token;
        builder.userId = this.userId;
        builder.roomId = this.roomId;
        builder.client = this.client;
        builder.clientVersion = this.clientVersion;
        builder.deviceId = this.deviceId;
        builder.ua = this.ua;
        builder.src = this.src;
        builder.netType = this.netType;
        builder.linkAuth = this.linkAuth;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Converts between SauthMessage and the protobuf wire format; encodedSize and encode must list
     * the same tags with the same adapters, or length prefixes will not match the bytes written.
     */
    public static final class SauthAdapter extends ProtoAdapter<SauthMessage> {
        public SauthAdapter() {
            // LENGTH_DELIMITED means that, when nested in another message, this one is written
            // with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, SauthMessage.class);
        }

        public int encodedSize(SauthMessage value) {
            // A null field adds 0 bytes under Wire's encodedSizeWithTag, and the unknown-field
            // bytes are counted as they are, since encode writes them unchanged.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msgid) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.msg_time) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.appId) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.token) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.userId) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.roomId) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.client) + ProtoAdapter.INT32.encodedSizeWithTag(10, value.clientVersion) + ProtoAdapter.STRING.encodedSizeWithTag(11, value.deviceId) + ProtoAdapter.STRING.encodedSizeWithTag(12, value.ua) + ProtoAdapter.STRING.encodedSizeWithTag(13, value.src) + ProtoAdapter.INT32.encodedSizeWithTag(14, value.netType) + LinkAuth.ADAPTER.encodedSizeWithTag(15, value.linkAuth) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SauthMessage value) throws IOException {
            // Fields are written in ascending tag order. Nulls are skipped, so encoding a message
            // from the public constructor can leave out a required field.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msgid);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.msg_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.appId);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.token);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.userId);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.roomId);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.client);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.clientVersion);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.deviceId);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.ua);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.src);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.netType);
            LinkAuth.ADAPTER.encodeWithTag(writer, 15, value.linkAuth);
            // Unknown fields kept from an earlier decode go last, so tags this class does not know
            // still survive a decode and re-encode.
            writer.writeBytes(value.unknownFields());
        }

        public SauthMessage decode(ProtoReader reader) throws IOException {
            SauthBuilder builder = new SauthBuilder();
            // This local token is the ProtoReader's handle for the message being read and is
            // unrelated to the token field. It must be passed back to endMessage.
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag;
                    // nextTag() returns -1 at the end of this message's bytes, which is the only
                    // way out of the loops.
                    if ((tag = reader.nextTag()) != -1) {
                        FieldEncoding fieldEncoding;
                        switch(tag) {
                            case 1:
                                // Setters overwrite, so if a tag repeats, the last value read
                                // wins; for tag 15 the later LinkAuth replaces the earlier one
                                // instead of being merged with it.
                                builder.setMsgid(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 2:
                                builder.setMsgTime(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 3:
                                builder.setAppId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 4:
                                builder.setToken(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 5:
                            case 6:
                            default:
                                // Tags 5, 6 and any unrecognized tag are read by the raw adapter
                                // for their wire type and stored as unknown fields, which lets
                                // encode write them back.
                                fieldEncoding = reader.peekFieldEncoding();
                                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                                break;
                            case 7:
                                builder.setUserId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 8:
                                builder.setRoomId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 9:
                                builder.setClient(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 10:
                                builder.setClientVersion(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 11:
                                builder.setDeviceId(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 12:
                                builder.setUa(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 13:
                                builder.setSrc(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 14:
                                builder.setNetType(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 15:
                                // Last case with no break; control simply leaves the switch.
                                builder.setLinkAuth(LinkAuth.ADAPTER.decode(reader));
                        }
                    } else {
                        // Closes the message scope before building. build() throws if any of the
                        // six required tags was never seen.
                        reader.endMessage(token);
                        return builder.build();
                    }
                }
            }
        }

        /**
         * Produces a copy for logging or display: the nested LinkAuth is redacted in turn and
         * unknown fields are dropped. No field is marked as redacted, so every declared value
         * stays as it was.
         */
        public SauthMessage redact(SauthMessage value) {
            SauthBuilder builder = value.newBuilder();
            // A null LinkAuth is left as it is, because redact would need a value.
            if (builder.linkAuth != null) {
                builder.linkAuth = LinkAuth.ADAPTER.redact(builder.linkAuth);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder with public fields that decode and newBuilder write to directly; nothing is
     * checked until build().
     */
    public static final class SauthBuilder extends com.squareup.wire.Message.Builder<SauthMessage, SauthBuilder> {
        public String msgid;
        public Long msgTime;
        public String appId;
        public String token;
        public String userId;
        public String roomId;
        public String client;
        public Integer clientVersion;
        public String deviceId;
        public String ua;
        public String src;
        public Integer netType;
        public LinkAuth linkAuth;

        public SauthBuilder() {
        }

        /**
         * Each setter stores its argument, null included, and returns this so calls can be
         * chained.
         */
        public SauthBuilder setMsgid(String msgid) {
            this.msgid = msgid;
            return this;
        }

        public SauthBuilder setMsgTime(Long msgTime) {
            this.msgTime = msgTime;
            return this;
        }

        public SauthBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public SauthBuilder setToken(String token) {
            this.token = token;
            return this;
        }

        public SauthBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public SauthBuilder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public SauthBuilder setClient(String client) {
            this.client = client;
            return this;
        }

        public SauthBuilder setClientVersion(Integer clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public SauthBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public SauthBuilder setUa(String ua) {
            this.ua = ua;
            return this;
        }

        public SauthBuilder setSrc(String src) {
            this.src = src;
            return this;
        }

        public SauthBuilder setNetType(Integer netType) {
            this.netType = netType;
            return this;
        }

        public SauthBuilder setLinkAuth(LinkAuth linkAuth) {
            this.linkAuth = linkAuth;
            return this;
        }

        /**
         * Only the six required fields are checked; optional ones may stay null. A successful
         * build also takes the builder's unknown fields along.
         */
        public SauthMessage build() {
            if (this.msgid != null && this.msgTime != null && this.appId != null && this.token != null && this.userId != null && this.roomId != null) {
                return new SauthMessage(this.msgid, this.msgTime, this.appId, this.token, this.userId, this.roomId, this.client, this.clientVersion, this.deviceId, this.ua, this.src, this.netType, this.linkAuth, this.buildUnknownFields());
            } else {
                // Throws an exception naming whichever of the six paired fields are null.
                throw Internal.missingRequiredFields(this.msgid, "msgid", this.msgTime, "msg_time", this.appId, "appId", this.token, "token", this.userId, "userId", this.roomId, "roomId");
            }
        }
    }

    /**
     * Nested message whose three string fields are all required; it follows the same adapter and
     * builder pattern as SauthMessage.
     */
    public static final class LinkAuth extends com.squareup.wire.Message<LinkAuth, LinkAuth.LinkAuthBuilder> {
        public static final String DEFAULT_LINKBUSINESSID = "";

        public static final String DEFAULT_LINKCHANNELID = "";

        public static final String DEFAULT_LINKSESSION = "";

        private static final long serialVersionUID = 0L;

        public static final ProtoAdapter<LinkAuth> ADAPTER = new LinkAuth.LinkAuthAdapter();

        @WireField(
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REQUIRED,
                tag = 1
        )
        public final String linkChannelId;

        @WireField(
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REQUIRED,
                tag = 2
        )
        public final String linkSession;

        @WireField(
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REQUIRED,
                tag = 3
        )
        public final String linkBusinessId;

        public LinkAuth(String linkChannelId, String linkSession, String linkBusinessId) {
            this(linkChannelId, linkSession, linkBusinessId, ByteString.EMPTY);
        }

        public LinkAuth(String linkChannelId, String linkSession, String linkBusinessId, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.linkChannelId = linkChannelId;
            this.linkSession = linkSession;
            this.linkBusinessId = linkBusinessId;
        }

        /**
         * A null field falls back to a literal equal to the matching DEFAULT_ constant.
         */
        public String getLinkBusinessId() {
            return this.linkBusinessId == null ? "" : this.linkBusinessId;
        }

        public String getLinkChannelId() {
            return this.linkChannelId == null ? "" : this.linkChannelId;
        }

        public String getLinkSession() {
            return this.linkSession == null ? "" : this.linkSession;
        }

        public boolean equals(Object other) {
            if (other == this) {
                return true;
            } else if (!(other instanceof LinkAuth)) {
                return false;
            } else {
                LinkAuth o = (LinkAuth)other;
                // All three fields are compared with plain equals, which relies on
                // LinkAuthBuilder.build() having rejected nulls.
                return this.unknownFields().equals(o.unknownFields()) && this.linkChannelId.equals(o.linkChannelId) && this.linkSession.equals(o.linkSession) && this.linkBusinessId.equals(o.linkBusinessId);
            }
        }

        /**
         * Same 37-multiplier folding and 0-means-uncached rule as SauthMessage.hashCode, so with
         * unknown-field hash u and field hashes a, b, c the result is ((u*37+a)*37+b)*37+c.
         */
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = this.unknownFields().hashCode();
                result = result * 37 + this.linkChannelId.hashCode();
                result = result * 37 + this.linkSession.hashCode();
                result = result * 37 + this.linkBusinessId.hashCode();
                this.hashCode = result;
            }

            return result;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(", linkChannelId=");
            builder.append(this.linkChannelId);
            builder.append(", linkSession=");
            builder.append(this.linkSession);
            builder.append(", linkBusinessId=");
            builder.append(this.linkBusinessId);
            // With values c, s and b this prints "LinkAuth{linkChannelId=c, linkSession=s,
            // linkBusinessId=b}".
            return builder.replace(0, 2, "LinkAuth{").append('}').toString();
        }

        /**
         * Copies the three fields and the unknown fields, so building again right away gives an
         * equal message.
         */
        public LinkAuth.LinkAuthBuilder newBuilder() {
            LinkAuth.LinkAuthBuilder builder = new LinkAuth.LinkAuthBuilder();
            builder.linkChannelId = this.linkChannelId;
            builder.linkSession = this.linkSession;
            builder.linkBusinessId = this.linkBusinessId;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        public static final class LinkAuthAdapter extends ProtoAdapter<LinkAuth> {
            public LinkAuthAdapter() {
                super(FieldEncoding.LENGTH_DELIMITED, LinkAuth.class);
            }

            public int encodedSize(LinkAuth value) {
                // Must match encode below field for field, because SauthAdapter sizes a nested
                // LinkAuth with this.
                return STRING.encodedSizeWithTag(1, value.linkChannelId) + STRING.encodedSizeWithTag(2, value.linkSession) + STRING.encodedSizeWithTag(3, value.linkBusinessId) + value.unknownFields().size();
            }

            public void encode(ProtoWriter writer, LinkAuth value) throws IOException {
                // Written in tag order 1 to 3, followed by the kept unknown fields.
                STRING.encodeWithTag(writer, 1, value.linkChannelId);
                STRING.encodeWithTag(writer, 2, value.linkSession);
                STRING.encodeWithTag(writer, 3, value.linkBusinessId);
                writer.writeBytes(value.unknownFields());
            }

            /**
             * Same read loop as SauthAdapter.decode: recognized tags go to setters, everything
             * else is kept as unknown fields, and it stops when nextTag() returns -1.
             */
            public LinkAuth decode(ProtoReader reader) throws IOException {
                LinkAuth.LinkAuthBuilder builder = new LinkAuth.LinkAuthBuilder();
                long token = reader.beginMessage();

                while(true) {
                    int tag;
                    if ((tag = reader.nextTag()) != -1) {
                        switch(tag) {
                            case 1:
                                builder.setLinkChannelId(STRING.decode(reader));
                                break;
                            case 2:
                                builder.setLinkSession(STRING.decode(reader));
                                break;
                            case 3:
                                builder.setLinkBusinessId(STRING.decode(reader));
                                break;
                            default:
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                // Keeps a tag this class does not know, together with its wire
                                // type, so encode can write it out again.
                                builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        }
                    } else {
                        reader.endMessage(token);
                        // Throws if any of the three required tags was missing from the input.
                        return builder.build();
                    }
                }
            }

            /**
             * No field is redacted, so this only drops unknown fields; a LinkAuth with none comes
             * back equal to the input.
             */
            public LinkAuth redact(LinkAuth value) {
                LinkAuth.LinkAuthBuilder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }

        /**
         * Builder for LinkAuth; fields stay null until set, and build() requires all three.
         */
        public static final class LinkAuthBuilder extends com.squareup.wire.Message.Builder<LinkAuth, LinkAuth.LinkAuthBuilder> {
            public String linkChannelId;
            public String linkSession;
            public String linkBusinessId;

            public LinkAuthBuilder() {
            }

            public LinkAuth.LinkAuthBuilder setLinkChannelId(String linkChannelId) {
                this.linkChannelId = linkChannelId;
                return this;
            }

            public LinkAuth.LinkAuthBuilder setLinkSession(String linkSession) {
                this.linkSession = linkSession;
                return this;
            }

            public LinkAuth.LinkAuthBuilder setLinkBusinessId(String linkBusinessId) {
                this.linkBusinessId = linkBusinessId;
                return this;
            }

            public LinkAuth build() {
                // All three fields must be non-null; there is no optional field to leave out.
                if (this.linkChannelId != null && this.linkSession != null && this.linkBusinessId != null) {
                    return new LinkAuth(this.linkChannelId, this.linkSession, this.linkBusinessId, this.buildUnknownFields());
                } else {
                    // Names whichever of the three fields are null in the thrown exception.
                    throw Internal.missingRequiredFields(this.linkChannelId, "linkChannelId", this.linkSession, "linkSession", this.linkBusinessId, "linkBusinessId");
                }
            }
        }
    }
}
