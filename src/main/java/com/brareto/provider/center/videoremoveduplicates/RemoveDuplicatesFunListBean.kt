package com.brareto.provider.center.videoremoveduplicates

import android.os.Parcel
import android.os.Parcelable

/**
 * One de-duplication method offered to the user: its title, id ("func1" ...), whether the video
 * must be cut first, and a preview video url ("" when none).
 */
data class RemoveDuplicatesFunListBean(
    val name: String,
    val id: String,
    val needCut: Boolean,
    val previewVideo: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeInt(if (needCut) 1 else 0)
        parcel.writeString(previewVideo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RemoveDuplicatesFunListBean> {
        override fun createFromParcel(parcel: Parcel) = RemoveDuplicatesFunListBean(parcel)

        override fun newArray(size: Int): Array<RemoveDuplicatesFunListBean?> = arrayOfNulls(size)
    }
}
