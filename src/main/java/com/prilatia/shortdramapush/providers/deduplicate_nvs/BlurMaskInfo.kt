/*
 * Describes a blur mask as an optional list of points plus a blur level and feather width, both
 * defaulting to 80, and flattens it into a Parcel. The writer emits a null flag, then the point
 * count and each PointF, then the two floats. The Parcel constructor reads them back in that same
 * order.
 */
package com.prilatia.shortdramapush.providers.deduplicate_nvs

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable

class BlurMaskInfo(
    var regionInfo: List<PointF>? = null,
    var level: Float = 80f,
    var featherWidth: Float = 80f
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let{
            if(it == 0) null
            else {
                val size = parcel.readInt()
                val data = ArrayList<PointF>(size)
                for(i in 0 until size){
                    // Resolves PointF through this class's loader. The count read just before
                    // bounds the loop, so a list written with 3 points reads back exactly 3.
                    data.add(parcel.readParcelable<PointF>(BlurMaskInfo::class.java.classLoader)!!)
                }
                data
            }
        },
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(regionInfo == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // Writing the size ahead of the elements lets the reader preallocate and know when to
            // stop.
            parcel.writeInt(regionInfo!!.size)
            regionInfo!!.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeFloat(level)
        parcel.writeFloat(featherWidth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlurMaskInfo> {
        override fun createFromParcel(parcel: Parcel): BlurMaskInfo {
            return BlurMaskInfo(parcel)
        }

        override fun newArray(size: Int): Array<BlurMaskInfo?> {
            return arrayOfNulls(size)
        }
    }
}
