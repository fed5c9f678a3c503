/*
 * Carries an account's VIP fields (support flag, tag image, unavailable alert, begin and end
 * values, type) between Android components as a Parcelable. writeToParcel flattens the six fields
 * in declaration order, and CREATOR.createFromParcel reads them back in that same order. Both
 * methods must change together whenever a field is added, removed or reordered.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class AccountVipInfo(
    val supportAvailable : Boolean,

    val supportTagImage : String,

    val supportUnavailableAlert : String,

    val vipBegin : Long,

    val vipEnd : Long,

    val vipType : Int,
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean travels as an int, 1 for true and 0 for false.
        dest?.writeInt(if (supportAvailable) 1 else 0)
        dest?.writeString(supportTagImage)
        dest?.writeString(supportUnavailableAlert)
        dest?.writeLong(vipBegin)
        dest?.writeLong(vipEnd)
        dest?.writeInt(vipType)
    }

    companion object CREATOR : Parcelable.Creator<AccountVipInfo> {
        override fun createFromParcel(source: Parcel): AccountVipInfo {
            // Any nonzero int becomes true, so a written 1 restores true and 0 restores false.
            val supportAvailable = source.readInt()!=0
            // If readString() returns null here, !! throws, so both strings must be written
            // non-null.
            val supportTagImage = source.readString()!!
            val supportUnavailableAlert = source.readString()!!
            val vipBegin = source.readLong()
            val vipEnd = source.readLong()
            val vipType = source.readInt()
            return AccountVipInfo(
                supportAvailable = supportAvailable,
                supportTagImage = supportTagImage,
                supportUnavailableAlert = supportUnavailableAlert,
                vipBegin = vipBegin,
                vipEnd = vipEnd,
                vipType = vipType,
            )
        }

        override fun newArray(size: Int): Array<AccountVipInfo?> {
            return arrayOfNulls(size)
        }
    }
}
