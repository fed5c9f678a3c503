/*
 * Pairs a size name with an aspect ratio string, default "9:16", and parcels both strings in
 * declaration order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class SizeInfoBean(
    val sizeName: String,
    var sizeRatio: String = "9:16"
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sizeName)
        parcel.writeString(sizeRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SizeInfoBean> {
        override fun createFromParcel(parcel: Parcel): SizeInfoBean {
            // Both strings come from non-null properties, so the !! reads hold for parcels written
            // by writeToParcel.
            return SizeInfoBean(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SizeInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
