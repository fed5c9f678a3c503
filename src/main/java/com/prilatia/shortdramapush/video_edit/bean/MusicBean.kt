/*
 * Holds a music entry's id and four strings and passes them through a Parcel as one int followed
 * by four strings in declaration order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @param id 音乐id
 * @param name 音乐名称
 */
data class MusicBean(
    val id: Int = 0,
    var name: String = "",
    val author: String = "",
    val icon: String = "",
    val url: String = ""
) : Parcelable {
    // 从任务参数恢复的背景音乐：本地路径即播放地址
    constructor(id: Int, localPath: String) : this(id = id, url = localPath)

    /**
     * This order must match the positional arguments that createFromParcel passes to the
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(author)
        parcel.writeString(icon)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicBean> {
        override fun createFromParcel(parcel: Parcel): MusicBean {
            // Each !! relies on the four string fields being non-null, so data written by
            // writeToParcel never reads back as a null string, while a parcel laid out differently
            // would throw here.
            return MusicBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<MusicBean?> {
            return arrayOfNulls(size)
        }
    }
}
