/*
 * Holds two nullable string settings and passes them between Android components as a Parcelable.
 */
package com.prilatia.shortdramapush.account.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 查分字段
 *
 * @param subSelect 订阅协议复选框选中：1勾选，0未勾选
 * @param video_save_number 视频缓存额度
 */
data class ConfigInfo(
    val subSelect: String?,
    val video_save_number: String?
): Parcelable {

    /**
     *  订阅协议复选框勾选状态（false未勾选，true勾选）
     */
    fun isVipAgreementCheck(): Boolean {
        // Only the exact string "1" counts as checked, so null, "0" or any other value gives
        // false.
        return subSelect == "1"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subSelect)
        parcel.writeString(video_save_number)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigInfo> {
        override fun createFromParcel(parcel: Parcel): ConfigInfo {
            // Fields are read in the same order writeToParcel wrote them, so the two methods must
            // stay in step.
            return ConfigInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ConfigInfo?> {
            return arrayOfNulls(size)
        }
    }


}
