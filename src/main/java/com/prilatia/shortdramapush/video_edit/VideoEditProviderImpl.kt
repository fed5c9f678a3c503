/*
 * Implements the video-edit provider that other modules call. It sets up the streaming SDK and
 * router, opens task and tool screens on whatever activity is on top of ActivityStack, and submits
 * energy tasks by uploading audio, requesting a task id and caching the cover locally. It also
 * formats point pricing and shows VIP, group and guide dialogs, using daily counters kept in
 * CommonKVOwner. Trimming and subtitle removal suspend a coroutine until an SDK callback or
 * listener resumes it. Those compile paths use the NvsStreamingContext instance that init sets up.
 */
package com.prilatia.shortdramapush.video_edit

import android.app.Application
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.toActivity
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.network.JsonBody
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.crosscutting.utils.FileManager
import com.brareto.del.subtitle.compose.impl.MeiSheRemoveSubtitle
import com.brareto.provider.center.toast.dToast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.utils.DownloadHelper
import com.prilatia.shortdramapush.common.utils.DownloadResult
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.common.utils.FileManager as CommonFileManager
import com.prilatia.shortdramapush.providers.localtask.LocalTaskBean
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoTrim
import com.prilatia.shortdramapush.video_edit.bean.AccountVipInfo
import com.prilatia.shortdramapush.video_edit.bean.ComposeFinishGuideRESP
import com.prilatia.shortdramapush.video_edit.bean.HomeBanner
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.midi.MidiTemplateManager
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import com.prilatia.shortdramapush.video_edit.ui.act.ResolveLinkActivity
import com.prilatia.shortdramapush.video_edit.ui.act.TaskWaitActivity
import com.prilatia.shortdramapush.video_edit.ui.act.midi.MidiSelectMultiMediaActivity
import com.prilatia.shortdramapush.video_edit.ui.act.midi.MidiTaskWaitActivity
import com.prilatia.shortdramapush.video_edit.ui.act.original.OriginalTaskWaitActivity
import com.prilatia.shortdramapush.video_edit.ui.act.rap.RapTaskWaitActivity
import com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role.RemixByRoleTaskWaitActivity
import com.prilatia.shortdramapush.video_edit.ui.dlg.ComposeFinishJoinGroupDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.HomeGuideRetainDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectBgMusicDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.showAndWaitResult
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VideoEditProviderImpl: VideoEditProvider {
    /**
     * Written only by homeCourseGuidanceCount: it is true only when a new day resets the guide
     * counter, and false after every other check.
     */
    var isTodayFirst: Boolean = false

    /**
     * super.init runs first, then the streaming context is initialised from the licence asset. Its
     * version is shown through dToast, and ARouter is initialised last so the later
     * build(...).navigation() calls can route.
     */
    override fun init(context: Context) {
        super.init(context)
        NvsStreamingContext.init(context.applicationContext, "assets:/YOUR_MEISHE_LICENSE.lic", 1)
        val sdkVersion = NvsStreamingContext.getInstance().sdkVersion
        ("美摄SDK\nmajorVersion:${sdkVersion.majorVersion}\nminorVersion:${sdkVersion.minorVersion}\nrevisionNumber:${sdkVersion.revisionNumber}").dToast()
        ARouter.init(application as Application)
    }

    override suspend fun trimVideo(
        trimBean: VideoTrim,
        onProgress:(String) -> Unit
    ): Result<String> {
        // trimVideoInner is always entered on the main dispatcher, whatever dispatcher the caller
        // is on; its Result is passed back unchanged.
        return withContext(Dispatchers.Main){
            trimVideoInner(trimBean,onProgress)
        }
    }
    override fun toEdit() {
        ActivityStack.topActivity?.toActivity(ResolveLinkActivity::class.java)
    }

    /**
     * If no activity is on the stack, nothing opens and the call returns normally; the task screen
     * reads the id from the "taskId" extra.
     */
    override suspend fun toOriginalTaskDetailActivity(taskId: String) {
        ActivityStack.topActivity?.toActivity(OriginalTaskWaitActivity::class.java, bundleOf("taskId" to taskId))
    }

    override suspend fun toRapTaskDetailActivity(taskId: String) {
        ActivityStack.topActivity?.toActivity(RapTaskWaitActivity::class.java, bundleOf("taskId" to taskId))
    }

    override suspend fun toRemixByRoleTaskDetailActivity(taskId: String) {
        // Unlike the sibling navigations, this uses the wait-for-result launcher, with the id
        // passed as the "taskId" extra.
        ActivityStack.topActivity?.toActivityWaitResult(RemixByRoleTaskWaitActivity::class.java, bundle = bundleOf("taskId" to taskId))
    }

    override fun toCrossCutting() {
        ARouter.getInstance().build("/crossCutting/entrance").navigation()
    }

    override fun getCrossCuttingComposeVideo(taskId: String): String {
        // Returns only the cache path FileManager computes for the task; the file may not exist
        // yet.
        return FileManager.getTaskCacheVideo(taskId).absolutePath
    }

    @MainThread
    override suspend fun showBgMusicDlg(): Pair<String?, String?> {
        // With no top activity there is no fragment manager to host the dialog, so both name and
        // url come back null.
        val aty = ActivityStack.topActivity?:return Pair(null,null)
        // The dialog is configured to hide its volume control and switch button and to list music
        // type 1.
        val dialog = SelectBgMusicDialog().apply {
            arguments = Bundle().apply {
                putBoolean("showVolume", false)
                putBoolean("showSwitchBtn", false)
                putInt("musicType", 1)
            }
        }
        // Only the loading and download hooks do work. Volume callbacks are ignored, and both
        // volume getters report a fixed 0.5.
        dialog.setSelectListener(object: SelectBgMusicDialog.OnSelectListener{
            override fun changeVolume(volume: Float) {
            }
            override fun selectMusic(music: MusicBean?) {
            }

            override fun showLoading() {
                // The loading state is driven on the activity that hosts the dialog.
                aty.setLoadingDialog(true)
            }

            override fun hideLoading() {
                aty .setLoadingDialog(false)
            }

            override fun onDubVolumeChanged(volume: Float) {
            }

            override fun getVolume(): Float {
                return 0.5f
            }

            override fun getDubVolume(): Float {
                return 0.5f
            }

            override suspend fun downloadMusic(music: String, filePath: String): String? {
                // Selected tracks are fetched through downloadFile, so a failed download reaches
                // the dialog as null.
                return downloadFile(music, filePath)
            }
        })
        // A dismissal without a choice yields null, which maps to a (null, null) pair; otherwise
        // the pair is the track name and its url.
        val bean = dialog.showAndWaitResult(aty.supportFragmentManager) ?: return Pair(null,null)
        return Pair(bean.name,bean.url)
    }

    /**
     * On success this returns the caller's own save path, not a path reported by the downloader. A
     * null link, or any non-Success result, gives null.
     */
    suspend fun downloadFile(link: String?, path: String?): String? {
        if (link == null){
            return null
        }
        val result = DownloadHelper().suspendDownload(
            DownloadHelper.DownloadInfo().setDownUrl(link).setSavePath(path)
        )
        return if (result is DownloadResult.Success){
            path
        } else {
            null
        }
    }

    /**
     * Every failure path shows a toast and returns an empty string, so callers treat "" as "no
     * task". A missing file stops before any upload.
     */
    override suspend fun energySubmitTask(audioPath: String, coverTempPath: String?): String {
        if (!FileUtils.isFileExists(audioPath)) {
            ToastUtils.showShort("音频文件不存在")
            return ""
        }
        // The upload runs on the IO dispatcher; only its Boolean first element is checked here,
        // and the whole pair is passed on to the task request.
        val uploadResult = withContext(Dispatchers.IO) { uploadAudioToHs(audioPath) }
        if (!uploadResult.first) {
            ToastUtils.showShort("音频上传失败")
            return ""
        }
        // Media info is read from the same audio file and sent with the task request.
        val videoInfo = VideoUtils.getVideoInfo(audioPath)
        val result = suspendVideoEditApi { fetchEnergyTaskId(this, uploadResult, videoInfo) }
        val taskId = result.getOrNull()
        if (taskId != null) {
            // The cover is only recorded locally once the server has returned a task id.
            saveLocalInfo(taskId, coverTempPath)
        }
        return taskId ?: ""
    }

    /**
     * Copies the cover into the task's resource directory and records it as the thumbnail on the
     * local task entry. It does nothing if the cover path is null or the file is missing.
     */
    private suspend fun saveLocalInfo(taskId: String, coverTempPath: String?) {
        if (coverTempPath == null) {
            return
        }
        if (!FileUtils.isFileExists(coverTempPath)) {
            return
        }
        val manager = getLocalTaskResourceManager(taskId)
        // 获取 LocalTaskProvider，未创建实例时按 providerClassMap 创建并初始化
        val moduleProvider: ModuleProvider? = synchronized(ProviderManager) {
            // The lookup and any creation happen inside one lock on ProviderManager, so two
            // callers cannot both create and register a LocalTaskProvider.
            var provider: ModuleProvider? = ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[LocalTaskProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        val instance: ModuleProvider = providerClass.newInstance() as LocalTaskProvider
                        // The instance is registered before init runs. If init throws, the generic
                        // catch removes the entry again, so a broken instance is not left cached.
                        ProviderManager.providers[LocalTaskProvider::class.java] = instance
                        instance.init(application.applicationContext)
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(LocalTaskProvider::class.java)
                        null
                    }
                }
            }
            provider
        }
        // If no instance exists and none could be created, this throws and aborts the save.
        val localTaskProvider = (moduleProvider
            ?: throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")) as LocalTaskProvider
        // An existing local task is updated in place; otherwise a new entry is built from just the
        // task id.
        val localTaskBean = localTaskProvider.findLocalTask(taskId) ?: LocalTaskBean(taskId)
        // The copy is skipped when the cover already lives in the task directory. A failed copy
        // leaves the thumbnail unchanged, but the entry is still saved.
        if (!manager.isInDir(coverTempPath)) {
            val resource = manager.copyResourceFrom(coverTempPath)
            resource.getOrNull()?.let {
                localTaskBean.thumbnail = it.absolutePath
            }
        }
        localTaskProvider.createOrUpdateLocalTask(localTaskBean)
    }

    override suspend fun energyTaskDetail(taskId: String): String {
        val result = suspendVideoEditApi { fetchEnergyTaskDetail(this, taskId) }
        // The detail object is re-serialised to JSON; a failed request yields "".
        return result.getOrNull()?.let { GsonUtils.toJson(it) } ?: ""
    }

    override suspend fun getTaskPointRuleConfig(taskType: String): String {
        val result = suspendVideoEditApi { getTaskPointRuleConfigRule(taskType) }
        return result.getOrNull()?.let {
            buildString {
                // Example: step 60000 and nonVip 10 produce "60秒消耗10积分，不足60秒按60秒计算". The same
                // second value fills all three places.
                val second = it.step / 1_000
                append(second).append("秒消耗")
                append(it.nonVip)
                append("积分，不足")
                append(second)
                append("秒按")
                append(second)
                append("秒计算")
            }
        } ?: ""
    }

    override suspend fun getCurTaskPoint(taskType: String, duration: Long): Int {
        val result = suspendVideoEditApi { fetchTaskPointPrice(this, taskType, duration) }
        // Failure, or a missing amount, both read as 0 points.
        return result.getOrNull()?.amount?:0
    }

    override fun showJumpGroupDlg() {
        val aty = ActivityStack.topActivity?:return
        videoEditApi {
            val vipInfo = getVipInfo(JsonBody()).data
            // A missing VIP record, or one without supportAvailable, gets the upgrade tip instead
            // of the group dialog, and the guide request is never made.
            if (vipInfo == null || !vipInfo.supportAvailable){
                showUpdateVipTipDlg(aty, vipInfo)
                return@videoEditApi
            }
            val response = getComposeFinishGuide("JOIN_COMMUNITY").data
            if (response != null) {
                showJumpVipGroupDlg(response, aty)
            }
        }
    }

    override fun showFuncRetainInfoDlg(taskType: String) {
        val aty = ActivityStack.topActivity?:return
        videoEditApi {
            showFuncRetainInfoDlg(taskType, aty)
        }
    }

    override fun showHomeGuideInfoDlg() {
        videoEditApi {
            // With no guidance config, nothing is shown and the daily counter is not touched.
            val funRetain = getFuncRetain("COURSE_GUIDANCE").data ?: return@videoEditApi
            var aty = ActivityStack.topActivity ?: return@videoEditApi
            // Polls every 100 ms until the top activity is no longer one whose name contains
            // "VipActivity", so the guide opens on the screen left behind. If the stack empties
            // while waiting, it gives up.
            while (aty.localClassName.contains("VipActivity")) {
                aty = ActivityStack.topActivity ?: return@videoEditApi
                delay(100)
            }
            // The counter is checked only after the wait, so a guide that never shows consumes no
            // count.
            if (homeCourseGuidanceCount(funRetain.dayNum)){
                HomeGuideRetainDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable("funcRetain", funRetain)
                    }
                }.show(aty.supportFragmentManager, "HomeGuideRetainDialog")
            }
        }
    }
    /**
     * Decides whether to show the home guide and updates the persisted day and count. On a new day
     * with a stored count above 0, the count resets to 1 and it returns true. Otherwise it returns
     * true and increments while the count is below dayNum. Example with dayNum 2: new day → 1
     * (shown), next call → 2 (shown), next → false. A stored count of 0 takes the second branch,
     * so isTodayFirst stays false.
     */
    private fun homeCourseGuidanceCount(dayNum: Int): Boolean {
        val currentTime: Int = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (currentTime != CommonKVOwner.homeCourseGuidanceTime && CommonKVOwner.homeCourseGuidanceCount > 0) {//不是同一天，直接显示一次
            CommonKVOwner.homeCourseGuidanceTime = currentTime
            isTodayFirst = true
            CommonKVOwner.homeCourseGuidanceCount = 1
            return true
        }
        isTodayFirst = false
        // A dayNum of 0 or less means later calls on the same day never show the guide.
        if (CommonKVOwner.homeCourseGuidanceCount < dayNum) {
            CommonKVOwner.homeCourseGuidanceTime = currentTime
            CommonKVOwner.homeCourseGuidanceCount++
            return true
        }
        return false
    }

    override fun toDupTimeline(videoPath: String, future: String?) {
        if (future != null) {
            val banner = GsonUtils.fromJson(future, HomeBanner::class.java)
            // The free-use limit is overwritten only when banner JSON is supplied; a banner
            // without config sets it to 0.
            CommonKVOwner.dupTimelineMaxFreeUseCount = banner.config?.freeCount ?: 0
        }
        ARouter
            .getInstance()
            .build("/originalAssistant/entrance")
            .withString("moduleName", "原创助手2.0")
            .withString("videoPath", videoPath)
            .navigation()
    }

    override suspend fun composeVideoOnlyRemoveSubtitles(
        videoPath: String,
        deSubtitleArea: List<RectF>,
        onProgress: ((String) -> Unit)?,
    ): Result<String> {
        // Both an empty area list and a null result from the compose step become a failed Result
        // with IllegalArgumentException. Other exceptions, including cancellation, are also
        // captured by runCatching.
        return kotlin.runCatching {
            if (deSubtitleArea.isEmpty()) {
                throw IllegalArgumentException()
            }
            deSubtitleCompose(videoPath, deSubtitleArea,onProgress) ?: throw IllegalArgumentException()
        }
    }



    override suspend fun getMidiTemplate(templateId: Long): Boolean {
        // Reports only whether the template id is known to MidiTemplateManager.
        return MidiTemplateManager.queryById(templateId) != null
    }

    override fun toRemoveSubtitle(future: String?) {
        if (future != null) {
            val banner = GsonUtils.fromJson(future, HomeBanner::class.java)
            // Same pattern as toDupTimeline, but it writes the subtitle-removal free count.
            CommonKVOwner.removeSubtitleMaxFreeUseCount = banner.config?.freeCount ?: 0
        }
        ARouter
            .getInstance()
            .build("/delSubtitle/entrance")
            .withString("moduleName", "字幕消除")
            .navigation()
    }

    override suspend fun toTaskDetailActivity(taskId: String) {
        ActivityStack.topActivity?.toActivity(TaskWaitActivity::class.java, bundleOf("taskId" to taskId))
    }

    override fun toMidiMainActivity(templatePath: String?) {
        // A null template path is passed to the screen as an empty string.
        ActivityStack.topActivity?.toActivity(MidiSelectMultiMediaActivity::class.java, bundleOf("templatePath" to (templatePath ?: "")))
    }

    override suspend fun toMidiTaskDetailActivity(taskId: String) {
        ActivityStack.topActivity?.toActivity(MidiTaskWaitActivity::class.java, bundleOf("taskId" to taskId))
    }

    private fun showUpdateVipTipDlg(aty: LibActivity<*>, bean: AccountVipInfo?) {
        // The tip is launched in the activity's lifecycleScope, so it is cancelled if that
        // activity is destroyed.
        aty.lifecycleScope.launch {
            com.prilatia.shortdramapush.video_edit.showUpdateVipTipDlg(bean, aty)
        }
    }
    private fun showJumpVipGroupDlg(it: ComposeFinishGuideRESP, aty: LibActivity<*>) {
        ComposeFinishJoinGroupDialog.create(it).show(aty.supportFragmentManager, "joinGroupDialog")
    }

    /**
     * 去字幕
     */
    private suspend fun deSubtitleCompose(video: String, deSubtitleArea: List<RectF>,onProgress:((String) -> Unit)?): String? {
        // The removal task is built on the IO dispatcher before the remover is created. The
        // remover is then started inside the suspension, and DeSubtitleComposeListener resumes the
        // coroutine with the output path or null.
        val meiSheRemoveSubtitlTask = withContext(Dispatchers.IO) {
            deSubtitleTask(video,deSubtitleArea)
        }
        val meiSheRemoveSubtitle = MeiSheRemoveSubtitle(video)
        try {
            return suspendCancellableCoroutine { continuation ->
                meiSheRemoveSubtitle.setProcessTask(meiSheRemoveSubtitlTask)
                meiSheRemoveSubtitle.setOutListener(DeSubtitleComposeListener(continuation,onProgress))
                meiSheRemoveSubtitle.start()
            }
        }catch (e:Throwable){
            // Any throwable, including coroutine cancellation, cancels the running remover before
            // being rethrown, so the job does not keep running after the caller is gone.
            meiSheRemoveSubtitle.cancel()
            throw e
        }
    }

    suspend fun doTrimVideo(timeline: NvsTimeline,onProgress:(String) -> Unit): String? {
        // The timestamped file name gives each trim its own output in the compose cache directory.
        val trimVideoPath =
            File(CommonFileManager.getCacheComposeVideoDir(), "TrimVideo_${System.currentTimeMillis()}.mp4").absolutePath
        return suspendCancellableCoroutine { cont ->
            NvsStreamingContext.getInstance().setCompileCallback(TrimVideoCompileCallback(onProgress, timeline, cont, trimVideoPath))
            NvsStreamingContext.getInstance().compileTimeline(
                timeline,
                0,
                timeline.duration,
                trimVideoPath,
                256,
                2,
                null,
                0
            )
        }
    }

    suspend fun doTrimVideoBySoftware(timeline: NvsTimeline,onProgress:(String) -> Unit): String? {
        val trimVideoPath =
            File(CommonFileManager.getCacheComposeVideoDir(), "TrimVideo_${System.currentTimeMillis()}.mp4").absolutePath
        return suspendCancellableCoroutine { cont ->
            NvsStreamingContext.getInstance().run {
                // Besides the usual callback, a completion callback is registered on the same
                // continuation. The output height is pinned to the timeline's image height before
                // compiling the full duration.
                setCompileCallback(TrimVideoBySoftwareCompileCallback(onProgress, timeline, cont, trimVideoPath))
                setCompileCallback3(SoftwareCompileCompletedCallback(cont))
                setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
                compileTimeline(
                    timeline,
                    0,
                    timeline.duration,
                    trimVideoPath,
                    256,
                    2,
                    1
                )
            }
        }
    }
}
