/*
 * Sends a nullable integer type between Android components as a Parcel, using a flag-then-value
 * layout. writeToParcel and Creator.createFromParcel must read and write that layout in the same
 * order.
 */
package com.elroro.bean

import android.os.Parcel
import android.os.Parcelable

data class DuplicateConfig(
    var type: Int?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The property is copied to a local so the null check smart-casts it to Int, which a
        // mutable var property would not allow.
        val type = type
        // A leading 0 marks a null type, 1 is followed by the value
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
    }

    class Creator : Parcelable.Creator<DuplicateConfig> {
        override fun createFromParcel(parcel: Parcel): DuplicateConfig {
            // Reads the flag first and reads the value only when the flag is nonzero, so a null
            // type uses one int and a set type uses two.
            return DuplicateConfig(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<DuplicateConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DuplicateConfig> = Creator()
    }
}
