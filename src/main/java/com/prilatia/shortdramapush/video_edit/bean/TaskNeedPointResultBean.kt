/*
 * Carries a single integer amount of points consumed through a Parcel, written and read back as
 * one int.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class TaskNeedPointResultBean(
    val amount: Int// 消耗积分
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcel constructor reads this back with a single readInt, so both sides must stay one
     * int long.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
    }

    companion object CREATOR : Parcelable.Creator<TaskNeedPointResultBean> {
        override fun createFromParcel(parcel: Parcel): TaskNeedPointResultBean {
            return TaskNeedPointResultBean(parcel)
        }

        override fun newArray(size: Int): Array<TaskNeedPointResultBean?> {
            return arrayOfNulls(size)
        }
    }
}
