/*
 * Carries a tutorial entry, with string fields, a list of content strings and a list of Example
 * items, and moves it through a Parcel. The Example list is written as a count followed by each
 * item's own parcel output. Creator reads the count and then calls Example.CREATOR that many
 * times, which keeps the nested layout in step.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class TutorialBean(
    val businessType: String,
    val contents: List<String>,
    val desc: String,
    val example: List<Example>,
    val id: Int,
    val mediaType: String,
    val title: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
       dest.writeString(this.businessType)
       dest.writeStringList(this.contents)
       dest.writeString(this.desc)
       // The size goes first so the reader knows how many items follow; an empty list writes only
       // 0.
       dest.writeInt(this.example.size)
       this.example.forEach {
           it.writeToParcel(dest, flags)
       }
       dest.writeInt(this.id)
       dest.writeString(this.mediaType)
       dest.writeString(this.title)
    }

    class Creator : Parcelable.Creator<TutorialBean> {
        override fun createFromParcel(parcel: Parcel): TutorialBean {
            return TutorialBean(
                businessType = parcel.readString()!!,
                contents = parcel.createStringArrayList()!!,
                desc = parcel.readString()!!,
                example = MutableList(parcel.readInt()) { Example.CREATOR.createFromParcel(parcel) },
                id = parcel.readInt(),
                mediaType = parcel.readString()!!,
                title = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TutorialBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialBean> = Creator()
    }
}
