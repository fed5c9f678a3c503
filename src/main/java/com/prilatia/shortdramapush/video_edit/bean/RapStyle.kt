/*
 * Describes one selectable style by icon, numeric id, name and style string, and writes these to a
 * parcel in declaration order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class RapStyle(
    val icon: String,
    val id: Int,
    val name: String,
    val style: String
) : Parcelable {
    /**
     * The !! calls hold because writeToParcel only ever writes these non-null strings. Reads must
     * keep the icon, id, name, style order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(style)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RapStyle> {
        override fun createFromParcel(parcel: Parcel): RapStyle {
            return RapStyle(parcel)
        }

        override fun newArray(size: Int): Array<RapStyle?> {
            return arrayOfNulls(size)
        }
    }

}
