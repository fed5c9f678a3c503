/*
 * Groups dubbed audio clips with utterance ids for parceling. Each list is written as a presence
 * flag, then its size and elements. DubAudio entries delegate to their own writeToParcel.
 * createFromParcel reads the same layout back, using DubAudio.CREATOR for each element.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 配音的集合
 */
data class DubInfo(
    val dubAudios: List<DubAudio>? = listOf(),
    val utteranceIds: List<Int>? = listOf()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 then size 0, so null and empty
        // stay distinct after the round trip.
        if (dubAudios == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dubAudios.size)
            // map is used only for its side effect of writing each element, and its result is
            // discarded.
            dubAudios.map {
                it.writeToParcel(parcel,flags)
            }
        }
        if (utteranceIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(utteranceIds.size)
            utteranceIds.map {
                parcel.writeInt(it)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DubInfo> {
        override fun createFromParcel(parcel: Parcel): DubInfo {
            return DubInfo(
                if (parcel.readInt() == 0){
                    null
                } else {
                    // List(size) runs the lambda once per index in order, reading exactly as many
                    // DubAudio records as were written.
                    List(parcel.readInt()) { DubAudio.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) { parcel.readInt() }
                }
            )
        }

        override fun newArray(size: Int): Array<DubInfo?> {
            return arrayOfNulls(size)
        }
    }

}
