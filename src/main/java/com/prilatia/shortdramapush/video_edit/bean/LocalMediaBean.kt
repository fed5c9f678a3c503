/*
 * Wraps a local file path so that it can travel in a Parcel as a single string.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

import com.brareto.utils_standard.util.FileUtils

data class LocalMediaBean(
    // 本地保存的文件路径
    var localPath: String = ""
) : Parcelable {
    /**
     * Passes the stored path to FileUtils.getFileName on every call.
     */
    fun getPathName() = FileUtils.getFileName(localPath)
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(localPath)
    }

    companion object CREATOR : Parcelable.Creator<LocalMediaBean> {
        override fun createFromParcel(parcel: Parcel): LocalMediaBean {
            // The !! works because writeToParcel always writes the non-null localPath. A parcel
            // with a null string here throws.
            return LocalMediaBean(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LocalMediaBean?> {
            return arrayOfNulls(size)
        }
    }
}
