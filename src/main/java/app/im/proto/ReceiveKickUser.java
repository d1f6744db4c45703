/*
 * Represents a protobuf message on the Wire runtime holding a single string user id at tag 1.
 * newBuilder() moves the immutable message's values into a mutable Builder, and Builder.build()
 * turns them back into a message together with any collected unknown fields. The nested Adapter
 * writes tag 1 and then the unknown bytes. Its decode loop reads tags into a Builder until the
 * reader reports the end, preserving tags it does not recognize.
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

public final class ReceiveKickUser extends Message<ReceiveKickUser, ReceiveKickUser.Builder> {
   public static final ProtoAdapter<ReceiveKickUser> ADAPTER = new ReceiveKickUser.Adapter();
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_USERID = "";
   @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String userId;

   public ReceiveKickUser(String userId) {
      this(userId, ByteString.EMPTY);
   }

   /**
    * This is the constructor every other path ends in. unknownFields is ByteString.EMPTY when the
    * one-argument form is used, and it holds the unrecognized bytes when the message is decoded.
    */
   public ReceiveKickUser(String userId, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.userId = userId;
   }

   @Override
   public ReceiveKickUser.Builder newBuilder() {
      ReceiveKickUser.Builder builder = new ReceiveKickUser.Builder();
      builder.userId = this.userId;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof ReceiveKickUser)) {
         return false;
      } else {
         ReceiveKickUser o = (ReceiveKickUser)other;
         // Equality requires both matching unknown bytes and a matching userId, so an extra
         // unrecognized field is enough to make two messages differ.
         return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.userId, o.userId);
      }
   }

   @Override
   public int hashCode() {
      // A result of 0 in the inherited hashCode field means not yet computed, so it is computed
      // once and stored; if the real hash is 0, it is recomputed every time.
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
      // For example, userId "k9" produces ", userId=k9", and the replace below turns it into
      // "ReceiveKickUser{userId=k9}"; with a null userId the output is "ReceiveKickUser{}".
      if(this.userId != null) {
         builder.append(", userId=");
         builder.append(this.userId);
      }

      // Replaces the leading ", " with the message name
      return builder.replace(0, 2, "ReceiveKickUser{").append('}').toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ReceiveKickUser, ReceiveKickUser.Builder> {
      public String userId;

      public Builder() {
      }

      public ReceiveKickUser.Builder setUserId(String userId) {
         this.userId = userId;
         return this;
      }

      @Override
      public ReceiveKickUser build() {
         return new ReceiveKickUser(this.userId, this.buildUnknownFields());
      }
   }

   public static final class Adapter extends ProtoAdapter<ReceiveKickUser> {
      public Adapter() {
         super(FieldEncoding.LENGTH_DELIMITED, ReceiveKickUser.class);
      }

      @Override
      public int encodedSize(ReceiveKickUser value) {
         // Counts tag 1 plus the unknown bytes, the same parts that encode writes.
         return ProtoAdapter.STRING.encodedSizeWithTag(1, value.userId) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReceiveKickUser value) throws IOException {
         ProtoAdapter.STRING.encodeWithTag(writer, 1, value.userId);
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReceiveKickUser decode(ProtoReader reader) throws IOException {
         ReceiveKickUser.Builder builder = new ReceiveKickUser.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // -1 signals the end of the message; endMessage must get the token from beginMessage
            // before the builder is turned into a message.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            FieldEncoding fieldEncoding;
            Object value;
            switch(tag) {
            case 1:
               // A repeated tag 1 simply overwrites the earlier value, so the final occurrence is
               // the one kept.
               builder.setUserId(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Tags other than 1 are read with the raw adapter for their wire encoding and
               // stored, so they are written back after userId on encode.
               fieldEncoding = reader.peekFieldEncoding();
               value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public ReceiveKickUser redact(ReceiveKickUser value) {
         ReceiveKickUser.Builder builder = value.newBuilder();
         // Only the unknown fields are cleared; userId is carried over unchanged from
         // newBuilder().
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
