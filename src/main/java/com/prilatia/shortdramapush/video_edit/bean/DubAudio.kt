/*
 * Describes one dubbed audio clip with its address, duration, frontends and utterance ids. It also
 * keeps a lazily built queue of frontends that callers can drain. The queue is declared in the
 * class body, so it is not written to the Parcel and is left out of equals, hashCode and copy.
 * getLocalPath maps the clip's file name into a local directory.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

import java.io.File

/**
 * 配音音频数据
 */
data class DubAudio(
    /** 配音地址 */
    val audio: String? = "",
    /** 配音时长 */
    val duration: Int? = 0,
    val frontends: List<Frontend>? = listOf(),
    val utteranceIds: List<Int>? = listOf()
) : Parcelable {

    @Expose(serialize = false, deserialize = false)
    private var frontendsQueue: ArrayDeque<Frontend>? = null

    /**
     * Returns the cached queue while it still holds items. When the queue is null or empty, it
     * builds a fresh ArrayDeque copy of frontends, so a drained queue refills from the start. It
     * yields null if frontends is null.
     */
    val textQueue: ArrayDeque<Frontend>?
        get() = if (frontendsQueue.isNullOrEmpty()) {
            frontendsQueue = frontends?.let { ArrayDeque(it) }
            frontendsQueue
        } else {
            frontendsQueue
        }

    /**
     * The queue object is kept, so the next textQueue read finds it empty and rebuilds it.
     */
    fun clearTextQueue() {
        frontendsQueue?.clear()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(audio)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        if (frontends == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(frontends.size)
            // The count is written first so the reader's List(count) consumes exactly this many
            // Frontend records.
            frontends.map { it.writeToParcel(parcel, flags) }
        }
        if (utteranceIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(utteranceIds.size)
            utteranceIds.map { parcel.writeInt(it) }
        }
    }

    /**
     * For example, audio "a/b/clip.mp3?sig=x" with dirPath "/cache" gives "/cache/clip.mp3". A
     * null dirPath resolves the name against the working directory.
     */
    fun getLocalPath(dirPath: String?): String? {
        if (audio.isNullOrEmpty()) return null
        return File(dirPath, audio.substringAfterLast("/").substringBefore("?")).absolutePath
    }

    companion object CREATOR : Parcelable.Creator<DubAudio> {
        override fun createFromParcel(parcel: Parcel): DubAudio {
            return DubAudio(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) { Frontend.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    List(parcel.readInt()) { parcel.readInt() }
                }
            )
        }

        override fun newArray(size: Int): Array<DubAudio?> = arrayOfNulls(size)
    }
}
