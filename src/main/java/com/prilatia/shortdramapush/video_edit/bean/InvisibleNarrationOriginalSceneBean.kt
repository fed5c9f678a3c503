/*
 * Carries an id, an optional list of OriginalSceneInfo and a removed flag, and writes them to a
 * Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: id, a list marker, then the size and items when present, then hasRemove as 1 or 0.
 */
package com.prilatia.shortdramapush.video_edit.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class InvisibleNarrationOriginalSceneBean(
    var id: Int = 0,
    var list: ArrayList<OriginalSceneInfo>? = null,
    var hasRemove: Boolean = false // 是否已经被删除
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        // The 0/1 marker keeps a null list apart from an empty one, which writes marker 1 and size
        // 0.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list!!.size)
            list!!.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (hasRemove) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<InvisibleNarrationOriginalSceneBean> {
        override fun createFromParcel(parcel: Parcel): InvisibleNarrationOriginalSceneBean {
            val id = parcel.readInt()
            var list: ArrayList<OriginalSceneInfo>? = null
            // Example: the ints 7, 1, 2, then two items, then 1 give id 7, a two-item list and
            // hasRemove true.
            if (parcel.readInt() != 0) {
                val remain = parcel.readInt()
                list = ArrayList(remain)
                for (i in 0..<remain) {
                    list.add(parcelableCreator<OriginalSceneInfo>().createFromParcel(parcel))
                }
            }
            val hasRemove = parcel.readInt() != 0
            return InvisibleNarrationOriginalSceneBean(id, list, hasRemove)
        }

        override fun newArray(size: Int): Array<InvisibleNarrationOriginalSceneBean?> {
            return arrayOfNulls(size)
        }
    }
}
