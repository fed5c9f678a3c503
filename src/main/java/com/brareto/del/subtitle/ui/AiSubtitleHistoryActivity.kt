/*
 * Shows a paged, three-column history of AI subtitle-removal tasks and turns a finished task into
 * a video that is handed to the publish screen. Refreshing resets to page 1 and replaces the list,
 * while load-more requests the next page and appends it. Tapping a completed item runs compose,
 * which checks the task's cached local data and either reuses an already composed file or
 * downloads the cleaned clip, overlays it on the original with ffmpeg, and saves the result path
 * back through the view model. In edit mode the user selects tasks, which are deleted on the
 * server first and only then removed locally.
 */
package com.brareto.del.subtitle.ui

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.del.subtitle.R
import com.brareto.del.subtitle.bean.AiConfig
import com.brareto.del.subtitle.bean.RemoveSubtitleData
import com.brareto.del.subtitle.bean.ResponseTaskHistory
import com.brareto.del.subtitle.databinding.VmActivityHistoryBinding
import com.brareto.del.subtitle.net.AiGenerateInterface
import com.brareto.del.subtitle.ui.task.AiHistoryAdapter
import com.brareto.del.subtitle.util.CacheUtils
import com.brareto.del.subtitle.util.DownloadUtils
import com.brareto.del.subtitle.util.ExecuteBinaryResponseHandler
import com.brareto.del.subtitle.util.FfmpegTools
import com.brareto.del.subtitle.util.FileDirHelper
import com.brareto.del.subtitle.util.MeiSheHelper
import com.brareto.del.subtitle.vm.DelWaterMarkViewModel
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.optional.JsonBody
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.sticker_controller.util.IDGenerator
import com.brareto.ui.dialog.CommonDialog
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject
import java.io.File

class AiSubtitleHistoryActivity : BaseActivity<VmActivityHistoryBinding>() {

    /**
     * Each task keeps its local files in a folder named by its taskId under this directory. The
     * adapter receives this directory, and clearTaskAssets deletes the folder for one task.
     */
    protected val assetDir: File = FileDirHelper.getExternalDataModuleDir()

    private val mViewModel: DelWaterMarkViewModel by viewModels()
    private lateinit var adapter: AiHistoryAdapter
    /**
     * Current 1-based history page. Load-more increments it before the request, and
     * handleException steps it back if that request fails.
     */
    private var page = 1

    override fun initView() {
        adapter = AiHistoryAdapter(assetDir, mViewModel)
        // The position passed here is reused after a successful ffmpeg run to refresh that row.
        adapter.onClickComplete = { item, pos ->
            compose(item, pos)
        }

        binding.back.onClickNoAnim {
            finish()
        }
        binding.list.layoutManager = GridLayoutManager(this, 3)
        binding.list.adapter = adapter
        binding.list.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0)

