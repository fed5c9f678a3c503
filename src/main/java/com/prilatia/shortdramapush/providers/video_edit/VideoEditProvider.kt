/*
 * Declares the video editing module's entry points as a ModuleProvider: dialogs, navigation to
 * task and creation screens, point and template lookups, and suspending video processing that
 * reports progress as strings and returns a Result.
 */
package com.prilatia.shortdramapush.providers.video_edit

import android.graphics.RectF

import com.brareto.architecture.provider.ModuleProvider

/**
 * 视频编辑模块
 */
interface VideoEditProvider : ModuleProvider {

    fun showFuncRetainInfoDlg(taskType: String)

    suspend fun getTaskPointRuleConfig(taskType: String): String

    /**
     * 获取当前任务所需积分
     */
    suspend fun getCurTaskPoint(taskType: String, duration: Long): Int

    /**
     * 首页引导
     */
    fun showHomeGuideInfoDlg()

    /**
     * 提交能量任务
     */
    suspend fun energySubmitTask(
        audioPath: String,
        coverTempPath: String?,
    ): String

    /**
     * future is nullable, so callers may navigate with only a video path.
     */
    fun toDupTimeline(videoPath: String, future: String?)

    /**
     * 跳转到Midi任务详情
     */
    suspend fun toMidiTaskDetailActivity(taskId: String)

    /**
     * 跳转到原声任务详情
     */
    suspend fun toOriginalTaskDetailActivity(taskId: String)

    /**
     * 跳转到任务详情
     */
    suspend fun toTaskDetailActivity(taskId: String)

    /**
     * 跳转到按角色混音任务详情
     */
    suspend fun toRemixByRoleTaskDetailActivity(taskId: String)

    /**
     * 跳转到Rap任务详情
     */
    suspend fun toRapTaskDetailActivity(taskId: String)

    /**
     * 背景音乐
     */
    suspend fun showBgMusicDlg(): Pair<String?, String?>

    /**
     * 能量任务详情
     */
    suspend fun energyTaskDetail(taskId: String): String

    /**
     * A null templatePath is allowed by the signature, so the screen can be opened without a
     * template.
     */
    fun toMidiMainActivity(templatePath: String?)

    /**
     * 去字幕
     */
    fun toRemoveSubtitle(future: String?)

    /**
     * 视频剪辑
     */
    fun toEdit()

    /**
     * 跨界创作
     */
    fun toCrossCutting()

    /**
     * Unlike energyTaskDetail, this is not a suspend function, so it returns its String
     * synchronously.
     */
    fun getCrossCuttingComposeVideo(taskId: String): String

    fun showJumpGroupDlg()

    /**
     * 获取MIDI模板
     */
    suspend fun getMidiTemplate(templateId: Long): Boolean

    /**
     * The outcome comes back as a Result. onProgress may be left out here, unlike in
     * trimVideo, where it is required.
     */
    suspend fun composeVideoOnlyRemoveSubtitles(
        videoPath: String,
        deSubtitleArea: List<RectF>,
        onProgress: ((String) -> Unit)? = null,
    ): Result<String>

    /**
     * Trim settings travel in a VideoTrim, whose nullable fields let callers leave the in point,
     * out point or size limit unset.
     */
    suspend fun trimVideo(
        trimBean: VideoTrim,
        onProgress: (String) -> Unit,
    ): Result<String>
}
