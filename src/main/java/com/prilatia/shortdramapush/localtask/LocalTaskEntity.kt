/*
 * Room row for one local task, which can also be passed through a Parcel. writeToParcel and
 * CREATOR must write and read the fields in the same order.
 */
package com.prilatia.shortdramapush.localtask

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "local_task_table",
    indices = [
        Index(value = ["task_id"],name = "local_task_single_index"),
        Index(value = ["task_id" , "create_time"],name = "local_task_index"),
    ]
)
data class LocalTaskEntity(

    /*
     * 任务ID
     */
    @ColumnInfo(name = "task_id")
    val taskId: String,

    @ColumnInfo(name = "detail")
    var detail: String? = null,

    @ColumnInfo(name = "thumbnail")
    var thumbnail: String? = null,

    @ColumnInfo(name = "local_compose")
    var localCompose: String? = null,

    /*
     * 主键ID
     */
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,

    @ColumnInfo(name = "create_time")
    var updateTime: Long = System.currentTimeMillis(),

): Parcelable {

    override fun describeContents(): Int { return 0 }

    /**
     * The order is taskId, detail, thumbnail, localCompose, the id flag with an optional id, then
     * updateTime; the nullable strings are written as they are.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(taskId)
        out.writeString(detail)
        out.writeString(thumbnail)
        out.writeString(localCompose)
        // a leading 1/0 marks whether an id follows
        id?.apply {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        out.writeLong(updateTime)
    }

    companion object CREATOR : Parcelable.Creator<LocalTaskEntity> {

        /**
         * Arguments are evaluated left to right, so the id flag is read before the id, and a flag
         * of 0 skips the id read. The first string must be non-null, or readString()!! throws.
         */
        override fun createFromParcel(parcel: Parcel) = LocalTaskEntity(
            parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readLong()
        )

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<LocalTaskEntity?>  = arrayOfNulls(size)
    }
}
