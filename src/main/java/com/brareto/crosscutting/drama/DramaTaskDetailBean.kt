/*
 * Carries a drama task's details and makes them Parcelable by hand. writeToParcel writes the
 * fields in declaration order, putting a 1/0 presence flag before each nullable Int or list.
 * CREATOR.createFromParcel reads them back in exactly that order. Each list goes out as a count
 * followed by each element's own parcel form. Any field change must update both methods together.
 */
package com.brareto.crosscutting.drama

import android.os.Parcel
import android.os.Parcelable

data class DramaTaskDetailBean(
    val createTime: String? = "",
    val dubbingStatus: Int? = 0,
    val id: String? = null,
    val optimizeStatus: Int? = 0,
    val plots: List<Narration>? = emptyList(),
    val sourceDuration: Int? = 0,
    val sourceUrl: String? = "",
    val speakers: List<SpeakerXX>? = emptyList(),
    val srtStatus: Int? = 0,
    val status: Int? = 0,
    val synthetiseStatus: Int? = 0,
    val businessName: String, /*业务名称*/
    val businessType: String /*业务代码*/
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DramaTaskDetailBean> {
        override fun createFromParcel(parcel: Parcel): DramaTaskDetailBean {
            // Each read must match the writer's sequence; for example, a null dubbingStatus was
            // written as a single 0, so only that flag is read and the next string read is id.
            return DramaTaskDetailBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else mutableListOf<Narration>().apply {
                    // The element count follows the presence flag, and each Narration reads its
                    // own data from the same parcel before the next one starts.
                    repeat(parcel.readInt()) {
                        add(Narration.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else mutableListOf<SpeakerXX>().apply {
                    repeat(parcel.readInt()) {
                        add(SpeakerXX.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Supplies an array of the requested size filled with nulls for the framework.
         */
        override fun newArray(size: Int): Array<DramaTaskDetailBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Strings use writeString, which records null itself, so they need no flag; businessName and
     * businessType are non-null here and are read back with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(createTime)

            if (dubbingStatus == null) writeInt(0) else {
                writeInt(1)
                writeInt(dubbingStatus)
            }

            writeString(id)

            if (optimizeStatus == null) writeInt(0) else {
                writeInt(1)
                writeInt(optimizeStatus)
            }

            // An empty list still writes flag 1 and a count of 0, so it reads back as an empty
            // list, not null.
            if (plots == null) writeInt(0) else {
                writeInt(1)
                writeInt(plots.size)
                plots.forEach { narration -> narration.writeToParcel(parcel, flags) }
            }

            if (sourceDuration == null) writeInt(0) else {
                writeInt(1)
                writeInt(sourceDuration)
            }

            writeString(sourceUrl)

            if (speakers == null) writeInt(0) else {
                writeInt(1)
                writeInt(speakers.size)
                speakers.forEach { speaker -> speaker.writeToParcel(parcel, flags) }
            }

            if (srtStatus == null) writeInt(0) else {
                writeInt(1)
                writeInt(srtStatus)
            }

            if (status == null) writeInt(0) else {
                writeInt(1)
                writeInt(status)
            }

            if (synthetiseStatus == null) writeInt(0) else {
                writeInt(1)
                writeInt(synthetiseStatus)
            }
            writeString(businessName)
            writeString(businessType)
        }
    }
}
