/*
 * Runs batch video composition: the user picks videos, and one coroutine then handles each video
 * in turn. For each video it builds an engine loaded with the template elements that fit that
 * video's duration, composes, releases the engine and saves the result to the album. Progress goes
 * out through a ComposeStatus StateFlow that each engine's progress callback overwrites, and a
 * shared flow shows or hides the progress page. Cancelling uses three pieces of shared state: the
 * isEndComposing flag, the current engine reference and the stored job.
 */
package com.brareto.de_duplicate.vm

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.brareto.architecture.base.LibViewModel
import com.brareto.architecture.base.event
import com.brareto.de_duplicate.activity.history.checkTemplateEleFitTime
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.model.ComposeStatus
import com.brareto.de_duplicate.model.VideoItem
import com.brareto.de_duplicate.util.ResourceSelectorProvider
import com.brareto.meishe.MeisheHelper
import com.brareto.ms_compose.util.MeisheCacheUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.SaveToAlbumUtils
import com.brareto.utils_standard.util.ToastUtils

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DupBatchViewModel : LibViewModel() {

    /**
     * 是否提前结束合成
     */
    var isEndComposing = false

    /**
     * Points at the engine of the video now composing, so cancelCompose can stop it mid-way; it is
     * null between items and after the batch.
     */
    var mCurEngine: IEngine? = null

    private var mComposeJob: Job? = null

    /**
     * A MutableSharedFlow with no replay, so a show or hide emitted while nothing collects is
     * lost.
     */
    val showProgressPage = MutableSharedFlow<Boolean>()

    fun showOrHideProgressPage(isShow: Boolean) {
        viewModelScope.launch {
            showProgressPage.emit(isShow)
        }
    }

    /**
     * 选择视频
     * @param number 选择数量
     */
    fun selectVideo(number: Int, callback: ((List<VideoItem>) -> Unit)? = null) {
        viewModelScope.launch {
            // Loading shows before the selector suspends and hides only after the callback has
            // run.
            loadingEvent.postValue(event(true))
            val selectedFileList = ResourceSelectorProvider.selectVideoList(number)

            val waitingList = mutableListOf<VideoItem>()
            selectedFileList?.forEach {
                val clipInfo: MediaInfoUtils.FullMediaInfo? = MeisheCacheUtils.getVideoInfo(it)
                // Files with no media info, or that are not valid video, are dropped without
                // notice, so the callback list can be shorter than the selection or empty.
                if (clipInfo != null && clipInfo.isValidVideo) {
                    val item = VideoItem(
                        videoPath = it,
                        durationMills = clipInfo.mDurationMills,
                        width = clipInfo.width,
                        height = clipInfo.height
                    )
                    waitingList.add(item)
                }
            }
            callback?.invoke(waitingList)

            loadingEvent.postValue(event(false))
        }
    }

    /**
     * Keeps its last value after a batch ends, so collectors that arrive later still see the final
     * totals and the success flag.
     */
    private val _compseStatusFlow = MutableStateFlow(ComposeStatus(0, 0, 0))
    val composeStatusFlow: StateFlow<ComposeStatus> = _compseStatusFlow

    /**
     * 开始合成
     */
    fun startCompose(
        context: Context,
        videoList: List<VideoItem>,
        template: DraftData
    ) {
        // Cleared at the start so a cancel from an earlier batch does not make this batch skip
        // every item.
        isEndComposing = false
        showOrHideProgressPage(true)

        mComposeJob = viewModelScope.launch {
            val totalNum = videoList.size
            for ((index, videoItem) in videoList.withIndex()) {
                // After a cancel the remaining items are skipped rather than breaking out, and the
                // cleanup after the loop still runs if the job is still active.
                if (isEndComposing) continue
                // Progress resets to 0 per item; for the third of five videos this gives totalNum
                // 5 and curIndex 2.
                _compseStatusFlow.value = ComposeStatus(
                    totalNum = totalNum,
                    curIndex = index,
                    curPrecent = 0
                )
                val engineIns = createEngine(
                    context = context,
                    template = template,
                    videoItem = videoItem
                )

                mCurEngine = engineIns

                // Suspends until the engine reports success or failure; null means failure, and
                // the item is then skipped without saving.
                val res = compose(
                    index = index,
                    totalNum = totalNum,
                    item = videoItem,
                    engine = engineIns
                )

                // Released before saving, so at most one engine from this loop is alive at a time.
                engineIns.release()
                mCurEngine = null

                if (res != null) {
                    val isSaveSuccess = saveLocal(context, res)
                    if (!isSaveSuccess) {
                        // index + 1 gives the user a 1-based position, e.g. the first video is
                        // reported as 1.
                        LogUtils.e("批量去重：第${index + 1}个视频保存失败 ${res.absolutePath}")
                        ToastUtils.showShort("第${index + 1}个视频保存失败")
                    }
                }
            }

            mCurEngine?.release()
            mCurEngine = null
            MeisheHelper.clearGlobalContext()
            // The success flag is set only when the batch was not cancelled; copy keeps the last
            // totals, index and percent.
            if (!isEndComposing) {
                _compseStatusFlow.value = _compseStatusFlow.value.copy(sucess = true)
            }
        }
    }

    /**
     * 取消合成
     */
    fun cancelCompose() {
        // The flag is set first so the loop skips the remaining items even if the job is still
        // running. The engine is cancelled next because the wait in compose cannot be cancelled
        // and only ends when the engine calls back.
        isEndComposing = true
        mCurEngine?.cancelCompose()
        mCurEngine = null
        mComposeJob?.cancel()
        mComposeJob = null
    }

    private suspend fun compose(
        index: Int,
        totalNum: Int,
        item: VideoItem,
        engine: IEngine
    ): File? {
        // suspendCoroutine allows one resume only, so the engine must report exactly one of
        // success or failure per compose call.
        return suspendCoroutine { continuation ->
            engine.compose(object : IComposeListener {
                override fun onProgressChange(progress: Int) {
                    // Each callback replaces the whole status, tying the percent to this item's
                    // index and the batch total.
                    _compseStatusFlow.value = ComposeStatus(
                        totalNum = totalNum,
                        curIndex = index,
                        curPrecent = progress
                    )
                }

                override fun onComposeSuccess(file: File) {
                    continuation.resume(file)
                }

                override fun onComposeFailed(msg: String, code: Int) {
                    // The message and code are discarded; the caller only sees null.
                    continuation.resume(null)
                }
            })

        }
    }

    private fun saveLocal(context: Context, filePath: File): Boolean {
        // Any exception thrown while saving becomes a false result instead of ending the batch
        // loop.
        return runCatching {
            SaveToAlbumUtils.saveVideoInAlbum(context, filePath)
        }.isSuccess
    }

    private fun createEngine(
        context: Context,
        template: DraftData,
        videoItem: VideoItem
    ): IEngine {
        // Each engine is sized to its own source video's width and height.
        val engine = MeiSheEngine(
            context = context,
            width = videoItem.width,
            height = videoItem.height
        ).apply {
            //添加视频素材
            mainVideoGroup.addVideoOrPic(
                videoPath = videoItem.videoPath
            )

            //添加其他特效素材
            val availableElementList = template.itemList.filter {
                // Only elements that checkTemplateEleFitTime accepts for this video's duration are
                // added, so short videos can get fewer effects.
                it.checkTemplateEleFitTime(videoItem.durationMills)
            }

            availableElementList.forEach { item ->
                //贴纸
                item.pip?.let {
                    pipGroup.addPip(it.copyDepth())
                }
                //文本
                item.captionData?.let {
                    captionGroup.createCaption(
                        text = it.param.text, it.inPointMs, it.outPointMs
                    )?.loadData(it)
                }
                //滤镜
                item.filter?.let {
                    colorFxGroup.addFilter(it.copy())
                }
                //调整
                item.adjust?.let {
                    colorFxGroup.addAdjust(it.copy())
                }
                //模糊
                item.maSaiKeBlur?.let {
                    colorFxGroup.addMaSaiKeBlur(it.copy())
                }
                //动画
                item.loopEffect?.let {
                    colorFxGroup.addLoopEffect(it.copy())
                }
                //扫光特效
                item.sweepLight?.let {
                    pipGroup.addSweepLight(it.copy())
                }
                //黑白幕布
                item.blackLine?.let {
                    pipGroup.addBlackLine(it.copy())
                }
                //镜像
                item.loopMirror?.let {
                    // Handles both cases of the main group's loopMirror. When it is null, one is
                    // created from a copy; otherwise the existing one loads the data, so several
                    // items fold into one mirror. The same pattern is used for scale, frame
                    // extract and variable speed.
                    mainVideoGroup.loopMirror?.loadData(it)
                        ?: mainVideoGroup.createLoopMirror(it.copy())
                }
                //缩放
                item.loopScale?.let {
                    mainVideoGroup.loopScale?.loadData(it)
                        ?: mainVideoGroup.createLoopScale(it.copy())
                }
                //插帧
                item.loopFrameExtract?.let {
                    mainVideoGroup.loopFrameExtract?.loadData(it)
                        ?: mainVideoGroup.createLoopFrameExtract(it.copy())
                }
                //渐变变速
                item.variableSpeed?.let {
                    mainVideoGroup.loopVariableSpeed?.loadData(it)
                        ?: mainVideoGroup.createLoopVariableSpeed(it.copy())
                }
                //镜像字幕
                item.mirrorCaption?.let {
                    // The mirror caption data is passed as it is, without a copy call as the other
                    // element types use.
                    mainVideoGroup.mirrorCaptionGroup.createMirrorCaption(it)
                }
            }
        }

        return engine
    }


}
