/*
 * Wraps scene data as a list item of two types: a plot item holds a SceneInfo list, a narration
 * item holds one SceneInfo with its index, and the companion factories set the type.
 */
package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SceneByTypeBean(
    override val itemType: Int, // TYPE_PLOT 0-剧情、TYPE_NARRATION 1-旁白
    val singleBean: SceneInfo? = null, // 旁白数据
    var subListBean: ArrayList<SceneInfo>? = null, // 剧情数据
    var originalSubListBean: ArrayList<SceneInfo>? = null,
    var singleIndex: Int = 0,
) : Parcelable,
    MultiItemEntity {
    /**
     * Left out of the parcel, so it is false again after unparceling.
     */
    @IgnoredOnParcel
    val isExpand = MutableLiveData<Boolean>(false)

    @IgnoredOnParcel
    val isReplaceAll = MutableLiveData<Boolean>(false) // 是否是替换全部

    companion object {
        const val TYPE_PLOT = 0 // 剧情
        const val TYPE_NARRATION = 1 // 旁白

        fun create(subListBean: ArrayList<SceneInfo>): SceneByTypeBean {
            // Both fields get the same list instance, so in-place edits show in both until one of
            // them is reassigned.
            return SceneByTypeBean(TYPE_PLOT, subListBean = subListBean, originalSubListBean = subListBean)
        }

        fun create(
            singleBean: SceneInfo,
            narrationIndex: Int,
        ): SceneByTypeBean {
            return SceneByTypeBean(TYPE_NARRATION, singleBean = singleBean, singleIndex = narrationIndex)
        }
    }

    // Total duration of the sub list in milliseconds
    val allDuration: Long
        get() {
        var totalDuration = 0L
        // Uses inTimelineDurationS when it is positive, else clipTrimDurationS. For example, clips
        // of 1.5 s and of 0 s with a 2.0 s trim give 1500 + 2000 = 3500 ms; a null list gives 0.
        subListBean?.forEach { timeline ->
            totalDuration =
                totalDuration + ((if (timeline.inTimelineDurationS > 0f) timeline.inTimelineDurationS else timeline.clipTrimDurationS) * 1000).toLong()
        }
        return totalDuration
    }
}
