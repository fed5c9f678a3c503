/*
 * Bundles the settings for a deduplication job so they can pass through a Parcel: config text,
 * mode, size info, a local video path and a list of effect names. Every field is nullable, and
 * each is written in a fixed order that createFromParcel reads back one for one.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class RemoveDuplicateParams(
    var configDesc: String? = "",
    var deduplicationMode: String? = "",
    var sizeInfo: String? = "",
    var localVideoPath: String? = "",
    var effectList: ArrayList<String>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(configDesc)
        parcel.writeString(deduplicationMode)
        parcel.writeString(sizeInfo)
        parcel.writeString(localVideoPath)
        // writeStringList marks a null list distinctly, and createStringArrayList returns null for
        // that marker, so a null effectList stays null after the round trip.
        parcel.writeStringList(effectList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemoveDuplicateParams> =
            object : Parcelable.Creator<RemoveDuplicateParams> {
                override fun createFromParcel(parcel: Parcel): RemoveDuplicateParams {
                    return RemoveDuplicateParams(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList()
                    )
                }

                override fun newArray(size: Int): Array<RemoveDuplicateParams?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
