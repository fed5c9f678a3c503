/*
 * SpeakerXX holds a speaker's id, name and color as nullable strings and is Parcelable, so
 * Narration can embed it inline in its own parcel.
 */
package com.brareto.crosscutting.drama

import android.os.Parcel
import android.os.Parcelable

data class SpeakerXX(
    val id: String? = "",
    var name: String? = "",
    var color: String? = ""
): Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them: id, name, color. Changing one side
     * alone shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpeakerXX> {
        override fun createFromParcel(parcel: Parcel): SpeakerXX {
            return SpeakerXX(parcel)
        }

        override fun newArray(size: Int): Array<SpeakerXX?> {
            return arrayOfNulls(size)
        }
    }
}
