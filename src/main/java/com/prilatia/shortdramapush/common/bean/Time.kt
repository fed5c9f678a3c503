/*
 * Parcelable pair of date and describe strings.
 */
package com.prilatia.shortdramapush.common.bean

import android.os.Parcel
import android.os.Parcelable

data class Time(
    var date: String? = "0",
    var describe: String? = ""
) : Parcelable {
    /**
     * Reads date then describe, in the same order that writeToParcel writes them. Swapping either
     * side breaks round-trips, including inside Detail, which writes these fields right after its
     * presence flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(describe)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Time> {
        override fun createFromParcel(parcel: Parcel): Time {
            return Time(parcel)
        }

        override fun newArray(size: Int): Array<Time?> {
            return arrayOfNulls(size)
        }
    }
}
