/*
 * Describes one option inside a group, with a mutable selected flag, and parcels it by writing
 * groupId, the single-choice flag, id, name and selected in that order. CREATOR reads them back in
 * the same order, with booleans stored as 1 or 0 ints.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 二级功能选项
 * @property groupId 组id
 * @property isSingleChoice 是否是单选
 * @property id id (同组内唯一)
 * @property name 名字
 * @property selected 是否选中
 */
data class DuplicateFunBean(
    val groupId: Int,
    val isSingleChoice: Boolean,
    val id: String,
    val name: String,
    var selected: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(groupId)
        out.writeInt(if(isSingleChoice) 1 else 0)
        out.writeString(id)
        out.writeString(name)
        out.writeInt(if(selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DuplicateFunBean> {
        /**
         * readString()!! throws if id or name is missing, which writeToParcel never leaves because
         * both are non-null.
         */
        override fun createFromParcel(parcel: Parcel): DuplicateFunBean = DuplicateFunBean(
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<DuplicateFunBean?> = arrayOfNulls(size)
    }
}