        // Setting page to 1 makes onResult replace the list rather than append to it.
        binding.refresh.setOnRefreshListener {
            page = 1
            requestHistory(page)
        }
        binding.refresh.setOnLoadMoreListener {
            // Pre-increment sends the new number, so after page 2 has loaded, load-more requests
            // page 3.
            requestHistory(++page)
        }
        // Starts the first refresh so page 1 loads when the screen opens; initData does no
        // loading.
        binding.refresh.autoRefresh()
        binding.layoutEdit.onClickNoAnim {
            // `it` is layoutEdit itself, so the reads below see the state that was just flipped.
            // That state drives adapter.isEditable, the visibility of the delete button, and the
            // label and icon.
            binding.layoutEdit.isSelected = !it.isSelected
            adapter.isEditable = it.isSelected
            binding.tvDelete.visibility = if (it.isSelected) View.VISIBLE else View.GONE
            if (binding.layoutEdit.isSelected) {
                binding.tvEdit.text = "取消"
                binding.ivEdit.setImageResource(R.mipmap.ui_close_white)
            } else {
                binding.tvEdit.text = "删除"
                binding.ivEdit.setImageResource(R.mipmap.vm_delete_gray)
            }
        }
        binding.tvDelete.onClickNoAnim {
            // Deleting requires a non-empty selection and confirmation in the dialog before
            // deleteSelectTask runs.
            if (adapter.mSelectList.isEmpty()) {
                ToastUtils.showShort("请选择待删除的任务")
            } else {
                CommonDialog.showMessageDialog("是否删除所选任务，删除之后将无法找回")
                    .setTitle("友情提醒")
                    .show(supportFragmentManager) {
                        deleteSelectTask()
                    }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.vm_activity_history

    override fun initData() {

    }

    protected open fun compose(item: ResponseTaskHistory, pos: Int) {
        // Composing needs the cached local data for this task, the original video still on disk,
        // and at least one server result. Each missing piece stops the flow with a toast.
        val cache = mViewModel.getSubtitleData(item.taskId)
        if (cache == null) {
            ToastUtils.showShort("视频/图片素材在本地已被删除或移动，请勿清除本地素材数据")
            return
        }
        if (!FileUtils.isFileExists(cache.orgVideoPath)) {
            ToastUtils.showShort("视频/图片素材在本地已被删除或移动，请勿清除本地素材数据")
            return
        }
        if (item.successImgUrl.isEmpty()) {
            ToastUtils.showShort("数据处理异常")
            return
        }
        val url = item.successImgUrl[0]
        // The first result entry is JSON text holding "videopath". A missing key or non-JSON text
        // yields null, which the emptiness check below reports.
        val downloadUrl = runCatching { JSONObject(url).getString("videopath") }.getOrNull()
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            ToastUtils.showShort("下载数据异常")
            return
        }
        // With no composed file on disk, the downloaded clip path is stored as maskDelSubtitlePath
        // and saved before the overlay step. With a composed file present, the flow goes straight
        // to publishing.
        if (!FileUtils.isFileExists(cache.localResultVideoPath)) {
            DownloadUtils.download(downloadUrl, this, {
                cache.maskDelSubtitlePath = it
                mViewModel.saveSubtitleData(cache)
                composeStep2Ffmpeg(cache, pos)
            }, {
                ToastUtils.showShort("下载视频异常")
            }, showLoadingDlg = true)
        } else {
            composeStep3(cache.localResultVideoPath!!)
        }
    }

    /**
     * Both inputs must resolve through CacheUtils and cropArea must be present. The output is a
     * new randomly named mp4 in the temp cache directory.
     */
    private fun composeStep2Ffmpeg(data: RemoveSubtitleData, taskIndex: Int) {
        val orgInfo = CacheUtils.getVideoFullInfo(data.orgVideoPath)
        val maskInfo = CacheUtils.getVideoFullInfo(data.maskDelSubtitlePath)
        if (orgInfo == null || maskInfo == null) {
            ToastUtils.showShort("视频/图片素材在本地已被删除或移动，请勿清除本地素材数据")
            return
        }
        if (data.cropArea == null) {
            ToastUtils.showShort("数据兼容异常，请重新制作")
            return
        }
        val crop = data.cropArea!!
        val output = File(FileDirHelper.getTempCacheDir(), "${IDGenerator.createID()}.mp4").absolutePath
        // Input 0 is the original and input 1 is the downloaded clip. Overlay draws the clip with
        // its top-left corner at (crop.left, crop.top), so a crop at left 0, top 1500 puts the
        // clip 1500 px down. Video is re-encoded to H.264 high profile, yuv420p, bt709, audio to
        // AAC at 192k, and -y overwrites any existing output.
        val cmd = arrayOf(
            "-i", orgInfo.path,
            "-i", maskInfo.path,
            "-filter_complex", "[0:v]setdar=dar=0[bg];[1:v]setdar=dar=0[fg];[bg][fg]overlay=${crop.left}:${crop.top}",
            "-c:v", "libx264",
            "-c:a", "aac",
            "-b:a", "192k",
            "-profile:v", "high",
            "-pix_fmt", "yuv420p",
            "-colorspace", "bt709",
            "-y",
            output
        )

        FfmpegTools.executeCmd(cmd, object : ExecuteBinaryResponseHandler() {
            override fun onProgress(progress: Float) {
                super.onProgress(progress)
                // Progress percent assumes progress uses the same unit as durationS. For example, 5 of
                // 20 gives 25%.
                val percent = (progress * 100 / orgInfo.durationS).toInt()
                setLoadingDialog(true, "${percent}%")
            }

            // Saving localResultVideoPath makes the next tap on this task skip both the download
            // and the overlay.
            override fun onSuccess(message: String?) {
                super.onSuccess(message)
                setLoadingDialog(false)
                //制作成功
                data.localResultVideoPath = output
                mViewModel.saveSubtitleData(data)
                adapter.notifyItemChanged(taskIndex)
                composeStep3(data.localResultVideoPath!!)
            }

            // Only the clip path was saved, so a later tap downloads and overlays again.
            override fun onFailure(message: String?) {
                super.onFailure(message)
                setLoadingDialog(false)
                ToastUtils.showShort("视频合成失败")
            }
        })
    }

    /**
     * An alternative composition that uses the streaming SDK's timeline. The original goes on
     * track 1 and the cleaned clip on track 2 at time 0. The clip is positioned with a Transform
     * 2D effect, then the timeline is compiled to a file.
     */
    private fun composeStep2(data: RemoveSubtitleData) {
        val orgInfo = CacheUtils.getVideoFullInfo(data.orgVideoPath)
        val maskInfo = CacheUtils.getVideoFullInfo(data.maskDelSubtitlePath)
        if (orgInfo == null || maskInfo == null) {
            ToastUtils.showShort("原视频丢失，请重新制作")
            return
        }
        if (data.cropArea == null) {
            ToastUtils.showShort("数据兼容异常，请重新制作")
            return
        }
        val crop = data.cropArea!!
        // A size mismatch is only logged. Scaling and placement below come from the crop
        // rectangle, not from the clip's own size.
        if (maskInfo.width != crop.width() || maskInfo.height != crop.height()) {
            LogUtils.e("去字幕填框不一致")
        }

        //开始合成
        val videoRes = MeiSheHelper.genVideoResolution(orgInfo.width, orgInfo.height)
        val audioRes = MeiSheHelper.genAudioResolution()
        // The timeline takes the original's resolution through the helper and a fixed 30 fps.
        val timeline = NvsStreamingContext.getInstance().createTimeline(videoRes, NvsRational(30, 1), audioRes)
        val track1 = timeline.appendVideoTrack()
        val output = File(FileDirHelper.getTempCacheDir(), "${IDGenerator.createID()}.mp4").absolutePath
        track1.appendClip(orgInfo.path)

        val track2 = timeline.appendVideoTrack()
        val maskClip = track2.addClip(data.maskDelSubtitlePath, 0)
        val fxTransform2D = maskClip.appendBuiltinFx("Transform 2D")
        //FX文字相对中心点为0，所以需要特殊处理
        val scale = crop.width() * 1.0 / orgInfo.width
        var heightScale = crop.height() * 1.0 / orgInfo.height
        val orgRatio = orgInfo.width * 1.0f / orgInfo.height
        val maskRatio = crop.width() * 1.0f / crop.height()

        val trnsX: Double
        val trnsY: Double


        // Transform 2D offsets are measured from the frame centre. Example: original 1080x1920 and
        // crop 1080x200 at left 0, top 1500 give maskRatio 5.4 > orgRatio 0.5625. That takes the
        // else branch: scale = 1, maskW = 200, trnsY = 960 - 100 - 1500 = -640, trnsX = 0, and the
        // scale becomes 1.
        if (maskRatio <= orgRatio) {
            // Branch for a crop that is as tall as the frame's shape or taller. Example: original
            // 1080x1920 and crop 400x800 at left 100, top 300 give maskRatio 0.5 ≤ 0.5625 and
            // heightScale 0.4167. Then orgH = 560, trnsY = 560 − 300 = 260, maskH = 400, targetW =
            // 540 − 200 = 340, trnsX = 100 − 340 = −240. These values centre the clip at x 300, y
            // 700 from the top.
            val orgH = orgInfo.height * (1 - heightScale) / 2
            //处理Y值
            trnsY = orgH - crop.top
            val orgw = orgInfo.width / 2
            val maskH = orgInfo.height * maskRatio * heightScale
            val targetW = orgw - maskH / 2
            trnsX = crop.left - targetW
        } else {
            val orgW = orgInfo.width * (1 - scale)
            val h = orgInfo.height / 2
            val maskW = orgInfo.width / maskRatio * scale
            trnsY = h - maskW / 2f - crop.top
            trnsX = crop.left.toDouble() - orgW / 2f
            heightScale = scale
        }

        // Both axes use the same scale factor
        fxTransform2D.setFloatVal("Trans X", trnsX)
        fxTransform2D.setFloatVal("Trans Y", trnsY)
        fxTransform2D.setFloatVal("Scale X", heightScale)
        fxTransform2D.setFloatVal("Scale Y", heightScale)


        // The callback sits on the shared streaming context singleton. It is cleared on finish or
        // failure so it does not react to later compiles. A failure only hides the loading dialog
        // and saves nothing.
        NvsStreamingContext.getInstance().setCompileCallback(object : NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(nvsTimeline: NvsTimeline, progress: Int) {
                setLoadingDialog(true, "$progress%")
            }

            override fun onCompileFinished(nvsTimeline: NvsTimeline) {
                NvsStreamingContext.getInstance().setCompileCallback(null)
                setLoadingDialog(false)
                data.localResultVideoPath = output
                mViewModel.saveSubtitleData(data)
                composeStep3(data.localResultVideoPath!!)
            }

            override fun onCompileFailed(nvsTimeline: NvsTimeline) {
                NvsStreamingContext.getInstance().setCompileCallback(null)
                setLoadingDialog(false)
            }
        })

        // The custom height is set just before compiling, so the output uses the timeline's image
        // height. The whole duration from 0 is written to output.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(timeline.videoRes.imageHeight)
        NvsStreamingContext.getInstance().compileTimeline(timeline, 0, timeline.duration, output, 256, 2, 0)
    }

