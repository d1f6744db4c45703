/*
 * Carries one entrance effect's id, weight, extension, type and image, and moves them through a
 * Parcel. writeToParcel and Creator handle the same five fields in the same order, and CREATOR
 * gives the framework its factory.
 */
package com.live.honey.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 入口特效信息Bean
 */
data class EntranceEffect(
    var effectId: String? = null,
    var weight: Int = 0,
    var effectExt: String? = null,
    var type: String? = null,
    var image: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(effectId)
        dest.writeInt(weight)
        dest.writeString(effectExt)
        dest.writeString(type)
        dest.writeString(image)
    }

    class Creator : Parcelable.Creator<EntranceEffect> {
        /**
         * Named arguments are evaluated in the order they are written here, which matches the
         * write order: effectId, weight, effectExt, type, image.
         */
        override fun createFromParcel(parcel: android.os.Parcel): EntranceEffect {
            return EntranceEffect(
                effectId = parcel.readString(),
                weight = parcel.readInt(),
                effectExt = parcel.readString(),
                type = parcel.readString(),
                image = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EntranceEffect?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntranceEffect> = Creator()
    }
}
