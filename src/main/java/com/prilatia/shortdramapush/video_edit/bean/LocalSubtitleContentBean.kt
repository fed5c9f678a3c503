/*
 * Describes one row of a multi-type list. A TYPE_NARRATION row holds one LocalSubtitleBean, and a
 * TYPE_PLOT row holds a list of them. The create overloads set the type from the argument they
 * receive. speaker reads the Narration speaker of the matching entry, and isExpand tracks whether
 * the row is expanded. Parceling writes itemType and then each optional field behind a 0/1 marker,
 * and Creator reads them back in that same order.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.MutableLiveData

import com.chad.library.adapter.base.entity.MultiItemEntity

import kotlin.jvm.JvmField

data class LocalSubtitleContentBean(
    override val itemType: Int,
    /**
     * 剧情/旁白的bean
     */
    val singleBean: LocalSubtitleBean? = null,

    val subListBean: ArrayList<LocalSubtitleBean>? = null
) : Parcelable, MultiItemEntity {
    companion object {
        /**
         * This leaves subListBean null, so speaker reads only from singleBean.
         */
        fun create(
            singleBean: LocalSubtitleBean
        ): LocalSubtitleContentBean {
            return LocalSubtitleContentBean(
                itemType = TYPE_NARRATION,
                singleBean = singleBean
            )
        }

        fun create(
            subListBean: ArrayList<LocalSubtitleBean>
        ): LocalSubtitleContentBean {
            return LocalSubtitleContentBean(
                itemType = TYPE_PLOT,
                subListBean = subListBean
            )
        }

        const val TYPE_PLOT = 0

        const val TYPE_NARRATION = 1

        @JvmField
        val CREATOR: Parcelable.Creator<LocalSubtitleContentBean> = Creator()
    }

    /**
     * Like isSelected, this is not parceled or compared, and it is false again after unparceling.
     */
    val isExpand = MutableLiveData<Boolean>(false)
    override fun describeContents(): Int {
        return 0
    }

    /**
     * speaker is null when a plot row has a null or empty list, because getOrNull(0) gives null.
     * It is also null when a narration row has no singleBean.
     */
    val speaker: SpeakerXX?
        get() = (if (itemType == TYPE_NARRATION) singleBean else subListBean?.getOrNull(0))?.bean?.speaker

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemType)
        if (singleBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            singleBean.writeToParcel(parcel, flags)
        }

        // Example: a plot row with three subtitles writes 0 for itemType, 0 for the missing
        // singleBean, then 1 and 3, then three LocalSubtitleBean blocks.
        if (subListBean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subListBean.size)
            subListBean.forEach {
                it.writeToParcel(
                    parcel,
                    flags
                )
            }
        }
    }

    class Creator : Parcelable.Creator<LocalSubtitleContentBean> {
        override fun createFromParcel(parcel: Parcel): LocalSubtitleContentBean {
            val readInt = parcel.readInt()
            val bean =
                if (parcel.readInt() == 0) null else LocalSubtitleBean.CREATOR.createFromParcel(
                    parcel
                )
            var list: ArrayList<LocalSubtitleBean>? = null
            if (parcel.readInt() != 0) {
                val remain = parcel.readInt()
                list = ArrayList(remain)
                for (i in 0..<remain) {
                    list.add(LocalSubtitleBean.CREATOR.createFromParcel(parcel))
                }
            }
            return LocalSubtitleContentBean(readInt, bean, list)
        }

        override fun newArray(size: Int): Array<LocalSubtitleContentBean?> {
            return arrayOfNulls(size)
        }
    }
}
