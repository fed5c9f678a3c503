/*
 * Extension functions that flatten scene lists of different bean types into DuplicatesPart lists.
 * Each keeps the source order and builds a part from a clip's path, trim points and start and end
 * times. Where the source fields are nullable, they fall back to an empty path or zero.
 */
package com.prilatia.shortdramapush.video_edit.ext

import androidx.databinding.ObservableArrayList
import com.prilatia.shortdramapush.providers.deduplicate_nvs.DuplicatesPart
import com.prilatia.shortdramapush.video_edit.bean.OriginalSceneInfo
import com.prilatia.shortdramapush.video_edit.bean.RemixByRoleSubtitleContentBean
import com.prilatia.shortdramapush.video_edit.bean.SceneByTypeBean

/**
 * 将 List<SceneByTypeBean> 转换为 List<DuplicatesPart>
 */
fun List<SceneByTypeBean>.toVideoPartList(): List<DuplicatesPart> {
    val videoPartList = mutableListOf<DuplicatesPart>()
    forEach { bean ->
        if (bean.itemType == SceneByTypeBean.TYPE_NARRATION) {
            // A narration item whose videoPath is null still gives a part, with an empty path,
            // rather than being dropped.
            bean.singleBean?.let { singleBean ->
                videoPartList.add(
                    DuplicatesPart(
                        path = singleBean.videoPath ?: "",
                        trimIn = singleBean.clipTrimIn ?: 0,
                        trimOut = singleBean.clipTrimOut ?: 0,
                        startTimeMs = singleBean.startTime ?: 0,
                        endTimeMs = singleBean.endTime ?: 0
                    )
                )
            }
        } else if (bean.itemType == SceneByTypeBean.TYPE_PLOT) {
            bean.subListBean?.forEach { subBean ->
                videoPartList.add(
                    DuplicatesPart(
                        path = subBean.videoPath ?: "",
                        trimIn = subBean.clipTrimIn ?: 0,
                        trimOut = subBean.clipTrimOut ?: 0,
                        startTimeMs = subBean.startTime ?: 0,
                        endTimeMs = subBean.endTime ?: 0
                    )
                )
            }
        }
    }
    return videoPartList
}

/**
 * 将 ObservableArrayList<OriginalSceneInfo> 转换为 List<DuplicatesPart>
 */
fun ObservableArrayList<OriginalSceneInfo>.toVideoPartList(): List<DuplicatesPart> {
    val videoPartList = mutableListOf<DuplicatesPart>()
    forEach { info ->
        if (!info.isDel)
            videoPartList.add(
                DuplicatesPart(
                    info.videoPath,
                    info.clipTrimIn,
                    info.clipTrimOut,
                    info.startTime,
                    info.endTime
                )
            )
    }
    return videoPartList
}

/**
 * 将 ObservableArrayList<OriginalSceneInfo> 转换为 List<DuplicatesPart>，有旁白但无文案的片段单独标记
 */
fun ObservableArrayList<OriginalSceneInfo>.rapToVideoPartList(): List<DuplicatesPart> {
    val videoPartList = mutableListOf<DuplicatesPart>()
    forEach { info ->
        if (info.isDel)
            return@forEach

        // True only when a narration object exists but its optimizeText is null or empty. A scene
        // with no narration at all gives false.
        val emptyNarration = info.narration != null && info.narration?.optimizeText.isNullOrEmpty()
        // isMute is the negation. With narration null, isMute is true. With narration whose text
        // is "", isMute is false, so only those scenes keep their audio.
        videoPartList.add(
            DuplicatesPart(
                info.videoPath, info.clipTrimIn, info.clipTrimOut,
                info.startTime, info.endTime, isMute = !emptyNarration
            )
        )
    }
    return videoPartList
}

/**
 * 将 ObservableArrayList<RemixByRoleSubtitleContentBean> 转换为 List<DuplicatesPart>，跳过已删除或无视频路径的项
 */
fun ObservableArrayList<RemixByRoleSubtitleContentBean>.remixToVideoPartList(): List<DuplicatesPart> {
    val videoPartList = mutableListOf<DuplicatesPart>()
    forEach { info ->

        if (!info.isDel && !info.videoPath.isNullOrEmpty())
            videoPartList.add(
                DuplicatesPart(
                    info.videoPath!!, info.clipTrimIn, info.clipTrimOut,
                    info.startTime, info.endTime
                )
            )
    }
    return videoPartList
}
