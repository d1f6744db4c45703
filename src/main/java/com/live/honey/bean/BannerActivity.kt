/*
 * Pairs an integer status with an optional description and makes the pair Parcelable so it can be
 * passed between Android components.
 */
package com.live.honey.bean

import android.os.Parcel
import android.os.Parcelable

data class BannerActivity(
    val status: Int = 0,
    val desc: String? = null
): Parcelable {

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(desc)
    }

    class Creator : Parcelable.Creator<BannerActivity> {
        /**
         * Reads status then desc, the order writeToParcel writes them in; a null desc comes back
         * as null.
         */
        override fun createFromParcel(source: Parcel) = BannerActivity(
            source.readInt(),
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<BannerActivity?>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BannerActivity> = Creator()
    }

}
