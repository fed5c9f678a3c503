/*
 * A Parcelable that carries no state: writeToParcel writes nothing and CREATOR reads nothing
 * before returning a fresh instance, so the two sides stay in step.
 */
package com.prilatia.shortdramapush.providers.account

import android.os.Parcel
import android.os.Parcelable

/**
 * The VIP rights an AuthorityDesc describes.
 */
class Authority : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Authority> {
        override fun createFromParcel(parcel: Parcel) = Authority()

        override fun newArray(size: Int): Array<Authority?> = arrayOfNulls(size)
    }
}
