/*
 * Holds a title and a url as a pair of strings and carries them through Parcel.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class Example(
    val title: String,
    val url: String,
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
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Example> {
            override fun createFromParcel(parcel: Parcel) = Example(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Example?>(size)
        }
    }
}
