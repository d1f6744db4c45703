/*
 * Represents a protobuf message on the Wire runtime that carries a repeated list of Linker entries
 * at tag 1 and a single string user id at tag 2. Instances are immutable. newBuilder() copies
 * their values into a mutable Builder, and Builder.build() turns the builder back into a message
 * through the three-argument constructor. The nested Adapter writes the list, then the user id,
 * then any unknown-field bytes. Its decode loop feeds each incoming tag into a fresh Builder until
 * the reader reports the end of the message.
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
import java.util.List;

public final class ReceiveConfirmLink extends Message<ReceiveConfirmLink, ReceiveConfirmLink.Builder> {
   public static final ProtoAdapter<ReceiveConfirmLink> ADAPTER = new ReceiveConfirmLink.Adapter();
   private static final long serialVersionUID = 0L;
   public static final String DEFAULT_USERID = "";
   @WireField(
      tag = 1,
      adapter = "com.lanritia.linkcore.im.impb.bean.Linker#ADAPTER",
      label = WireField.Label.REPEATED
   )
   public final List<Linker> waitUserList;
   @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
   )
   public final String userId;

   public ReceiveConfirmLink(List<Linker> waitUserList, String userId) {
      this(waitUserList, userId, ByteString.EMPTY);
   }

   /**
    * Both public constructors end here. unknownFields holds the raw bytes of tags this class does
    * not model, so they survive a decode followed by an encode.
    */
   public ReceiveConfirmLink(List<Linker> waitUserList, String userId, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.waitUserList = Internal.immutableCopyOf("waitUserList", waitUserList);
      this.userId = userId;
   }

   @Override
   public ReceiveConfirmLink.Builder newBuilder() {
      ReceiveConfirmLink.Builder builder = new ReceiveConfirmLink.Builder();
      // The builder gets its own list through Internal.copyOf, so appending to
      // builder.waitUserList does not change this instance.
      builder.waitUserList = Internal.copyOf("waitUserList", this.waitUserList);
      builder.userId = this.userId;
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(!(other instanceof ReceiveConfirmLink)) {
         return false;
      } else {
         ReceiveConfirmLink o = (ReceiveConfirmLink)other;
         // Unknown bytes count toward equality: two messages with the same list and user id but
         // different unrecognized fields are not equal.
         return this.unknownFields().equals(o.unknownFields()) && this.waitUserList.equals(o.waitUserList) && Internal.equals(this.userId, o.userId);
      }
   }

   @Override
   public int hashCode() {
      // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
      // message whose hash really is 0 is recomputed on every call.
      int result = this.hashCode;
      if(result == 0) {
         result = this.unknownFields().hashCode();
         // Parts are combined with factor 37 in a fixed order (unknown fields, list, user id), and
         // a null userId contributes 0.
         result = result * 37 + this.waitUserList.hashCode();
         result = result * 37 + (this.userId != null?this.userId.hashCode():0);
         this.hashCode = result;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Each present field is written with a leading ", " so the first two characters can be
      // replaced below. For example, an empty list and userId "u1" give ", userId=u1", which
      // becomes "ReceiveConfirmLink{userId=u1}".
      if(!this.waitUserList.isEmpty()) {
         builder.append(", waitUserList=");
         builder.append(this.waitUserList);
      }

      if(this.userId != null) {
         builder.append(", userId=");
         builder.append(this.userId);
      }

      // Replaces the leading ", " with the message name
      return builder.replace(0, 2, "ReceiveConfirmLink{").append('}').toString();
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ReceiveConfirmLink, ReceiveConfirmLink.Builder> {
      public String userId;
      /**
       * The list starts empty and mutable so decode can append Linker entries to it directly; the
       * builder has no setter for it.
       */
      public List<Linker> waitUserList = Internal.newMutableList();

      public Builder() {
      }

      public ReceiveConfirmLink.Builder setUserId(String userId) {
         this.userId = userId;
         return this;
      }

      @Override
      public ReceiveConfirmLink build() {
         return new ReceiveConfirmLink(this.waitUserList, this.userId, this.buildUnknownFields());
      }
   }

   public static final class Adapter extends ProtoAdapter<ReceiveConfirmLink> {
      public Adapter() {
         super(FieldEncoding.LENGTH_DELIMITED, ReceiveConfirmLink.class);
      }

      @Override
      public int encodedSize(ReceiveConfirmLink value) {
         // The size must count exactly what encode writes: the tag-1 entries, the tag-2 string,
         // then the unknown bytes unchanged.
         return Linker.ADAPTER.asRepeated().encodedSizeWithTag(1, value.waitUserList) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.userId) + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReceiveConfirmLink value) throws IOException {
         Linker.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.waitUserList);
         ProtoAdapter.STRING.encodeWithTag(writer, 2, value.userId);
         writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReceiveConfirmLink decode(ProtoReader reader) throws IOException {
         ReceiveConfirmLink.Builder builder = new ReceiveConfirmLink.Builder();
         long token = reader.beginMessage();

         while(true) {
            int tag = reader.nextTag();
            // -1 marks the end of this message, and endMessage must receive the token from
            // beginMessage before the built message is returned.
            if(tag == -1) {
               reader.endMessage(token);
               return builder.build();
            }

            switch(tag) {
            case 1:
               // Each tag-1 occurrence appends one decoded Linker, so list order follows wire
               // order.
               builder.waitUserList.add(Linker.ADAPTER.decode(reader));
               break;
            case 2:
               // If tag 2 repeats, setUserId overwrites the earlier value, so the last user id
               // read wins.
               builder.setUserId(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Unrecognized tags are read with the raw adapter for their wire encoding and
               // stored on the builder, so encode writes them back.
               FieldEncoding fieldEncoding = reader.peekFieldEncoding();
               Object value = fieldEncoding.rawProtoAdapter().decode(reader);
               builder.addUnknownField(tag, fieldEncoding, value);
            }
         }
      }

      @Override
      public ReceiveConfirmLink redact(ReceiveConfirmLink value) {
         ReceiveConfirmLink.Builder builder = value.newBuilder();
         // Redaction runs Linker's own redaction on each element and drops unknown fields, while
         // userId is kept unchanged.
         Internal.redactElements(builder.waitUserList, Linker.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }
   }
}
