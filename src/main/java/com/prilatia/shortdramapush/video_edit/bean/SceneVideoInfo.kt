/*
 * Describes one clip of a scene by file path, start and end time, playback speed and a deletion
 * flag, and flattens it into a Parcel for passing between Android components; writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

class SceneVideoInfo(
    // 视频路径
    var videoPath: String,
    // 开始时间
    var startTime: Long,
    // 结束时间
    var endTime: Long,
    // 默认速度是1.0倍
    var speed: Float = 1f,
    // 是否删除视频
    var isDel: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeFloat(speed)
        parcel.writeInt(if (isDel) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SceneVideoInfo> {
        override fun createFromParcel(parcel: Parcel): SceneVideoInfo {
            // Reads the fields back in the order they were written, and treats the stored flag int
            // as true when it is nonzero.
            return SceneVideoInfo(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SceneVideoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
