/*
 * Writes a video path and a list of rectangles to a Parcel and reads them back. The writer puts
 * the path first, then the item count, then each RectF. The Creator reads them in that same order,
 * so the two sides must change together.
 */
package com.elroro.bean

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

data class VideoRemoveSubtitlesComposeBean(
    val videoPath: String,
    val deSubtitleArea: List<RectF>,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        // The count written here sizes the list and bounds the read loop on the other side; an
        // empty list writes 0 and reads back as an empty list.
        parcel.writeInt(deSubtitleArea.size)
        deSubtitleArea.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VideoRemoveSubtitlesComposeBean> {
        override fun createFromParcel(parcel: Parcel): VideoRemoveSubtitlesComposeBean {
            val videoPath = parcel.readString()!!
            val size = parcel.readInt()
            val list = ArrayList<RectF?>(size)
            for (i in 0 until size) {
                list.add(parcel.readParcelable(VideoRemoveSubtitlesComposeBean::class.java.classLoader))
            }
            // readParcelable returns nullable values, so the list is built as RectF? and then
            // relabelled as List<RectF> by an unchecked cast that does not inspect the elements.
            @Suppress("UNCHECKED_CAST")
            return VideoRemoveSubtitlesComposeBean(videoPath, list as List<RectF>)
        }

        override fun newArray(size: Int): Array<VideoRemoveSubtitlesComposeBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoRemoveSubtitlesComposeBean> = Creator()
    }
}
