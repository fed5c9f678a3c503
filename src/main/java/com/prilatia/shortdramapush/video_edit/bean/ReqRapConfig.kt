/*
 * Holds request settings for rap generation: an optional style id, a MIDI URL and a lyric
 * template, all passed through a Parcel.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class ReqRapConfig(
    val styleId: Int?,
    val midiUrl: String? = null,
    val lyricTpl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag followed by the value
        if (styleId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // styleId is smart-cast to Int here because it is a non-null val inside this branch.
            parcel.writeInt(styleId)
        }
        parcel.writeString(midiUrl)
        parcel.writeString(lyricTpl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReqRapConfig> = object : Parcelable.Creator<ReqRapConfig> {
            override fun createFromParcel(parcel: Parcel) = ReqRapConfig(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<ReqRapConfig?>(size)
        }
    }

}
