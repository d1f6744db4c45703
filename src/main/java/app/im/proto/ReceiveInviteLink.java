/*
 * Represents a protobuf message on the Wire runtime with one string user id at tag 1. The
 * immutable message copies its values into a mutable Builder through newBuilder(), and
 * Builder.build() creates a new instance from them. The nested Adapter encodes the user id
 * followed by any unknown-field bytes. Its decode loop fills a Builder tag by tag until the reader
 * signals the end of the message, and it keeps unrecognized tags so encode writes them out again.
 */
package app.im.proto;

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

public final class ReceiveInviteLink extends Message<ReceiveInviteLink, ReceiveInviteLink.Builder> {
   public static final ProtoAdapter<ReceiveInviteLink> ADAPTER = new ReceiveInviteLink.Adapter();
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_USERID = "";
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String userId;

   public ReceiveInviteLink(String userId) {
      this(userId, ByteString.EMPTY);
   }

   /**
    * The one-argument constructor passes ByteString.EMPTY here, so messages created directly start
    * with no unknown fields.
    */
   public ReceiveInviteLink(String userId, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.userId = userId;
   }

   @Override
   public ReceiveInviteLink.Builder newBuilder() {
      ReceiveInviteLink.Builder builder = new ReceiveInviteLink.Builder();
      builder.userId = this.userId;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof ReceiveInviteLink)) {
         return false;
      } else {
         ReceiveInviteLink o = (ReceiveInviteLink)other;
         // Unknown bytes take part in equality, so two messages with the same userId but different
         // unrecognized fields compare unequal.
         return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.userId, o.userId);
      }
   }

   @Override
   public int hashCode() {
      // The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a
      // hash that truly equals 0 is recomputed on each call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         result = result * 37 + (this.userId != null?this.userId.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // For example, userId "a" yields ", userId=a", and replacing its first two characters gives
      // "ReceiveInviteLink{userId=a}"; a null userId leaves the builder empty and gives
      // "ReceiveInviteLink{}".
      if(this.userId != null) {
         builder.append(", userId=");
         builder.append(this.userId);
      }

      // Replaces the leading ", " with the message name
      return builder.replace(0, 2, "ReceiveInviteLink{").append('}').toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ReceiveInviteLink, ReceiveInviteLink.Builder> {
      public String userId;

      public Builder() {
      }

      public ReceiveInviteLink.Builder setUserId(String userId) {
         this.userId = userId;
         return this;
      }

      @Override
      public ReceiveInviteLink build() {
         return new ReceiveInviteLink(this.userId, this.buildUnknownFields());
      }
   }

   public static final class Adapter extends ProtoAdapter<ReceiveInviteLink> {
      public Adapter() {
         super(FieldEncoding.LENGTH_DELIMITED, ReceiveInviteLink.class);
      }

      @Override
      public int encodedSize(ReceiveInviteLink value) {
         // The size is built from the same two parts that encode writes, in the same order, so the
         // two stay in agreement.
         return ProtoAdapter.STRING.encodedSizeWithTag(1, value.userId) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReceiveInviteLink value) throws IOException {
         ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId);
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReceiveInviteLink decode(ProtoReader reader) throws IOException {
         ReceiveInviteLink.Builder builder = new ReceiveInviteLink.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // -1 means no more fields, and endMessage closes the scope opened by beginMessage
            // before the message is built.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            FieldEncoding fieldEncoding;
            Object value;
            switch(tag) {
            case 1:
               // If tag 1 appears more than once, each setUserId call replaces the previous value,
               // so the last one wins.
               builder.setUserId(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Any other tag is decoded with the raw adapter for its wire encoding and kept as
               // an unknown field.
               fieldEncoding = reader.peekFieldEncoding();
               value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public ReceiveInviteLink redact(ReceiveInviteLink value) {
         ReceiveInviteLink.Builder builder = value.newBuilder();
         // Redaction removes only the unknown fields; the user id passes through unchanged.
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
