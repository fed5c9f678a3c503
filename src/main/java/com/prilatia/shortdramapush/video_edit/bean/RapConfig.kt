/*
 * Holds an optional list of RapStyle entries that can be passed between Android components as a
 * Parcelable. The parcel constructor must read values in exactly the order writeToParcel writes
 * them.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

data class RapConfig(
    val styles: List<RapStyle>?
) : Parcelable {
    /**
     * A 0 flag restores a null list; any other flag reads a count and then that many RapStyle
     * records, so an empty list comes back empty rather than null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null
        else List(parcel.readInt()) { RapStyle.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val styles = this.styles
        if (styles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(styles.size)
            for (style in styles) {
                style.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RapConfig> {
        override fun createFromParcel(parcel: Parcel): RapConfig {
            return RapConfig(parcel)
        }

        override fun newArray(size: Int): Array<RapConfig?> {
            return arrayOfNulls(size)
        }
    }
}
