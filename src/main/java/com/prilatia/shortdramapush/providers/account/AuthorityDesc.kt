/*
 * Parcelable holder for an authority's status: a nested Authority, an expiry flag and three time
 * strings. Parcelling is hand-written, so writeToParcel and createFromParcel must write and read
 * the fields in the same order, or every later field shifts.
 */
package com.prilatia.shortdramapush.providers.account

import android.os.Parcel
import android.os.Parcelable

data class AuthorityDesc(val authority: Authority? = Authority(),
                         val isExpired: Boolean? = false,
                         val openedTime: String? = "",
                         val remainDay: String? = "",
                         var remainTime: String? = "") : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthorityDesc> {
            override fun createFromParcel(parcel: Parcel): AuthorityDesc {
                // Each nullable non-string field is preceded by an int presence flag, and a 0 flag
                // yields null, so the nested Authority or the Boolean is read only when the flag
                // is nonzero.
                return AuthorityDesc(
                    authority = parcel.readInt().let { if (it == 0) null else Authority.CREATOR.createFromParcel(parcel) },
                    isExpired = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    openedTime = parcel.readString(),
                    remainDay = parcel.readString(),
                    remainTime = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AuthorityDesc?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (authority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            authority.writeToParcel(parcel, flags)
        }
        // A nullable Boolean takes two ints: true writes 1,1, false writes 1,0, and null writes
        // only 0.
        if (isExpired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isExpired) 1 else 0)
        }
        parcel.writeString(openedTime)
        parcel.writeString(remainDay)
        parcel.writeString(remainTime)
    }
}
