/*
 * Represents a protobuf message on the Wire runtime that declares no fields, so its whole content
 * is whatever unknown fields arrive with it. The Adapter's decode loop stores every tag as an
 * unknown field in a Builder, and build() wraps those bytes in a new instance. encode writes the
 * same bytes back, which is why encodedSize is simply their length. Equality and the hash depend
 * only on those bytes.
 */
package app.im.proto;

import okio.ByteString;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.EOFException;
import java.io.IOException;

public final class ReceiveDestroyChannel extends Message<ReceiveDestroyChannel, ReceiveDestroyChannel.Builder> {
   public static final ProtoAdapter<ReceiveDestroyChannel> ADAPTER = new ReceiveDestroyChannel.Adapter();
   private static final long serialVersionUID = 0L;

   public ReceiveDestroyChannel() {
      this(ByteString.EMPTY);
   }

   public ReceiveDestroyChannel(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
   }

   @Override
   public ReceiveDestroyChannel.Builder newBuilder() {
      ReceiveDestroyChannel.Builder builder = new ReceiveDestroyChannel.Builder();
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      // With no declared fields, two instances are equal exactly when their unknown-field bytes
      // match, and hashCode follows the same bytes.
      return other == this || other instanceof ReceiveDestroyChannel
            && this.unknownFields().equals(((ReceiveDestroyChannel) other).unknownFields());
   }

   @Override
   public int hashCode() {
      return this.unknownFields().hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The builder is always empty here. StringBuilder.replace clamps the end index to the
      // length, so replace(0, 2, ...) just inserts the name, and the result is always
      // "ReceiveDestroyChannel{}".
      return builder.replace(0, 2, "ReceiveDestroyChannel{").append('}').toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ReceiveDestroyChannel, ReceiveDestroyChannel.Builder> {
      public Builder() {
      }

      @Override
      public ReceiveDestroyChannel build() {
         return new ReceiveDestroyChannel(this.buildUnknownFields());
      }
   }

   public static final class Adapter extends ProtoAdapter<ReceiveDestroyChannel> {
      public Adapter() {
         super(FieldEncoding.LENGTH_DELIMITED, ReceiveDestroyChannel.class);
      }

      @Override
      public int encodedSize(ReceiveDestroyChannel value) {
         return value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReceiveDestroyChannel value) throws IOException {
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReceiveDestroyChannel decode(ProtoReader reader) throws IOException {
         ReceiveDestroyChannel.Builder builder = new ReceiveDestroyChannel.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // -1 ends the message; the token from beginMessage must be handed back to endMessage
            // before building.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            // This message has no fields, so every tag is kept as unknown
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
         }
      }

      @Override
      public ReceiveDestroyChannel redact(ReceiveDestroyChannel value) {
         ReceiveDestroyChannel.Builder builder = value.newBuilder();
         // Clearing the unknown bytes leaves nothing to write, so the redacted instance encodes to
         // zero bytes.
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
