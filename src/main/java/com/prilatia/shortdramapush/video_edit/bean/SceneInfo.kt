package com.prilatia.shortdramapush.video_edit.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 解说剪辑的场景（单个镜头或剧情组里的一段）。A plain class, so equality is by identity: the
 * list binding compares vm.curScene with its bean by reference. Times are in milliseconds.
 */
@Parcelize
class SceneInfo(
    var videoPath: String? = null,
    // 时间线上的起止时间
    var startTime: Long? = 0L,
    var endTime: Long? = 0L,
    // 首次生成时的起止时间，用于重置
    var firstStartTime: Long? = 0L,
    var firstEndTime: Long? = 0L,
    // 素材裁剪区间
    var clipTrimIn: Long? = 0L,
    var clipTrimOut: Long? = 0L,
    var speed: Float = 1f,
    var narration: Narration? = null,
    // 字幕在片段内的起点与时长
    var textInVideoClipInPoint: Long? = 0L,
    var textDuration: Long? = 0L,
    var hasTempAudio: Boolean? = false,
    // 去重模式应用后的时间
    var startTimeApplyDepMode: Long? = 0L,
    var endTimeApplyDepMode: Long? = 0L,
    var clipTrimInApplyDepMode: Long? = 0L,
    var clipTrimOutApplyDepMode: Long? = 0L,
    var textInVideoClipInPointApplyDepMode: Long? = 0L,
) : Parcelable {

    // Length on the timeline in seconds; 0 until the scene is placed.
    val inTimelineDurationS: Float
        get() = ((endTime ?: 0L) - (startTime ?: 0L)) / 1000f

    // Length of the trimmed source in seconds.
    val clipTrimDurationS: Float
        get() = ((clipTrimOut ?: 0L) - (clipTrimIn ?: 0L)) / 1000f

    fun setStartTimeApplyDepMode(time: Long) {
        startTimeApplyDepMode = time
    }

    fun setEndTimeApplyDepMode(time: Long) {
        endTimeApplyDepMode = time
    }

    fun setClipTrimInApplyDepMode(time: Long) {
        clipTrimInApplyDepMode = time
    }

    fun setClipTrimOutApplyDepMode(time: Long) {
        clipTrimOutApplyDepMode = time
    }

    fun setTextInVideoClipInPointApplyDepMode(time: Long) {
        textInVideoClipInPointApplyDepMode = time
    }

    // 优化文案与原文（去标点）相差的字数，没有优化文案时为 0
    fun getTxtDifferenceLength(): Int {
        if (narration?.optimizeText.isNullOrEmpty()) {
            return 0
        }
        return narration?.getAbsCurTextLengthDifferent() ?: 0
    }

    // 相差字数占原文字数的百分比超过配置的 count_difference 时显示提示
    fun showDifferenceLengthLabel(countDifference: Int): Boolean {
        val length = narration?.noPunctuationsText?.length?.takeIf { it > 0 } ?: 1
        return getTxtDifferenceLength() * 100 > countDifference * length
    }
}
