/*
 * Holds a mask as an optional list of region points plus a level and a feather width, and moves it
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order: presence flag, point count, points, level, then featherWidth.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

class MaskInfo(
    var regionInfo: MutableList<PointF>? = null,
    var level: Float = 80f,
    var featherWidth: Float = 80f
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag stands for a null list, while a 1 flag is followed by the size and then each
        // PointF, so an empty list (1, 0) stays distinct from null.
        regionInfo.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { pointF ->
                    parcel.writeParcelable(pointF, flags)
                }
            }
        }
        parcel.writeFloat(level)
        parcel.writeFloat(featherWidth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MaskInfo> {
        override fun createFromParcel(parcel: Parcel): MaskInfo {
            val regionInfo: MutableList<PointF>?

            if (parcel.readInt() == 0) {
                regionInfo = null
            } else {
                // The list is rebuilt from this count, and any point read back as null is skipped,
                // so the result can hold fewer than temp entries.
                val temp = parcel.readInt()
                regionInfo = ArrayList(temp)
                for (i in 0 until temp) {
                    parcel.readParcelable<PointF>(MaskInfo::class.java.classLoader)
                        ?.let { item -> regionInfo.add(item) }
                }
            }

            // These two floats are read after the points, matching the write order.
            val level = parcel.readFloat()
            val featherWidth = parcel.readFloat()
            return MaskInfo(regionInfo, level, featherWidth)
        }

        override fun newArray(size: Int): Array<MaskInfo?> {
            return arrayOfNulls(size)
        }
    }
}
