/*
 * Holds one picked item's URI, size, MIME type and GIF flag. It is written to and read back from a
 * Parcel by hand.
 */
package com.live.honey.widget.mediapicker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * 媒体选择结果，可通过 Parcel 传递。
 */
data class AppMediaResult(
    val originalUri: Uri,
    val fileSize: Long,
    val mimeType: String,
    val isGif: Boolean
) : Parcelable {

    /**
     * The write order must match createFromParcel field for field. The Boolean is stored as an
     * Int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originalUri, flags)
        dest.writeLong(fileSize)
        dest.writeString(mimeType)
        dest.writeInt(if (isGif) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppMediaResult> {
            // Fields are read in write order. The !! calls throw if the URI or the MIME string
            // comes back null.
            override fun createFromParcel(parcel: Parcel) = AppMediaResult(
                originalUri = parcel.readParcelable(AppMediaResult::class.java.classLoader)!!,
                fileSize = parcel.readLong(),
                mimeType = parcel.readString()!!,
                isGif = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<AppMediaResult>(size)
        }
    }
}
