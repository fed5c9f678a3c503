/*
 * Holds one narration segment with timing, text and speaker data, works out how far an edited
 * text's length is from the original's, and moves the segment through a Parcel.
 * getAbsCurTextLengthDifferent builds on getCurTextLengthDifferent, which compares optimizeText
 * with text after removePunctuations. Serialization writes each nullable field as an int flag
 * followed by its value only when the flag is 1, and createFromParcel must consume the fields in
 * exactly the same order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable
import com.prilatia.shortdramapush.video_edit.removePunctuations
import kotlin.math.abs

data class Narration(
    val endTime: Long? = 0L,
    var end_time: Long? = 0L,
    val id: Int? = 0,
    var optimizeText: String? = "",
    var audioDuration: Long? = 0L,
    var audioDurationApplyDepMode: Long? = 0L,
    var speaker: SpeakerXX? = SpeakerXX(),
    val startTime: Long? = 0L,
    var start_time: Long? = 0L,
    var videoOffsetTime: Long = 0L,
    var text: String? = ""
) : Parcelable {

    /**
     * 获取真实的文本，因为text里会有特殊符号，如逗号、句号等
     */
    val noPunctuationsText: String?
        get() = text?.let {
            it.removePunctuations()
        }

    /**
     * Returns the optimizeText length minus the punctuation-free text length. For example,
     * optimizeText "abcd" against a text that yields "ab" gives 4 - 2 = 2, and a null or empty
     * optimizeText counts as length 0, so the same text gives -2.
     */
    fun getCurTextLengthDifferent(): Int {
        if (optimizeText.isNullOrEmpty()) {
            return 0 - (noPunctuationsText?.length ?: 0)
        }
        return (optimizeText?.length ?: 0) - (noPunctuationsText?.length ?: 0)
    }

    /**
     * 单位是字，取绝对值
     */
    fun getAbsCurTextLengthDifferent(): Int {
        // Turns a signed difference such as -2 into 2.
        return abs(getCurTextLengthDifferent())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order is endTime, end_time, id, optimizeText, audioDuration,
     * audioDurationApplyDepMode, speaker, startTime, start_time, videoOffsetTime, text. The flags
     * let a null survive the round trip instead of collapsing to 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        endTime.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        end_time.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        id.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }

        // writeString handles null itself, so no flag comes before the string fields.
        parcel.writeString(optimizeText)

        audioDuration.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        audioDurationApplyDepMode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        speaker.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The speaker's fields go inline with no class name, so the reader must call
                // SpeakerXX.CREATOR directly at this same position.
                it.writeToParcel(parcel, flags)
            }
        }

        startTime.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        start_time.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        // This field is non-null, so it is written bare, with no flag.
        parcel.writeLong(videoOffsetTime)

        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<Narration> {
        override fun createFromParcel(parcel: Parcel): Narration {
            // Arguments are evaluated left to right, so each flag is read just before its value
            // and the reads follow the write order. The arguments are positional, so they must
            // also match the constructor's parameter order.
            return Narration(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    SpeakerXX.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Narration?> {
            return arrayOfNulls(size)
        }
    }
}
