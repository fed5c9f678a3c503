/*
 * Carries a count of dialogue lines still to handle plus two flags, mustFix and rolesLegal, and
 * parcels them as three ints in declaration order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class SpeakerRightBean(
    // 待处理的对话数量
    val illegalNum: Int,
    val mustFix: Boolean,
    val rolesLegal: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(illegalNum)
        // Booleans are stored as 1 or 0; createFromParcel reads any nonzero int as true, and its
        // three reads must follow this order.
        parcel.writeInt(if (mustFix) 1 else 0)
        parcel.writeInt(if (rolesLegal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpeakerRightBean> {
        override fun createFromParcel(parcel: Parcel): SpeakerRightBean {
            return SpeakerRightBean(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SpeakerRightBean?> {
            return arrayOfNulls(size)
        }
    }
}
