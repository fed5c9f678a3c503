/*
 * Carries four optional Time values across Android Parcels. For time1 to time4 in order,
 * writeToParcel writes a presence int, followed by the Time's own fields when it is present. The
 * Parcel constructor reads back in that same order, so the two must change together or fields
 * shift.
 */
package com.prilatia.shortdramapush.common.bean

import android.os.Parcel
import android.os.Parcelable

data class Detail(
    var time1: Time? = null,
    var time2: Time? = null,
    var time3: Time? = null,
    var time4: Time? = null
): Parcelable {
    // Each time is preceded by a presence flag: 0 for null, 1 for a written value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Time.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(time1, time2, time3, time4).forEach { time ->
            if (time == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                time.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this companion to rebuild a Detail from a Parcel and to size arrays of it.
     */
    companion object CREATOR : Parcelable.Creator<Detail> {
        override fun createFromParcel(parcel: Parcel): Detail {
            return Detail(parcel)
        }

        override fun newArray(size: Int): Array<Detail?> {
            return arrayOfNulls(size)
        }
    }
}
