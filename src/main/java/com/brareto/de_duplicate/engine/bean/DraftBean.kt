/*
 * Models one saved draft record and lets it move between Android components through a Parcel or
 * through Java serialization. writeToParcel and Creator.createFromParcel mirror each other and
 * must agree on field order and types. The companion CREATOR exposes the Creator to the framework.
 */
package com.brareto.de_duplicate.engine.bean

import android.os.Parcel
import android.os.Parcelable
import com.brareto.utils_standard.util.IDGenerator
import java.io.Serializable

/**
 * If uuid or createTimeMills are omitted, they get a fresh ID and the current time; hasSelect is
 * skipped by Java serialization but is still written to the Parcel.
 */
data class DraftBean(
        var uuid: String = IDGenerator.createID(),
        var title: String = "",
        var pre_img: String = "",
        var draftDir: String? = "",
        var jsonFilePath: String? = "",
        var timeDurationS: Float = 0f,
        var isTemplate: Boolean = false,//是否作为模板保存的
        var createTimeMills: Long = System.currentTimeMillis(),
        var moduleType: Int = 0,//模块类型
        @Transient var hasSelect: Boolean? = false
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(title)
        parcel.writeString(pre_img)
        parcel.writeString(draftDir)
        parcel.writeString(jsonFilePath)
        parcel.writeFloat(timeDurationS)
        // Booleans are written as ints, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isTemplate) 1 else 0)
        parcel.writeLong(createTimeMills)
        parcel.writeInt(moduleType)
        // null is written as a single 0, otherwise a 1 marker followed by the value
        hasSelect.let {
            parcel.writeInt(if (it == null) {
                0
            } else {
                // This marker is written while the outer writeInt argument is still being
                // evaluated, so it comes before the value: true gives 1,1 and false gives 1,0.
                parcel.writeInt(1)
                if (it) 1 else 0
            })
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DraftBean> {
        override fun createFromParcel(parcel: Parcel): DraftBean {
            return DraftBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readLong(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    }
            )
        }

        override fun newArray(size: Int): Array<DraftBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up the static CREATOR field by name to rebuild the object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DraftBean> = Creator()
    }
}
