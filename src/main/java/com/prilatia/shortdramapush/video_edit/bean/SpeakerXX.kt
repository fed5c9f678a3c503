/*
 * Models a speaker with an id, name and color, plus UI state held in LiveData selection flags and
 * an extra id list. Only the three constructor strings are parceled, so a copy from
 * createFromParcel starts with userSettingName null, both flags false and an empty list.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData

data class SpeakerXX(
    /**
     * 说话人id
     *
     * example: xx01
     */
    val id: String? = "",
    /**
     * 说话人姓名
     */
    var name: String? = "",
    var color: String? = "",

    )  : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    var userSettingName: String? = null

    /**
     * 姓名为空时为null，否则为"角色"加说话人id
     */
    val localName: String?
        get() = if (name.isNullOrEmpty()) {
            null
        } else {
            "角色$id"
        }

    /**
     * Each instance owns its own LiveData; data class equals and hashCode ignore these body
     * properties, and copy gives the new instance fresh ones set to false.
     */
    val isSelected = MutableLiveData(false)
    val isMargeSelected = MutableLiveData(false)

    val extraIdList: ArrayList<String> = arrayListOf()

    companion object CREATOR : Parcelable.Creator<SpeakerXX> {
        override fun createFromParcel(parcel: Parcel): SpeakerXX {
            return SpeakerXX(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SpeakerXX?> {
            return arrayOfNulls(size)
        }
    }
}
