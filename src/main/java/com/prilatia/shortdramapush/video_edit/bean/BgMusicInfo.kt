/*
 * Holds a background music track's local path, ID and volume, which default to an empty path, ID 0
 * and volume 1.0f. Parceling writes path, id and volume in that order, and createFromParcel reads
 * them back in the same order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能说明:背景音乐信息
 * 参数说明:localPath本地路径,id背景音乐ID
 */
data class BgMusicInfo(
    val localPath:String = "",
    val id:Int = 0,
    val volume:Float = 1.0f,
):Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(localPath)
        dest.writeInt(id)
        dest.writeFloat(volume)
    }

    companion object CREATOR : Parcelable.Creator<BgMusicInfo> {
        override fun createFromParcel(source: Parcel): BgMusicInfo {
            val localPath = source.readString()
            val id = source.readInt()
            val volume= source.readFloat()
            // If the path read back is null, !! throws.
            return BgMusicInfo(localPath!!, id, volume)
        }

        override fun newArray(size: Int): Array<BgMusicInfo?> {
            return arrayOfNulls(size)
        }
    }
}
