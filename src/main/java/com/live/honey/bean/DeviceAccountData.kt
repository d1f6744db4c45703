/*
 * Holds a device account's profile and session fields as an API bean that can also pass through a
 * Parcel. writeToParcel writes the fields in a fixed order and the nested Creator reads them back
 * in that same order, so both must change together when a field is added. CREATOR is the field
 * Android looks up to rebuild instances.
 */
package com.live.honey.bean

import android.os.Parcel
import android.os.Parcelable
import com.welvavik.core.api.base.BaseApiBean
import java.util.ArrayList

data class DeviceAccountData(
    var uid: String? = null,
    var avatar: String? = null,
    var nickname: String? = null,
    var time: Long = 0,
    var session: String? = null,
    var typeList: MutableList<Int>? = null
) : BaseApiBean(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(avatar)
        dest.writeString(nickname)
        dest.writeLong(time)
        dest.writeString(session)
        // A leading 0/1 marks whether the list is present
        if (typeList == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The count comes before the elements so the reader knows how many ints to read. For
            // [3, 7] the parcel gets 1, 2, 3, 7 after session.
            dest.writeInt(typeList!!.size)
            typeList!!.forEach {
                dest.writeInt(it)
            }
        }
    }

    class Creator : Parcelable.Creator<DeviceAccountData> {
        override fun createFromParcel(parcel: Parcel): DeviceAccountData {
            val uid = parcel.readString()
            val avatar = parcel.readString()
            val nickName = parcel.readString()
            val time = parcel.readLong()
            val session = parcel.readString()
            // Any flag other than 0 means the list is present, which matches the 0 or 1 that
            // writeToParcel writes.
            val typeList = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Int>(size).apply {
                    for (i in 0 until size) {
                        add(parcel.readInt())
                    }
                }
            }
            return DeviceAccountData(
                uid,
                avatar,
                nickName,
                time, session, typeList
            )
        }

        override fun newArray(size: Int): Array<DeviceAccountData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the form the Parcelable mechanism
         * requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceAccountData> = Creator()
    }
}
