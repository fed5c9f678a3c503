/*
 * Carries one imported MIDI template's id, name and file paths between Android components as a
 * Parcelable. writeToParcel and createFromParcel must use the same field order: a long id followed
 * by six strings.
 */
package com.prilatia.shortdramapush.video_edit.midi.bean

import android.os.Parcel
import android.os.Parcelable

data class MidiTemplateBean(
    val id: Long,
    val name: String,
    val rootPath: String,
    val oriSrt: String,
    val adapterSrt: String,
    val accompanimentMp3: String,
    val midi: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(rootPath)
        parcel.writeString(oriSrt)
        parcel.writeString(adapterSrt)
        parcel.writeString(accompanimentMp3)
        parcel.writeString(midi)
    }

    companion object CREATOR : Parcelable.Creator<MidiTemplateBean> {

        override fun createFromParcel(parcel: Parcel): MidiTemplateBean {
            // Reads the fields in the order writeToParcel wrote them. Each !! throws if a string
            // comes back null, so every field must be non-null when it is written.
            return MidiTemplateBean(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MidiTemplateBean?> {
            return arrayOfNulls(size)
        }

    }
}
