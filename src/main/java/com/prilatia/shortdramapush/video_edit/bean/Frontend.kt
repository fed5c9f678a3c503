/*
 * Carries one word with its start time, end time and unit type, and parcels it so that null times
 * stay null rather than becoming 0.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class Frontend(
    var endTime: Long? = 0L,
    val startTime: Long? = 0L,
    val unitType: String? = "",
    val word: String? = "",
) : Parcelable {
    /**
     * A 0/1 flag comes before each time, so a written null reads back as null. The strings are
     * read directly because writeString also records null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (endTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // endTime is a var, so it cannot be smart-cast after the null check and needs !! here.
            parcel.writeLong(endTime!!)
        }
        if (startTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        parcel.writeString(unitType)
        parcel.writeString(word)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Frontend> {
            override fun createFromParcel(parcel: Parcel) = Frontend(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Frontend?>(size)
        }
    }
}
