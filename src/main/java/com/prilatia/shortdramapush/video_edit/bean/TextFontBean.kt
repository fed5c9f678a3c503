/*
 * Carries one font entry and flattens it into a Parcel field by field. Creator rebuilds it by
 * reading the same six fields in the same order, so both lists must change together.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class TextFontBean(
    val coverUrl: String,
    val desc: String,
    val id: Int,
    val name: String,
    val packageUrl: String,
    val sort: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel keeps values by position, not by name, so this order must match createFromParcel
        // exactly.
        dest.writeString(this.coverUrl)
        dest.writeString(this.desc)
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.packageUrl)
        dest.writeInt(this.sort)
    }

    class Creator : Parcelable.Creator<TextFontBean> {
        override fun createFromParcel(parcel: Parcel): TextFontBean {
            return TextFontBean(
                coverUrl = parcel.readString()!!,
                desc = parcel.readString()!!,
                id  = parcel.readInt(),
                name  = parcel.readString()!!,
                packageUrl = parcel.readString()!!,
                sort = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TextFontBean?> {
            // Returns a null-filled array of the requested size.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextFontBean> = Creator()
    }
}
