/*
 * Carries an id and text pair through an Android Parcel, writing the id first and the text second
 * and reading them back in that same order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class NeedDubText(
    val id: Int,
    val text: String
) : Parcelable {
    /**
     * The reads must mirror writeToParcel's order. A null string in the parcel throws here because
     * text is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NeedDubText> {
        override fun createFromParcel(parcel: Parcel): NeedDubText {
            return NeedDubText(parcel)
        }

        override fun newArray(size: Int): Array<NeedDubText?> {
            return arrayOfNulls(size)
        }
    }
}
