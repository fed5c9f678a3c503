/*
 * Carries a trim request (source path, optional in and out points and an optional size limit) as a
 * Parcelable, so it can be written into and rebuilt from a Parcel.
 */
package com.prilatia.shortdramapush.providers.video_edit

import android.os.Parcel
import android.os.Parcelable

data class VideoTrim(
    val path: String,
    val trimIn: Long?,
    val trimOut: Long?,
    val maxSize: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VideoTrim> {
        /**
         * Reads fields in exactly the order writeToParcel writes them, and each nullable value is
         * preceded by an int flag where 0 means null.
         */
        override fun createFromParcel(parcel: Parcel) = VideoTrim(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<VideoTrim?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(path)
            // For example trimIn = 1500 writes 1 then 1500, while null writes only 0, so the
            // reader skips the readLong.
            if (trimIn == null) writeInt(0) else {
                writeInt(1)
                writeLong(trimIn)
            }
            if (trimOut == null) writeInt(0) else {
                writeInt(1)
                writeLong(trimOut)
            }
            if (maxSize == null) writeInt(0) else {
                writeInt(1)
                writeInt(maxSize)
            }
        }
    }
}
