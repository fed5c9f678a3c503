/*
 * Pairs an integer id with a list of strings and passes both through a Parcel, writing the id
 * first and then the list, which createFromParcel reads back in that same order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class MidiNeedDubText(
    val id: Int,
    val contents: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeStringList(contents)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MidiNeedDubText> {
        override fun createFromParcel(parcel: Parcel): MidiNeedDubText {
            // The !! holds because contents is non-null, so writeToParcel never writes a null
            // list.
            return MidiNeedDubText(
                parcel.readInt(),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<MidiNeedDubText?> {
            return arrayOfNulls(size)
        }
    }
}
