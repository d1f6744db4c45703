/*
 * Holds a guild record of active days, company name, role description and level, and writes it to
 * and rebuilds it from an Android Parcel.
 */
package com.live.honey.bean.guild

import android.os.Parcel
import android.os.Parcelable

data class GuildInfo(
        val activeDays: Int,
        val companyName: String? = null,
        val roleDesc: String? = null,
        val level: Int = 0
) : Parcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field, which Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GuildInfo> = Creator()
    }

    class Creator : Parcelable.Creator<GuildInfo> {
        override fun createFromParcel(parcel: Parcel): GuildInfo {
            // Reads int, string, string, int in the same order writeToParcel writes them; changing
            // one order without the other puts values in the wrong fields.
            return GuildInfo(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<GuildInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.activeDays)
        dest.writeString(this.companyName)
        dest.writeString(this.roleDesc)
        dest.writeInt(this.level)
    }
}
