/*
 * Bundles dub audio clips, narrations, rap subtitle entries and a rap audio path string, and moves
 * them through an Android Parcel. The three lists go first, each as a size count followed by that
 * many elements. Each element is written by its own writeToParcel and read back by its CREATOR.
 * The string comes last, so writeToParcel and the parcel constructor must keep exactly this order.
 * It can also map the rap audio string to a file name inside a given directory.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class OriginalNarration(
    val dubAudios: List<DubAudio>,
    val narrations: List<Narration>,
    val rapSrt: List<RapSrt>,
    val rapAudio: String
): Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<DubAudio>().apply {
            // The leading count sets how many DubAudio entries are read, so a count of 0 gives an
            // empty list.
            repeat(parcel.readInt()) {
                add(DubAudio.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<Narration>().apply {
            repeat(parcel.readInt()) {
                add(Narration.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<RapSrt>().apply {
            repeat(parcel.readInt()) {
                add(RapSrt.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!
    ) {
    }

    /**
     * Takes the text after the last slash and drops any query, so a value ending in /clip.mp3?x=1
     * becomes clip.mp3 under dirPath, and an empty rapAudio returns null. With a null dirPath,
     * File uses the name alone and absolutePath resolves it against the working directory.
     */
    fun getRapAudioLocalPath(dirPath: String?): String? {
        return if(rapAudio.isEmpty()) { null } else {
            val fileName = rapAudio.substringAfterLast("/").substringBefore("?")
            File(dirPath, fileName).absolutePath
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dubAudios.size)
        dubAudios.forEach { audio ->
            audio.writeToParcel(parcel, flags)
        }
        parcel.writeInt(narrations.size)
        narrations.forEach { narration ->
            narration.writeToParcel(parcel, flags)
        }
        parcel.writeInt(rapSrt.size)
        rapSrt.forEach { srt ->
            srt.writeToParcel(parcel, flags)
        }
        // Written after all three lists, because the constructor reads it last.
        parcel.writeString(rapAudio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OriginalNarration> {
        override fun createFromParcel(parcel: Parcel): OriginalNarration {
            return OriginalNarration(parcel)
        }

        override fun newArray(size: Int): Array<OriginalNarration?> {
            return arrayOfNulls(size)
        }
    }
}