    /**
     * Hands the composed file to the publish route with userLevel 0.
     */
    private fun composeStep3(localPath: String) {
        ARouter.getInstance()
            .build("/app/videoPublish")
            .withInt("userLevel", 0)
            .withString("filePath", localPath)
            .navigation()
    }

    private fun deleteSelectTask() {
        // Local data changes only when the server call reports success. On failure the selection
        // stays in place and can be retried. The loading dialog is hidden in both cases.
        mViewModel.viewModelScope.launch {
            setLoadingDialog(true)
            val selectResult = deleteTaskList(adapter.mSelectList)
            if (selectResult) {
                // For each selected id, the asset folder is deleted and the matching list item
                // removed. Ids with no item in the loaded list still have their folders deleted.
                adapter.mSelectList.forEach {
                    clearTaskAssets(it)
                    adapter.data.find { e -> e.taskId == it }?.also { item ->
                        adapter.remove(item)
                    }
                }
                adapter.mSelectList.clear()
                adapter.notifyDataSetChanged()
            }
            setLoadingDialog(false)
        }
    }

    /**
     * Wraps the callback request in a suspend call. onResult resumes with true, and canBodyEmpty
     * lets an empty response body count as success. onError resumes with false.
     */
    private suspend fun deleteTaskList(taskIdList: List<String>): Boolean {
        val body = JsonBody()
        body.putParam("taskIds", taskIdList)
        return suspendCoroutine {
            Http.create(AiGenerateInterface::class.java, lifecycle)
                .removeAiTaskListHistory(body)
                .subscribe(object : MainDataSubscriber<String>() {
                    override fun canBodyEmpty(): Boolean = true

                    override fun onResult(result: String?) {
                        it.resume(true)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        it.resume(false)
                    }
                })
        }
    }

