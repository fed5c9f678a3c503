/*
 * Carries a text style entry of thirteen fields, twelve strings and one Int id, and moves it
 * through a Parcel. writeToParcel writes the fields in declaration order, and Creator reads them
 * back in that same order. As a data class it also gets value equality and copy.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class TextStyleBean(
    val category: String,
    val coverUrl: String,
    val coverUrl2: String,
    val desc: String,
    val fontId: String,
    val id: Int,
    val idx: String,
    val name: String,
    val packageSize: String,
    val packageUrl: String,
    val suportedAspectRatio: String,
    val tagID: String,
    val version: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write sequence is the read sequence. If one field is moved or dropped here, every
        // later read in createFromParcel gets the wrong value.
        dest.writeString(this.category)
        dest.writeString(this.coverUrl)
        dest.writeString(this.coverUrl2)
        dest.writeString(this.desc)
        dest.writeString(this.fontId)
        // id is the only Int. It is written sixth and must stay sixth, to pair with readInt in the
        // Creator.
        dest.writeInt(this.id)
        dest.writeString(this.idx)
        dest.writeString(this.name)
        dest.writeString(this.packageSize)
        dest.writeString(this.packageUrl)
        dest.writeString(this.suportedAspectRatio)
        dest.writeString(this.tagID)
        dest.writeString(this.version)
    }

    class Creator : Parcelable.Creator<TextStyleBean> {
        override fun createFromParcel(parcel: Parcel): TextStyleBean {
            return TextStyleBean(
                category = parcel.readString()!!,
                coverUrl = parcel.readString()!!,
                coverUrl2 = parcel.readString()!!,
                desc = parcel.readString()!!,
                fontId = parcel.readString()!!,
                id = parcel.readInt(),
                idx = parcel.readString()!!,
                name = parcel.readString()!!,
                packageSize = parcel.readString()!!,
                packageUrl = parcel.readString()!!,
                suportedAspectRatio = parcel.readString()!!,
                tagID = parcel.readString()!!,
                version = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TextStyleBean?> {
            // Gives a null-filled array of the requested size.
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextStyleBean> = Creator()
    }
}
