/*
 * Holds one video segment and round-trips it through a Parcel. The segment is a source path,
 * trim-in and trim-out, timeline start and end, and flags for whether it needs processing and
 * whether it is muted. The write order in writeToParcel and the read order in the Parcel
 * constructor must match field for field.
 */
package com.prilatia.shortdramapush.providers.deduplicate_nvs

import android.os.Parcel
import android.os.Parcelable

data class DuplicatesPart(
    val path: String,
    val trimIn: Long,
    val trimOut: Long,
    val startTimeMs: Long,
    val endTimeMs: Long,
    var isNeedDeal: Boolean = true,
    var isMute: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt()!=0,
        parcel.readInt()!=0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
        parcel.writeLong(startTimeMs)
        parcel.writeLong(endTimeMs)
        parcel.writeInt(if(isNeedDeal) 1 else 0)
        parcel.writeInt(if(isMute) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DuplicatesPart> {
        override fun createFromParcel(parcel: Parcel): DuplicatesPart {
            return DuplicatesPart(parcel)
        }

        override fun newArray(size: Int): Array<DuplicatesPart?> {
            return arrayOfNulls(size)
        }
    }
}
