/*
 * Holds an optional optimized text and a required original text, and moves both through a Parcel
 * by writing and reading the two strings in the same order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

class TempTxtInfo (
    // 优化的文案
    var optimizeText: String?,
    //原始文案
    var originalText: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null optimizeText is written as null and read back as null.
        dest.writeString(optimizeText)
        dest.writeString(originalText)
    }

    class Creator : Parcelable.Creator<TempTxtInfo> {
        override fun createFromParcel(parcel: Parcel): TempTxtInfo {
            return TempTxtInfo(
                optimizeText = parcel.readString(),
                originalText = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TempTxtInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TempTxtInfo> = Creator()
    }
}
