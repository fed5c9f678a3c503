/*
 * Wraps a Narration so it can be nested inside other Parcelables. Its parcel form is just the
 * Narration's own bytes, with no extra header.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class RemixSubtitleBean(val bean: Narration) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bean.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemixSubtitleBean> =
            object : Parcelable.Creator<RemixSubtitleBean> {
                override fun createFromParcel(parcel: android.os.Parcel): RemixSubtitleBean {
                    // Hands all reading to Narration's creator, which mirrors the plain delegation
                    // in writeToParcel.
                    return RemixSubtitleBean(Narration.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<RemixSubtitleBean?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
