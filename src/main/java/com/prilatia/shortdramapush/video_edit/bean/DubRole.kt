/*
 * Carries one dubbing voice role through an Android Parcel. writeToParcel emits the fields in a
 * fixed order, and the Parcel constructor, reached via CREATOR, reads them back in that same
 * order. The nullable needVip and emotions are each preceded by an int presence flag.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 配音角色模型
 */
data class DubRole(
    val id: Int,
    val providerType: Int,
    val needVip: Boolean?,
    val voice: String,
    val voiceType: String,
    val name: String?,
    val icon: String,
    val sample: String,
    val cost: Int,
    val emotions: List<Emotion>?,
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. The !! reads hold because those strings are
     * non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt().let {
            // A nonzero flag is followed by a count and then that many Emotion records, for
            // example 1, 2, then two Emotion blocks.
            if (it != 0) {
                val size = parcel.readInt()
                val list = mutableListOf<Emotion>()
                for (i in 0 until size) {
                    list.add(Emotion.CREATOR.createFromParcel(parcel))
                }
                list
            } else null
        },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(providerType)
        // null writes only 0, true writes 1 then 1, and false writes 1 then 0.
        out.writeInt(if (needVip == null) 0 else 1)
        needVip?.let { out.writeInt(if (it) 1 else 0) }
        out.writeString(voice)
        out.writeString(voiceType)
        out.writeString(name)
        out.writeString(icon)
        out.writeString(sample)
        out.writeInt(cost)
        // An empty list writes 1 then 0 and reads back as an empty list, not as null.
        if (emotions == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(emotions.size)
            for (emotion in emotions) {
                emotion.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DubRole> {
        override fun createFromParcel(parcel: Parcel): DubRole = DubRole(parcel)

        override fun newArray(size: Int): Array<DubRole?> = arrayOfNulls(size)
    }
}
