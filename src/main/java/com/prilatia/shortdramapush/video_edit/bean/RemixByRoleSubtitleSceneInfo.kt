/*
 * Carries one scene of a role-based remix subtitle list through an Android Parcel. The scene holds
 * an optional subtitle bean, timing and trim values, a source video path, speed, a deletion flag
 * and a caption index. writeToParcel and the CREATOR's createFromParcel must keep exactly the same
 * field order, because a Parcel stores no field names.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class RemixByRoleSubtitleSceneInfo(
    val itemType: Int = 0,
    val singleBean: RemixSubtitleBean? = null,
    var startTime: Long = 0L, // 开始时间
    var endTime: Long = 0L, // 结束时间
    var clipTrimIn: Long = 0L,    // 裁剪起点
    var clipTrimOut: Long = 0L,         // 裁剪终点
    var videoPath: String? = null,
    var textInVideoClipInPoint: Long = 0,// 取自视频的哪个时间点
    var isDel: Boolean = false,
    var speed: Double = 1.0, // 存储速度信息
    var captionIndex: Int = 0 // 当前识别的caption下标
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemType)
        // Presence marker for the nullable bean: 0 means nothing follows, and 1 means the bean's
        // own fields come next.
        parcel.writeInt(if (singleBean == null) 0 else 1)
        if (singleBean != null) singleBean.writeToParcel(parcel, flags)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeLong(clipTrimIn)
        parcel.writeLong(clipTrimOut)
        parcel.writeString(videoPath)
        parcel.writeLong(textInVideoClipInPoint)
        // The Boolean is stored as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isDel) 1 else 0)
        parcel.writeDouble(speed)
        parcel.writeInt(captionIndex)

    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemixByRoleSubtitleSceneInfo> =
            object : Parcelable.Creator<RemixByRoleSubtitleSceneInfo> {
                override fun createFromParcel(parcel: Parcel): RemixByRoleSubtitleSceneInfo =
                    RemixByRoleSubtitleSceneInfo(
                        parcel.readInt(),
                        parcel.readInt().let { if (it == 0) null else RemixSubtitleBean.CREATOR.createFromParcel(parcel) },
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readDouble(),
                        parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<RemixByRoleSubtitleSceneInfo?> =
                    arrayOfNulls(size)
            }
    }
}
