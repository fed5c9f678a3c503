/*
 * Carries a user's VIP details across Android Parcel boundaries. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them. Nullable non-string fields are preceded
 * by an int flag (0 for null, 1 for present), while strings rely on Parcel's own null handling.
 */
package com.prilatia.shortdramapush.providers.account

import android.os.Parcel
import android.os.Parcelable

data class VipInfo(
    val authorityDesc: AuthorityDesc? = AuthorityDesc(),
    val integral: Int? = 0,
    val levelMask: String? = "",
    val userLevel: Int? = 0,
    val userLevelDesc: String? = "",
    val userLevelId: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else AuthorityDesc.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (authorityDesc == null) parcel.writeInt(0) else { parcel.writeInt(1); authorityDesc.writeToParcel(parcel, flags) }
        // For integral = 5 this writes 1 then 5. For null it writes only 0, so the reader never
        // makes the second readInt.
        if (integral == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(integral) }
        parcel.writeString(levelMask)
        if (userLevel == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(userLevel) }
        parcel.writeString(userLevelDesc)
        parcel.writeString(userLevelId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VipInfo> {
        override fun createFromParcel(source: Parcel) = VipInfo(source)
        override fun newArray(size: Int): Array<out VipInfo?> = arrayOfNulls(size)
    }
}
