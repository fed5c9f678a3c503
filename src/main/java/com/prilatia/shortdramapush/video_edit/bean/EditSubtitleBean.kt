/*
 * Wraps an optional Narration so it can be passed in a Parcel. writeToParcel writes 0 for null, or
 * 1 followed by the Narration's own fields, and CREATOR checks that flag before handing off to
 * Narration.CREATOR.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 配音编辑
 * @property bean 数据bean
 */

data class EditSubtitleBean(
     val bean : Narration?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag must come first because createFromParcel reads it before any Narration data.
        if ( bean == null) out.writeInt(0) else {
            out.writeInt(1)
            bean?.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<EditSubtitleBean> {
        override fun createFromParcel(parcel: Parcel): EditSubtitleBean {
            return EditSubtitleBean(
                if ( parcel.readInt() == 0) null else Narration.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<EditSubtitleBean?> {
            return arrayOfNulls(size)
        }
    }
}
