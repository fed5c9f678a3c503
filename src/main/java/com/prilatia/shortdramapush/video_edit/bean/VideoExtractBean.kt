/*
 * Carries one optional URL string through a Parcel, written by writeToParcel and read back by
 * Creator in the same order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoExtractBean(
    val url: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    class Creator : Parcelable.Creator<VideoExtractBean> {
        override fun createFromParcel(parcel: Parcel): VideoExtractBean {
            return VideoExtractBean(parcel.readString())
        }

        override fun newArray(size: Int): Array<VideoExtractBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoExtractBean> = Creator()
    }
}
