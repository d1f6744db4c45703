/*
 * Parameters handed to the call page as a Parcelable: call id, remote id, server timestamp,
 * source, description, call type and three flags. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. CREATOR hands that constructor to the platform.
 * caller is a boxed Boolean that can also be null, so it goes through writeValue instead of a
 * byte.
 */
package com.live.honey.bean.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话页参数；caller is true on the side that dialled, calling while the call is connected.
 */
public class VoiceCallParams implements Parcelable {
    public String callId;
    public String remoteId;
    public String serverTimeStamp;
    public String src;
    /**
     * desc has no getter or setter, but it is still parcelled, between src and voiceCallType.
     */
    public String desc;
    public int voiceCallType;
    public Boolean caller;
    public boolean calling;
    public boolean autoAnswer;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getServerTimeStamp() {
        return serverTimeStamp;
    }

    public void setServerTimeStamp(String serverTimeStamp) {
        this.serverTimeStamp = serverTimeStamp;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getVoiceCallType() {
        return voiceCallType;
    }

    public void setVoiceCallType(int voiceCallType) {
        this.voiceCallType = voiceCallType;
    }

    /**
     * Returns the boxed value. Unboxing it into a primitive boolean throws NullPointerException
     * when caller was never set.
     */
    public Boolean isCaller() {
        return caller;
    }

    public void setCaller(Boolean caller) {
        this.caller = caller;
    }

    public boolean isCalling() {
        return calling;
    }

    public void setCalling(boolean calling) {
        this.calling = calling;
    }

    public boolean isAutoAnswer() {
        return autoAnswer;
    }

    public void setAutoAnswer(boolean autoAnswer) {
        this.autoAnswer = autoAnswer;
    }

    public VoiceCallParams() {
    }

    /**
     * Reads in the same order that writeToParcel writes. A new field must go at the same position
     * in both, or every later field is read from the wrong slot.
     */
    protected VoiceCallParams(Parcel in) {
        callId = in.readString();
        remoteId = in.readString();
        serverTimeStamp = in.readString();
        src = in.readString();
        desc = in.readString();
        voiceCallType = in.readInt();
        // readValue gives back null for a null that was written. The class loader argument lets it
        // resolve the Boolean type.
        caller = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        calling = in.readByte() != 0;
        autoAnswer = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callId);
        dest.writeString(remoteId);
        dest.writeString(serverTimeStamp);
        dest.writeString(src);
        dest.writeString(desc);
        dest.writeInt(voiceCallType);
        // writeValue writes a type tag before the value, so a null caller survives the round trip
        // and is not turned into false.
        dest.writeValue(caller);
        dest.writeByte((byte) (calling ? 1 : 0));
        dest.writeByte((byte) (autoAnswer ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<VoiceCallParams> CREATOR = new Creator<VoiceCallParams>() {
        @Override
        public VoiceCallParams createFromParcel(Parcel in) {
            return new VoiceCallParams(in);
        }

        @Override
        public VoiceCallParams[] newArray(int size) {
            return new VoiceCallParams[size];
        }
    };
}
