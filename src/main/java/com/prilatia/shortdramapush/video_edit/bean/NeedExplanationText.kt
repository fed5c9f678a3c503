/*
 * Carries a nullable id, speaker id and text through an Android Parcel. A presence flag goes
 * before the id because a primitive int cannot hold null.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class NeedExplanationText(
    val id: Int?,
    val speakerId: String?,
    val text: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        // a leading 0 marks a null id, otherwise the id follows
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, id 5 writes 1 then 5, while a null id writes only 0, so the reader takes
        // one int instead of two.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // writeString accepts null, so both strings go out as they are. They follow the id block
        // in the order the parcel constructor reads them.
        parcel.writeString(speakerId)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NeedExplanationText> {
        override fun createFromParcel(parcel: Parcel): NeedExplanationText {
            return NeedExplanationText(parcel)
        }

        override fun newArray(size: Int): Array<NeedExplanationText?> {
            return arrayOfNulls(size)
        }
    }
}
