/*
 * Wraps an optional Narration for parceling and adds an isSelected LiveData for selection state.
 * The parcel holds a 0/1 null marker, followed by the Narration's own data when it is present.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.MutableLiveData

data class LocalSubtitleBean(
    val bean: Narration?
) : Parcelable {
    /**
     * This is declared in the class body, so it is not parceled and is left out of equals,
     * hashCode and copy. It goes back to false after a parcel round trip.
     */
    val isSelected = MutableLiveData<Boolean>(false)
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (bean == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bean.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalSubtitleBean> {
        override fun createFromParcel(parcel: Parcel): LocalSubtitleBean {
            val bean =
                if (parcel.readInt() == 0) null else Narration.CREATOR.createFromParcel(parcel)
            return LocalSubtitleBean(bean)
        }

        override fun newArray(size: Int): Array<LocalSubtitleBean?> {
            return arrayOfNulls(size)
        }
    }

}
