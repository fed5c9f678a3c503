/*
 * Wraps an optional subtitle bean as a list item and moves it between components through Parcel.
 * The create overloads pick itemType: passing a bean gives TYPE_PLOT, and passing nothing gives
 * TYPE_NO_AUDIO with a null bean. The selection state lives in a LiveData that is never parceled.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.entity.MultiItemEntity

data class EditSubtitleContentBean(
    override val itemType: Int,
    val singleBean: EditSubtitleBean? = null,
) : Parcelable, MultiItemEntity {

    /**
     * Reads and writes the speaker through the nested bean. Setting null is ignored, and when
     * there is no bean the getter returns null and the setter does nothing.
     */
    var speaker: SpeakerXX?
        get() {
            return singleBean?.bean?.speaker
        }
        set(value) {
            value?.let {
                singleBean?.bean?.speaker = it
            }
        }

    /**
     * This is not a constructor property, so it is left out of equals, copy and the parcel, and an
     * unparceled item always starts unselected.
     */
    private val isSelected = MutableLiveData(false)

    fun isSelected(): MutableLiveData<Boolean> {
        return isSelected
    }


    /**
     * Reads in writeToParcel's order: itemType, then a 0/1 presence flag, then the nested bean
     * only when the flag is 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else EditSubtitleBean.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemType)
        if (singleBean == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            singleBean.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        const val TYPE_PLOT = 0
        const val TYPE_NO_AUDIO = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditSubtitleContentBean> {
            override fun createFromParcel(parcel: Parcel) =
                EditSubtitleContentBean(parcel)

            override fun newArray(size: Int) =
                arrayOfNulls<EditSubtitleContentBean?>(size)
        }

        fun create(singleBean: EditSubtitleBean): EditSubtitleContentBean {
            return EditSubtitleContentBean(
                itemType = TYPE_PLOT,
                singleBean = singleBean
            )
        }

        fun create(): EditSubtitleContentBean {
            return EditSubtitleContentBean(
                itemType = TYPE_NO_AUDIO,
            )
        }
    }
}