    /**
     * Deletes only this task's folder under assetDir.
     */
    private fun clearTaskAssets(taskId: String) {
        val dir = File(assetDir, taskId)
        FileUtils.delete(dir)
    }

    /**
     * The page parameter shadows the field. The query passes AiConfig.AI_MODEL and an empty second
     * argument.
     */
    private fun requestHistory(page: Int) {
        Http.create(AiGenerateInterface::class.java, lifecycle)
            .getAiTaskHistory(AiConfig.AI_MODEL, "", page)
            .subscribe(object : MainDataSubscriber<List<ResponseTaskHistory>>() {
                // Both indicators are finished here, whichever of refresh or load-more started the
                // request.
                override fun onComplete() {
                    super.onComplete()
                    binding.refresh.finishRefresh()
                    binding.refresh.finishLoadMore()
                }

                override fun handleException(exception: NetworkException): Boolean {
                    // A failed later page hands its number back so the next load-more asks for it again.
                    if (page > 1) this@AiSubtitleHistoryActivity.page = page - 1
                    return super.handleException(exception)
                }

                override fun onResult(result: List<ResponseTaskHistory>) {
                    // Page 1 replaces the list and later pages append. An empty later page appends
                    // nothing and leaves the page counter advanced.
                    if (page == 1) {
                        adapter.setList(result)
                    } else {
                        adapter.addData(result)
                    }
                }
            })
    }
}
