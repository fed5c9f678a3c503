/*
 * Holds short drama config values and flattens them into a Parcel field by field. The two ints are
 * written as they are. Each nullable float is preceded by an int flag: 0 for null, or 1 followed
 * by the value. createFromParcel reads the same sequence, so field order must stay aligned in both
 * methods.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 短剧视频配置信息
 */
data class ConfigInfo(
    /** 数量差值 */
    var count_difference: Int = 0,
    /** 去重模式开关 */
    var duplication_mode_open: Int  = 0,
    /** 长短视频配音参数 */
    var dubbing_long: Float?  = 0f,
    var dubbing_short: Float? = 0f
) : Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count_difference)
        parcel.writeInt(duplication_mode_open)
        // For example, dubbing_long = 1.5f writes 1 then 1.5, while null writes only 0, and the
        // reader then skips readFloat.
        if (dubbing_long == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check.
            parcel.writeFloat(dubbing_long!!)
        }
        if (dubbing_short == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(dubbing_short!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigInfo> {
        override fun createFromParcel(parcel: Parcel): ConfigInfo {
            // The positional arguments follow constructor order: count_difference,
            // duplication_mode_open, dubbing_long, dubbing_short.
            return ConfigInfo(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<ConfigInfo?> {
            return arrayOfNulls(size)
        }
    }
}
