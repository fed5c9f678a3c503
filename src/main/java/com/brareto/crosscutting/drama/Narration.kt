/*
 * Narration is one timed narration line with optional optimized text and a speaker, made
 * Parcelable so it can pass between Android components. writeToParcel fixes the parcel layout, and
 * the Parcel constructor must read it back in exactly the same order.
 */
package com.brareto.crosscutting.drama

import android.os.Parcel
import android.os.Parcelable

data class Narration(
    val endTime: Long? = 0,
    val id: Int? = 0,
    var optimizeText: String? = "",
    var speaker: SpeakerXX? = SpeakerXX(),
    val startTime: Long? = 0,
    var text: String? = ""
): Parcelable {
    // 每个可空字段前先读一个 int 标记，0 表示 null
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else SpeakerXX.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    )

    /**
     * Each nullable number or speaker is preceded by an int flag: endTime = null writes just 0,
     * while endTime = 1500 writes 1 then 1500L. Strings go straight through writeString, which
     * accepts null, so they carry no flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val endTime = this.endTime
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
        val id = this.id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(optimizeText)
        val speaker = this.speaker
        if (speaker == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The speaker is written inline rather than through writeParcelable, which is why the
            // reader calls SpeakerXX.CREATOR directly after the flag.
            speaker.writeToParcel(parcel, flags)
        }
        val startTime = this.startTime
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Narration> {
        override fun createFromParcel(parcel: Parcel): Narration {
            return Narration(parcel)
        }

        override fun newArray(size: Int): Array<Narration?> {
            return arrayOfNulls(size)
        }
    }
}
