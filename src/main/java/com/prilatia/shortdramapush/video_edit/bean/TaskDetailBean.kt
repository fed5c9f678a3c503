/*
 * Flattens a task's detail record into an Android Parcel and rebuilds it, so the object can travel
 * in Intents or Bundles. writeToParcel emits fields in declaration order, and the Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in exactly that order, so
 * the two must change together or every later field is misread. Strings go straight through
 * writeString. Other nullable values get an int presence marker, and lists also carry a count.
 * Nested DubInfo, Narration, SpeakerXX, Params and OriginalNarration objects write and read their
 * own contents.
 */
package com.prilatia.shortdramapush.video_edit.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * Every property except businessName and businessType is nullable with a default, so callers may
 * build it from partial data. The constructor reads those two with !!, which throws if the parcel
 * holds null there.
 */
data class TaskDetailBean(
    val createTime: String? = "",// 创建时间
    val dubInfo: DubInfo? = DubInfo(),// 配音信息
    val dubbingStatus: Int? = 0,// 配音状态
    val id: String? = null,
    val isNarration: Boolean? = false,// 是否是解说
    val narration: List<Narration>? = listOf(),// 解说
    val optimizeStatus: Int? = 0,// 优化字幕状态
    val params: Params? = Params(),// 操作参数
    val plots: List<Narration>? = listOf(),// 剧情
    val sourceDuration: Int? = 0,// 视频源长度
    val sourceUrl: String? = "",// 视频源播放地址
    val speakers: List<SpeakerXX>? = listOf(),// 角色
    val srtStatus: Int? = 0,// 字幕状态
    val status: Int? = 0,// 状态
    val statusDesc: String? = "", // 状态描述
    val failReason: String? = "", // 失败原因
    val synthetiseStatus: Int? = 0,// 合成状态
    val businessName: String,// 业务名称
    val businessType: String,// 业务类型
    val originalNarration: OriginalNarration? = null,// 原始解说
) : Parcelable {
    // Each nullable value is preceded by a presence flag; lists also carry their size
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else DubInfo.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else (parcel.readInt() != 0) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<Narration>(size).apply { repeat(size) { add(Narration.CREATOR.createFromParcel(parcel)) } } } },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcelableCreator<Params>().createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<Narration>(size).apply { repeat(size) { add(Narration.CREATOR.createFromParcel(parcel)) } } } },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<SpeakerXX>(size).apply { repeat(size) { add(SpeakerXX.CREATOR.createFromParcel(parcel)) } } } },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else OriginalNarration.CREATOR.createFromParcel(parcel) }
    )

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write here must mirror a read in the Parcel constructor at the same position and with
     * the same shape.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        // A null nested object is written as a single 0. Otherwise a 1 comes first, followed by
        // the object's own fields, which the constructor reads with DubInfo.CREATOR.
        if (dubInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dubInfo.writeToParcel(parcel, flags)
        }
        if (dubbingStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dubbingStatus)
        }
        parcel.writeString(id)
        // The Boolean takes two ints: the presence flag, then 1 for true or 0 for false. The
        // reader maps any non-zero value to true.
        if (isNarration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNarration) 1 else 0)
        }
        // For example, a two-item narration list writes 1, 2 and then both items. An empty list
        // writes 1, 0 and reads back as an empty ArrayList, while null writes only 0.
        if (narration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(narration.size)
            narration.forEach { it.writeToParcel(parcel, flags) }
        }
        if (optimizeStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(optimizeStatus)
        }
        // The reader gets the Params creator through kotlinx.parcelize's parcelableCreator rather
        // than a CREATOR field.
        if (params == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            params.writeToParcel(parcel, flags)
        }
        // plots uses the same layout and Narration element type as narration.
        if (plots == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(plots.size)
            plots.forEach { it.writeToParcel(parcel, flags) }
        }
        if (sourceDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sourceDuration)
        }
        // writeString encodes null itself, so strings take no separate presence flag.
        parcel.writeString(sourceUrl)
        if (speakers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(speakers.size)
            speakers.forEach { it.writeToParcel(parcel, flags) }
        }
        if (srtStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(srtStatus)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        parcel.writeString(statusDesc)
        parcel.writeString(failReason)
        if (synthetiseStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(synthetiseStatus)
        }
        // Both are non-null, so a real string is always written here, matching the !! reads.
        parcel.writeString(businessName)
        parcel.writeString(businessType)
        if (originalNarration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            originalNarration.writeToParcel(parcel, flags)
        }
    }

    /**
     * CREATOR is the static field Android looks up to unparcel this class. It delegates to the
     * Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<TaskDetailBean> {
        override fun createFromParcel(parcel: Parcel): TaskDetailBean {
            return TaskDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<TaskDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
