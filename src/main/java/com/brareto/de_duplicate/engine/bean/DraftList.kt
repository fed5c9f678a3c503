/*
 * Wraps a list of DraftBean so the whole list can pass through a Parcel. writeToParcel writes the
 * count, then each bean in order. CREATOR reads the count and rebuilds that many beans in the same
 * order, so both sides must keep this layout.
 */
package com.brareto.de_duplicate.engine.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 草稿概览参数
 */
data class DraftList(var  list: ArrayList<DraftBean> = ArrayList()): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // size first, then each bean written in place
        parcel.writeInt(list.size)
        for (bean in list) {
            bean.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DraftList> {
        override fun createFromParcel(parcel: Parcel): DraftList {
            // An empty list writes only the count 0 and reads back as an empty list.
            val size = parcel.readInt()
            val list = ArrayList<DraftBean>(size)
            for (i in 0 until size) {
                list.add(DraftBean.CREATOR.createFromParcel(parcel))
            }
            return DraftList(list)
        }

        override fun newArray(size: Int): Array<DraftList?> {
            return arrayOfNulls(size)
        }
    }
}
