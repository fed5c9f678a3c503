/*
 * Turns the chosen videos into one audio track, submits it with a cover image as a processing
 * task, and keeps the screen open until the task's result can be opened for editing. initView
 * validates the intent, shows a loading animation and a four-row step list, then starts startTask,
 * which runs FFmpeg on an IO thread to extract, trim and concatenate audio and reports each stage
 * to the step list on the main thread. On success submitTaskInfoByDrama submits the audio and a
 * cover, and commitSuccessAfter copies the source videos into the task directory and starts a
 * five-second polling loop that ends when the task detail reports it is done. The step cursor in
 * initView and the stage counters in startTask are shared by the callbacks. Every delayed callback
 * checks isFinishing/isDestroyed before touching the views.
 */
package com.brareto.crosscutting.ui

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.bumptech.glide.Glide
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.brareto.ai_common.bean.ResponseCommitTask
import com.brareto.ai_common.bean.ResponseTaskHistory
import com.brareto.ai_common.net.AiCommonInterface
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.crosscutting.adapter.StepAdapter
import com.brareto.crosscutting.bean.ResponseUseFreeChance
import com.brareto.crosscutting.bean.StepItem
import com.brareto.crosscutting.bean.StepStatus
import com.brareto.crosscutting.bean.TaskRequestBean
import com.brareto.crosscutting.bean.TaskResourceArchive
import com.brareto.crosscutting.databinding.CrosscuttingActCommitTaskLoadingBinding
import com.brareto.crosscutting.drama.DramaPushHelper
import com.brareto.crosscutting.drama.DramaTaskDetailBean
import com.brareto.crosscutting.drama.DramaTaskUtils
import com.brareto.crosscutting.net.CrossCuttingInterface
import com.brareto.crosscutting.utils.FileManager
import com.brareto.crosscutting.utils.MediaUtils
import com.brareto.crosscutting.utils.TaskUtils
import com.brareto.crosscutting.utils.UploadFileListCallback
import com.brareto.crosscutting.utils.UploadUtils
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.JsonBody
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.ui.R
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommitTaskActivity : BaseActivity<CrosscuttingActCommitTaskLoadingBinding>() {

    /**
     * Intent extra keys read by the lazy fields below; a caller that puts no paths under
     * ARG_STR_LIST_VIDEOS gets a toast and an immediately closed screen.
     */
    companion object {
        const val ARG_BOOL_FREE_CHANCE = "freeChance"
        const val ARG_STR_LIST_VIDEOS = "listVideos"
        const val ARG_INT_TRIM_START = "trimStart"
        const val ARG_INT_TRIM_END = "trimEnd"
        const val ARG_INT_PRICE = "price"
    }

    /**
     * Selects the amount sent in submitTaskInfo: "0" when set, otherwise price. When set, the
     * free-chance call is also made.
     */
    private val freeChance: Boolean by lazy { intent.getBooleanExtra(ARG_BOOL_FREE_CHANCE, false) }
    private val videoList: ArrayList<String> by lazy { intent.getStringArrayListExtra(ARG_STR_LIST_VIDEOS) ?: arrayListOf() }
    /**
     * Trim lengths are treated as seconds: startTask passes them straight to FFmpeg -ss and
     * multiplies them by 1000 before subtracting them from durations handled as milliseconds.
     */
    private val trimStart: Int by lazy { intent.getIntExtra(ARG_INT_TRIM_START, 0) }
    private val trimEnd: Int by lazy { intent.getIntExtra(ARG_INT_TRIM_END, 0) }
    private val price: Int by lazy { intent.getIntExtra(ARG_INT_PRICE, 0) }

    /**
     * Handle of the FFmpeg job returned by startTask, disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    private val stepAdapter = StepAdapter()

    override fun initView() {
        // Later stages read videoList[0] for the cover and build the concat list from these paths,
        // so an empty list must stop here.
        if (videoList.isEmpty()) {
            ToastUtils.showLong("视频列表不能为空")
            finish()
            return
        }
        binding.back.onClick { finish() }
        binding.back2.onClick { finish() }

        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                // submit().get() blocks until the remote animation is downloaded, which is why
                // this runs on Dispatchers.IO; any failure, including the null check, falls
                // through to onFailure.
                val file = Glide.with(this@CommitTaskActivity)
                    .asFile()
                    .load("http://assets.example/AI_Loading.webp")
                    .submit()
                    .get() ?: throw NullPointerException()
                withContext(Dispatchers.Main) {
                    val drawable = WebPDrawable.fromFile(file.absolutePath)
                    binding.loading.setImageDrawable(drawable)
                    drawable.start()
                    binding.loading.apply {
                        // The downloaded animation is resized to 255×191 dp; the bundled fallback
                        // keeps the layout's own size.
                        layoutParams = layoutParams.apply {
                            width = getDp(255)
                            height = getDp(191)
                        }
                    }
                }
            }.onFailure {
                // Fall back to the bundled loading animation
                withContext(Dispatchers.Main) {
                    Glide.with(this@CommitTaskActivity)
                        .load(R.drawable.ui_loading)
                        .into(binding.loading)
                }
            }
        }

        binding.statusList.setAdapter(stepAdapter)
        // Rows are indexed 0–3 by the step numbers startTask reports. The last row's progress of
        // -1 is never overwritten by progressCallback, and the wait timer in commitSuccessAfter
        // counts on that row instead.
        stepAdapter.addData(arrayListOf(
            StepItem("视频合并中", 0, StepStatus.RUNNING),
            StepItem("正在提取音频中", 0, StepStatus.INIT),
            StepItem("正在提取任务对话中", 0, StepStatus.INIT),
            StepItem("正在分析任务对话中", -1, StepStatus.INIT),
        ))
        // Highest step shown so far, so callbacks that are posted late cannot move the list
        // backwards.
        var curStep = 0
        // Example: progressCallback(2, 0) renames rows 0 and 1, marks them completed, sets row 2
        // to running at 0% and moves curStep to 2. A later call for step 1 then returns at once. A
        // step with no row returns before anything changes.
        fun progressCallback(step: Int, progress: Int) {
            if (isFinishing || isDestroyed) return
            if (step < curStep) return
            val item = stepAdapter.getItemOrNull(step) ?: return
            item.status = StepStatus.RUNNING
            if (item.progress != -1) {
                item.progress = progress
            }
            (0 until step).forEach {
                when(it) {
                    0 -> stepAdapter.data[0].title = "视频合并完成"
                    1 -> stepAdapter.data[1].title = "音频提取完成"
                    2 -> stepAdapter.data[2].title = "人物对话提取成功"
                }
                stepAdapter.getItemOrNull(it)?.status = StepStatus.COMPLETED
            }
            stepAdapter.notifyDataSetChanged()
            curStep = step
        }
        // All three callbacks arrive through the main-thread scheduler, so they may touch views,
        // but they can run after the activity starts finishing; hence the checks.
        disposable = startTask(::progressCallback, {
            if (isFinishing || isDestroyed) return@startTask
            submitTaskInfoByDrama(it, ::progressCallback)
        }, {
            if (isFinishing || isDestroyed) return@startTask
            ToastUtils.showLong(it)
            finish()
        })
    }

    /**
     * Runs inside lifecycleScope so the coroutine is cancelled with the activity. Only the cover
     * extraction is moved to Dispatchers.IO.
     */
    private fun submitTaskInfoByDrama(audioPath: String, progressCallback: (Int, Int) -> Unit) {
        // 封面图
        lifecycleScope.launch {
            val coverOutputPath =  File(FileManager.getTempCacheDir(),"${System.currentTimeMillis()}_cover.jpg").absolutePath

            val coverPath = withContext(Dispatchers.IO) {
                // A null cover path ends the coroutine without a toast, leaving the screen on its
                // loading state.
                MediaUtils.genCoverPath(videoList[0], coverOutputPath)
            } ?: return@launch
            val id = DramaPushHelper.submitTask(audioPath, coverPath)
            // The loading dialog is closed only by the edit hand-off after polling succeeds, or by
            // a failed resource copy in commitSuccessAfter.
            setLoadingDialog(true)
            if (id.isNullOrEmpty()) {
                ToastUtils.showLong("上传数据失败")
                finish()
            } else {
                progressCallback.invoke(4,0)
                commitSuccessAfter(id)
            }

        }
    }


    /**
     * Upload-based alternative to submitTaskInfoByDrama. The cover is generated on the calling
     * thread, and the task is submitted as AUDIO_TO_SRT for item "96".
     */
    private fun submitTaskInfo(audioPath: String, progressCallback: (Int, Int) -> Unit) {
        // 封面图
        val userData = DataCenter.getInstance().create(UserDataInterface::class.java)
        val coverOutputPath =  File(FileManager.getTempCacheDir(),"${userData.accountId}_${System.currentTimeMillis()}_cover.jpg").absolutePath
        val coverPath = MediaUtils.genCoverPath(videoList[0], coverOutputPath) ?: return
        // Upload order fixes the indexes used in onSuccess: urlList[0] is the audio and urlList[1]
        // is the cover.
        UploadUtils.uploadFiles(lifecycle, arrayListOf(audioPath, coverPath), object : UploadFileListCallback {
            override fun onFailed() {
                ToastUtils.showLong("上传数据失败")
                finish()
            }

            override fun onSuccess(urlList: List<String>) {
                if (freeChance) {
                    // The free-chance request runs separately from the task submission below. Its
                    // result is only logged and does not gate the submission.
                    Http.create(CrossCuttingInterface::class.java, lifecycle).useFreeChance("96")
                        .subscribe(object : MainDataSubscriber<ResponseUseFreeChance>() {
                            override fun onResult(result: ResponseUseFreeChance) {
                                LogUtils.d("调用免费次数返回:$result")
                            }
                        })
                }
                val coupon = if (freeChance) "0" else price.toString()
                val bean = TaskRequestBean("AUDIO_TO_SRT",
                    amount = coupon,
                    item_id = "96",
                    clientData = hashMapOf("cover" to urlList[1]),
                    args = hashMapOf("audio" to urlList[0]))
                val body = JsonBody()
                body.setParam(bean)
                Http.create(AiCommonInterface::class.java, lifecycle).submitTask(body).subscribe(object : MainDataSubscriber<ResponseCommitTask>() {
                    override fun onResult(result: ResponseCommitTask) {
                        LogUtils.d("任务提交返回:$result")
                        progressCallback.invoke(4,0)
                        commitSuccessAfter(result.taskId)
                    }
                })
            }
        })
    }

    /**
     * Runs while the activity is at least CREATED. Success shows the back buttons, starts the
     * five-second polling loop and a one-second timer for the waiting row.
     */
    private fun commitSuccessAfter(taskId: String) {
        // The inputs are copied into the task directory before anything is shown. If the copy
        // fails, the loading dialog is closed, the back buttons are shown and polling never
        // starts.
        lifecycleScope.launchWhenCreated {
            val success = saveTaskResource(taskId)
            if (!success) {
                ToastUtils.showLong("任务提交成功，但本地资源保存失败，请检查磁盘空间是否足够。")
                setLoadingDialog(false)
                binding.back.isVisible = true
                binding.back2.isVisible = true
                return@launchWhenCreated
            }
            // From here onPageBackPressed returns false, because its result follows binding.back's
            // visibility.
            binding.back.isVisible = true
            binding.back2.isVisible = true
            delayCheckBackendHandle(taskId)
            var waitTimer: Disposable? = null
            // The timer disposes itself on its first tick after the activity starts finishing.
            // waitTimer is read inside the lambda, so it is already assigned when that happens.
            waitTimer = AndroidSchedulers.mainThread().schedulePeriodicallyDirect({
                if (isFinishing || isDestroyed) {
                    waitTimer?.dispose()
                    return@schedulePeriodicallyDirect
                }
                // Each second adds one to the last row's waitCount, showing how long the analysis
                // has been pending.
                val item = stepAdapter.data.last()
                item.waitCount++
                stepAdapter.notifyDataSetChanged()
            }, 1000, 1000, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Each call schedules exactly one check five seconds later. The check either schedules the
     * next one or ends the loop, so only one check is pending at a time.
     */
    private fun delayCheckBackendHandle(taskId: String) {
        // 5s一次循环检查状态
        AndroidSchedulers.mainThread().scheduleDirect({
            if (isFinishing || isDestroyed) return@scheduleDirect
            realRequestCheckBackendHandleByDrama(taskId)
        }, 5, TimeUnit.SECONDS)
    }

    /**
     * An empty detail or any srtStatus other than 3 schedules another check. At 3 the parsed
     * detail goes to DramaTaskUtils.handleTask2Edit, whose completion closes the dialog and the
     * screen.
     */
    private  fun realRequestCheckBackendHandleByDrama(taskId: String) {
        lifecycleScope.launch {
            val historyStr = DramaPushHelper.getTaskDetail(taskId)
            if (historyStr.isNullOrEmpty()) {
                delayCheckBackendHandle(taskId)
            } else {
                val history = GsonUtils.fromJson(historyStr, DramaTaskDetailBean::class.java)
                if (history.srtStatus != 3) {
                    delayCheckBackendHandle(taskId)
                } else {
                    setLoadingDialog(true)
                    DramaTaskUtils.handleTask2Edit(history,this@CommitTaskActivity){
                        setLoadingDialog(false)
                        finish()
                    }
                }
            }
        }

    }



    /**
     * Polls the AUDIO_TO_SRT history for this task id. The first record's taskHandleStatus of 1
     * means ready, and network errors schedule another attempt before the default handling runs.
     */
    private  fun realRequestCheckBackendHandle(taskId: String) {
        Http.create(AiCommonInterface::class.java, lifecycle)
            .getAiTaskHistory("AUDIO_TO_SRT",taskId,1)
            .subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
                override fun onResult(result: List<ResponseTaskHistory>) {
                    if (result.isEmpty() || result[0].taskHandleStatus != 1) {
                        delayCheckBackendHandle(taskId)
                    } else {
                        setLoadingDialog(true)
                        TaskUtils.handleTask2Edit(result.first(),this@CommitTaskActivity){
                            setLoadingDialog(false)
                            finish()
                        }
                    }
                }

                override fun handleException(exception: NetworkException): Boolean {
                    delayCheckBackendHandle(taskId)
                    return super.handleException(exception)
                }
            })
    }

    /**
     * Copies each source video into the task's directory under its own file name, then records the
     * copies with the trim values.
     */
    private suspend fun saveTaskResource(taskId: String): Boolean {
        return withContext(Dispatchers.IO) {
            val resourceDir = FileManager.getTaskFileDir(taskId)
            val videos = arrayListOf<String>()
            videoList.forEach {
                val tmpFile = File(it)
                val targetCache = File(resourceDir, tmpFile.name)
                val copy = FileUtils.copy(tmpFile, targetCache)
                // The first failed copy returns false without writing the archive; copies made
                // before it stay in the directory.
                if (!copy) {
                    return@withContext false
                }
                videos.add(targetCache.absolutePath)
            }
            // The method returns the archive's save result, so a failed save also reaches the
            // failure branch in commitSuccessAfter.
            TaskResourceArchive(videos, trimStart.toLong(), trimEnd.toLong()).save(taskId)
        }
    }

    /**
     * Runs three FFmpeg stages in order: extract audio from every video (step 0), trim each clip
     * (step 1) and concatenate the clips (step 2); it then reports step 3. Any non-zero FFmpeg
     * result reports failure and stops the job. step, curComplete and curStepDuration are shared
     * with the statistics callback to turn FFmpeg's position into a stage percentage.
     */
    private fun startTask(progress: (Int, Int) -> Unit, success: (String) -> Unit, failed: (String) -> Unit): Disposable {
        var step = 0
        var curComplete = 0L
        var curStepDuration = 0L
        fun progressCallback(stepIndex: Int, percent: Int) = AndroidSchedulers.mainThread().scheduleDirect {
            progress(stepIndex, percent)
        }
        // Both end callbacks detach the global FFmpeg statistics listener before posting, so no
        // progress for an old stage arrives after the result.
        fun successCallback(concatAudio: String): Disposable {
            Config.enableStatisticsCallback(null)
            return AndroidSchedulers.mainThread().scheduleDirect {
                success(concatAudio)
            }
        }
        fun failedCallback(message: String): Disposable {
            Config.enableStatisticsCallback(null)
            return AndroidSchedulers.mainThread().scheduleDirect {
                failed(message)
            }
        }
        // it.time is the position in the current FFmpeg run. Example: clips of 10000 and 20000 ms
        // give curStepDuration 30000; at 5000 ms into the second clip curComplete is 10000, so
        // progress is (5000 + 10000) * 100 / 30000 = 50.
        Config.enableStatisticsCallback {
            LogUtils.d(it.time)
            progressCallback(step, ((it.time + curComplete) * 100 / curStepDuration).toInt())
        }
        return Schedulers.io().scheduleDirect {
            val tempList = arrayListOf<String>()
            curStepDuration = videoList.fold(0L) { total, item ->
                total + MediaUtils.getMediaDuration(item)
            }
            videoList.forEach {
                val tmpAudio = File(externalCacheDir, "${System.currentTimeMillis()}.aac").absolutePath
                // Drops the video stream (-vn) and re-encodes the audio at 192k into a cache file
                // named by the current time.
                val result = FFmpeg.execute(arrayOf("-i", it, "-vn", "-b:a", "192k", "-y", tmpAudio))
                // 视频中提取音频
                if (result != 0) {
                    failedCallback("视频中提取音频失败")
                    return@scheduleDirect
                }
                tempList.add(tmpAudio)
                curComplete += MediaUtils.getMediaDuration(it)
            }
            // Counters are reset at each stage boundary so the percentage restarts from 0 for the
            // next step.
            curComplete = 0
            step = 1
            progressCallback(1, 0)
            val trimList = arrayListOf<String>()
            if (trimStart == 0 && trimEnd == 0) {
                trimList.addAll(tempList)
            } else {
                // Each clip loses trimStart + trimEnd seconds. Example: a 60000 ms clip with
                // trimStart 5 and trimEnd 10 counts as 45000 ms of work.
                curStepDuration = videoList.fold(0L){total,item -> total + (MediaUtils.getMediaDuration(item) - (trimStart + trimEnd) * 1000)}
                tempList.forEach {
                    val file = File(it)
                    val fileSecond = MediaUtils.getMediaDuration(it) / 1000.0f
                    val tmpAudio = File(externalCacheDir, "${file.name}_trim.aac").absolutePath
                    // Trimming applies to every clip separately, with stream copy. For a 60.0 s
                    // clip with trimStart 5 and trimEnd 10 the arguments are -ss 5 -to 50.0.
                    val result = FFmpeg.execute(arrayOf("-i", it, "-ss", trimStart.toString(), "-to",
                        (fileSecond - trimEnd).toString(), "-codec", "copy", "-y", tmpAudio))
                    // 音频裁剪
                    if (result != 0) {
                        failedCallback("音频裁剪失败")
                        return@scheduleDirect
                    }
                    trimList.add(tmpAudio)
                    curComplete += MediaUtils.getMediaDuration(tmpAudio)
                }
            }
            curComplete = 0
            step = 2
            progressCallback(2, 0)
            // Builds FFmpeg's concat protocol input. Example: clips a.aac and b.aac give
            // "concat:a.aac|b.aac".
            val param = StringBuilder().let {
                it.append("concat:")
                trimList.forEach { file ->
                    it.append(file).append('|')
                }
                // Removes the trailing '|' that the loop appends after the last path.
                it.deleteCharAt(it.length - 1)
                it.toString()
            }
            curStepDuration = trimList.fold(0L) {total,item -> total + MediaUtils.getMediaDuration(item)}
            // 多音频合并
            val userData = DataCenter.getInstance().create(UserDataInterface::class.java)
            // The output name carries the account id and the time, so it is not a cache file from
            // an earlier run.
            val concatAudio = File(externalCacheDir, "${userData.accountId}_${System.currentTimeMillis()}_concat.aac").absolutePath
            val result = FFmpeg.execute(arrayOf("-i", param, "-acodec", "copy", "-y", concatAudio))
            // Step 3 is reported whatever the result, so the analysis row starts running before
            // success or failure is posted.
            progressCallback(3, 0)
            if (result == 0) {
                successCallback(concatAudio)
            } else {
                failedCallback("音频合并失败")
            }
        }
    }

    /**
     * Disposing the FFmpeg job's handle cancels it if it has not started yet.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    /**
     * Returns true while the back button is hidden, which holds until commitSuccessAfter shows it.
     */
    override fun onPageBackPressed() = binding.back.isGone
}
