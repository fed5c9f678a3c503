/*
 * Represents one video segment in a remix-by-role list. A segment is either a subtitle-backed plot
 * clip (TYPE_PLOT, carrying a RemixSubtitleBean) or a silent clip (TYPE_NO_AUDIO, with no subtitle
 * bean). It holds playback times and trim points in the source video, plus nullable copies of
 * those values recalculated after a speed change. The companion factories pick the item type.
 * writeToParcel and CREATOR must handle the fields in the same order, with an int presence flag
 * before each nullable value.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.entity.MultiItemEntity

data class RemixByRoleSubtitleContentBean (
    override val itemType: Int,
    val singleBean: RemixSubtitleBean? =null,
    /**播放开始时间*/
    var startTime: Long=0L,
    /**播放结束时间*/
    var endTime: Long=0L,

    /**原视频截取的开始时间*/
    var clipTrimIn: Long = 0L,//裁剪开始时间，截取的开始时间
    /**原视频截取的结束时间*/
    var clipTrimOut: Long = 0L,//裁剪结束时间,截取的结束时间
    /**视频路径*/
    var videoPath: String? = null,
    var textInVideoClipInPoint: Long = 0L,

    /**播放开始时间(根据变速调节的最新数据)*/
    var startTimeApplyDepMode: Long? = 0L,
    /**播放结束时间(根据变速调节的最新数据)*/
    var endTimeApplyDepMode: Long? = 0L,
    /**原视频截取的开始时间(根据变速调节的最新数据)*/
    var clipTrimInApplyDepMode: Long? = 0L,
    /**原视频截取的结束时间(根据变速调节的最新数据)*/
    var clipTrimOutApplyDepMode: Long? = 0L,
    /**裁剪开始时间(根据变速调节的最新数据)*/
    var textInVideoClipInPointApplyDepMode: Long? = 0L,
    var textSpeedApplyDepMode: Float = 1.0f,

    var isDel:Boolean=false,
    var speed: Double = 1.0

) : Parcelable, MultiItemEntity{

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel; an item recreated from a parcel always starts unselected.
     */
    val isSelected: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Reads through to the wrapped subtitle's bean, so it is null when there is no subtitle bean.
     * Setting null is ignored, and setting it on a TYPE_NO_AUDIO item does nothing because
     * singleBean is null.
     */
    var speaker:SpeakerXX?
        get() = singleBean?.bean?.speaker
        set(value) {
            if (value != null){
                singleBean?.bean?.speaker=value
            }
        }
    /**
     * Length of the playback window divided by 1000, e.g. startTime 1500 and endTime 4000 give
     * 2.5.
     */
    val durationS:Float
        get() = (endTime-startTime)/1000f
    companion object{
        const val TYPE_PLOT = 0
        const val TYPE_NO_AUDIO = 1

        /**带字幕的片段*/
        fun create(
            singleBean: RemixSubtitleBean,
            startTime: Long,
            endTime: Long,
            clipTrimIn: Long,
            clipTrimOut: Long,
            videoPath: String?,
            textInVideoClipInPoint: Long
        ): RemixByRoleSubtitleContentBean {
            return RemixByRoleSubtitleContentBean(
                TYPE_PLOT,
                singleBean,
                startTime,
                endTime,
                clipTrimIn,
                clipTrimOut,
                videoPath,
                textInVideoClipInPoint
            )
        }

        /**无音频的片段*/
        fun create(
            startTime: Long,
            endTime: Long,
            clipTrimIn: Long,
            clipTrimOut: Long,
            videoPath: String?
        ): RemixByRoleSubtitleContentBean {
            // A silent clip has no subtitle, and its textInVideoClipInPoint is fixed at 0; the
            // speed-adjusted fields keep their defaults of 0, and speed stays 1.0.
            return RemixByRoleSubtitleContentBean(
                TYPE_NO_AUDIO,
                null,
                startTime,
                endTime,
                clipTrimIn,
                clipTrimOut,
                videoPath,
                0L
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RemixByRoleSubtitleContentBean> = object : Parcelable.Creator<RemixByRoleSubtitleContentBean> {
            override fun createFromParcel(parcel: Parcel): RemixByRoleSubtitleContentBean {
                // Reads in exactly the order writeToParcel writes; each flag int decides whether
                // the next value is present, so skipping one flag check would shift every later
                // read.
                return RemixByRoleSubtitleContentBean(
                    parcel.readInt(),
                    parcel.readInt().let { r ->if (r != 0) RemixSubtitleBean.CREATOR .createFromParcel(parcel) else null },
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt().let { r ->if (r != 0) parcel.readLong() else null },
                    parcel.readInt().let { r ->if (r != 0) parcel.readLong() else null },
                    parcel.readInt().let { r ->if (r != 0) parcel.readLong() else null },
                    parcel.readInt().let { r ->if (r != 0) parcel.readLong() else null },
                    parcel.readInt().let { r ->if (r != 0) parcel.readLong() else null },
                    parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<RemixByRoleSubtitleContentBean?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(itemType)
        // Writes 1 when singleBean is present, followed inline by the bean's own parcel data;
        // createFromParcel reads this flag before handing off to RemixSubtitleBean.CREATOR.
        writeInt(singleBean?.run { 1 } ?: 0)
        singleBean?.let { it.writeToParcel(parcel, flags) }
        writeLong(startTime)
        writeLong(endTime)
        writeLong(clipTrimIn)
        writeLong(clipTrimOut)
        writeString(videoPath)
        writeLong(textInVideoClipInPoint)

        // Each speed-adjusted value is written as a presence flag, followed by the long only when
        // it is non-null, so a null round-trips as null rather than 0.
        writeInt(startTimeApplyDepMode?.run { 1 }?:0)
        startTimeApplyDepMode?.let { writeLong(it) }
        writeInt(endTimeApplyDepMode?.run { 1 }?:0)
        endTimeApplyDepMode?.let { writeLong(it) }
        writeInt(clipTrimInApplyDepMode?.run { 1 }?:0)
        clipTrimInApplyDepMode?.let { writeLong(it) }
        writeInt(clipTrimOutApplyDepMode?.run { 1 }?:0)
        clipTrimOutApplyDepMode?. let { writeLong(it) }
        writeInt(textInVideoClipInPointApplyDepMode?.run { 1 }?:0)
        textInVideoClipInPointApplyDepMode?.let { writeLong(it) }
        writeFloat(textSpeedApplyDepMode)

        // The Boolean is stored as the int 1 or 0 and read back as != 0.
        writeInt(if (isDel) {1} else {0})
        writeDouble(speed)

    }
}
