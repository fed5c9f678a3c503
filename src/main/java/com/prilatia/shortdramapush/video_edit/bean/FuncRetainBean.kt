/*
 * Groups string, link and count fields into one value and carries it through Parcel in a fixed
 * field order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class FuncRetainBean(
    val businessType: String,
    val url: String,
    val deepLink: String,
    val buttonText: String,
    val id: Int,
    val type: String,
    val name: String,
    val dayNum: Int,
) : Parcelable {
    /**
     * The order must match writeToParcel exactly: four strings, the int id, two strings, then the
     * int dayNum. Any mismatch reads the wrong values or throws from a !! on a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    /**
     * Every string property is non-null, so each !! read in the parcel constructor succeeds for
     * parcels written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(businessType)
        parcel.writeString(url)
        parcel.writeString(deepLink)
        parcel.writeString(buttonText)
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeInt(dayNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FuncRetainBean> {
            override fun createFromParcel(parcel: Parcel) = FuncRetainBean(parcel)
            override fun newArray(size: Int) = arrayOfNulls<FuncRetainBean?>(size)
        }
    }
}
