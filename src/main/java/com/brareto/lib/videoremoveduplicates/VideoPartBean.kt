/*
 * Holds one video segment's file path, optional audio path, frame size and timing values. It
 * implements Parcelable by hand, so it can be written to a Parcel and rebuilt from one.
 */
package com.brareto.lib.videoremoveduplicates

import android.os.Parcel
import android.os.Parcelable

/**
 * With no trim given, trimIn is 0 and trimOut is Long.MAX_VALUE, and both are parceled like the
 * other fields.
 */
data class VideoPartBean constructor(
        val filePath: String,//视频本地路径
        val audioPath: String?,//音频路径
        val videoWidth: Int,
        val videoHeight: Int,
        val inShowTime: Long,
        val outShowTime: Long,
        val durationOrigin: Long,
        val trimIn: Long = 0,
        val trimOut: Long = Long.MAX_VALUE
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel exactly. A Parcel stores no
        // field names, so reordering one side shifts every later value.
        parcel.writeString(filePath)
        parcel.writeString(audioPath)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeLong(inShowTime)
        parcel.writeLong(outShowTime)
        parcel.writeLong(durationOrigin)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoPartBean> {
        override fun createFromParcel(parcel: Parcel): VideoPartBean {
            return VideoPartBean(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<VideoPartBean?> {
            return arrayOfNulls(size)
        }
    }
}
