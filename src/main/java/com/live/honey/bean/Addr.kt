/*
 * Carries an IM server address and port, hands them out through the ImServerConfig getters, and
 * can be passed between Android components as a Parcelable.
 */
package com.live.honey.bean

import android.os.Parcel
import android.os.Parcelable
import im.protocol.ImServerConfig

data class Addr(
    val im_serveraddr: String?,
    val im_serverport: Int,
) : Parcelable, ImServerConfig {
    override fun getImServerAddr(): String? = im_serveraddr

    override fun getImServerPort(): Int = im_serverport

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(im_serveraddr)
        dest.writeInt(im_serverport)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Addr> {
        override fun createFromParcel(parcel: Parcel): Addr {
            // Reads the fields in the order writeToParcel wrote them, the address string first and
            // then the port; changing one order without the other would misalign the data.
            return Addr(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Addr?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Addr> = Creator()
    }
}
