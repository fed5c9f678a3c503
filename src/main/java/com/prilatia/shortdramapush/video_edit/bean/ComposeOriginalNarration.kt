/*
 * Holds one timed text segment: start and end times, an ID, text, and a plot flag, with text and
 * isPlot mutable. Parceling writes endTime, id, startTime, text, then isPlot as 1 or 0.
 * createFromParcel reads the same sequence positionally into the constructor.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 原声片段信息
 * 参数包含：endTime，id，startTime，text，isPlot，均有默认值
 */
data class ComposeOriginalNarration(
    val endTime:Long = 0,
    val id:Int = 0,
    val startTime:Long = 0,
    var text:String = "",
    var isPlot:Boolean = false,
) :Parcelable{
    override fun describeContents(): Int {
       return 0
    }


    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel?.writeLong(endTime)
        parcel?.writeInt(id)
        parcel?.writeLong(startTime)
        parcel?.writeString(text)
        parcel?.writeInt(if (isPlot) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ComposeOriginalNarration> {
        override fun createFromParcel(source: Parcel): ComposeOriginalNarration {
            // Any nonzero int restores isPlot as true, and a null text makes !! throw.
            return ComposeOriginalNarration(
                source?.readLong()?:0,
                source?.readInt()?:0,
                source?.readLong()?:0,
                source?.readString()!!,
                if (source?.readInt() == 0) false else true
            )
        }

        override fun newArray(size: Int): Array<ComposeOriginalNarration?> {
            return arrayOfNulls(size)
        }
    }
}
