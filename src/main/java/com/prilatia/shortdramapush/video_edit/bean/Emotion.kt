/*
 * Holds a flag and a name as a pair of strings and carries them through Parcel.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class Emotion(
    val flag: String,
    val name: String,
) : Parcelable {
    /**
     * Reads both strings in the order writeToParcel writes them. The !! throws if the parcel holds
     * null where either field belongs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flag)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Emotion> {
            override fun createFromParcel(parcel: Parcel) = Emotion(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Emotion?>(size)
        }
    }
}
