/*
 * Holds a dedup configuration made of size settings, a list of enabled function keys, a
 * RemoveDuplicatesFunListBean and a blur-background flag, and moves it through a Parcel. The
 * Parcel constructor reads the four fields in the same order that writeToParcel writes them.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean

/**
 * 去重配置
 * @property sizeInfo 尺寸配置
 * @property duplicateFunList 去重功能开关
 */

data class DuplicateConfigBean(
    var sizeInfo: SizeInfoBean? = null, //尺寸设置
    var duplicateFunList: ArrayList<String>? = null, //去重功能开关列表
    var removeDuplicatesFun: RemoveDuplicatesFunListBean?=null,
    var openBlurBg :Boolean =true,
) : Parcelable {
    /**
     * sizeInfo is rebuilt only when its flag is nonzero. removeDuplicatesFun is read with this
     * class's class loader.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else SizeInfoBean.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList(),
        parcel.readParcelable(DuplicateConfigBean::class.java.classLoader),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sizeInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sizeInfo?.writeToParcel(parcel, flags)
        }
        // A null list is written so that createStringArrayList returns null again.
        parcel.writeStringList(duplicateFunList)
        parcel.writeParcelable(removeDuplicatesFun, flags)
        parcel.writeInt(if (openBlurBg) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DuplicateConfigBean> {
        override fun createFromParcel(parcel: Parcel): DuplicateConfigBean {
            return DuplicateConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<DuplicateConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
