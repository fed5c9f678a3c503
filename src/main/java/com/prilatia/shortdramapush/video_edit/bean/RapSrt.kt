/*
 * Holds one timed text entry with optional start and end times and Frontend items, and can be
 * passed as a Parcelable. getTextQueue copies frontends into a mutable deque that callers consume.
 * clearTextQueue empties that deque, so the next getTextQueue call rebuilds it from the unchanged
 * list.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlin.collections.ArrayDeque
import kotlin.collections.emptyList

data class RapSrt(
    val text: String? = "",
    var startTime: Long? = 0,
    var endTime: Long? = 0,
    val frontends: List<Frontend>? = emptyList(),
) : Parcelable {

    /**
     * Not a constructor property, so equals, copy and parceling ignore it, and a copy made any of
     * those ways starts with no queue.
     */
    @Expose(serialize = false, deserialize = false)
    private var frontendsQueue: ArrayDeque<Frontend>? = null

    /**
     * Reuses the deque only while it still holds items. A null or drained queue is refilled with a
     * fresh copy of frontends. Returns null when frontends is null.
     */
    fun getTextQueue(): ArrayDeque<Frontend>? {
        if (!frontendsQueue.isNullOrEmpty()) return frontendsQueue
        frontendsQueue = frontends?.let { ArrayDeque(it) }
        return frontendsQueue
    }

    fun clearTextQueue() {
        frontendsQueue?.clear()
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() == 0) null
        else List(parcel.readInt()) { Frontend.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // Each nullable Long is written as a 1/0 presence flag, followed by the value only when
        // present. A null startTime thus takes one int slot and a set one takes an int and a long.
        val startTime = this.startTime
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        val endTime = this.endTime
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
        val frontends = this.frontends
        if (frontends == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(frontends.size)
            for (frontend in frontends) {
                frontend.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RapSrt> {
        override fun createFromParcel(parcel: Parcel): RapSrt {
            return RapSrt(parcel)
        }

        override fun newArray(size: Int): Array<RapSrt?> {
            return arrayOfNulls(size)
        }
    }
}
