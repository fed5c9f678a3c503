/*
 * Plays a local video with a one-area selector so the user can mark a region to remove, then
 * submits that region as a remote removal task. Pressing next either uses a free count (when free
 * mode is enabled) or goes through compseStep0, which prices the job and shows a confirm dialog.
 * Both routes reach composeSteo1, which crops a padded area around the selection with ffmpeg.
 * composeStep2 uploads the crop, and composeStep3 commits the task with the selection relative to
 * the crop. mVideoInfo, mEngine, box_range, mNeedPayCoin and isCurUseFreeNum carry state between
 * these steps, which run strictly in that order through callbacks.
 */
package com.brareto.del.subtitle.ui

import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.del.subtitle.bean.AiConfig
import com.brareto.del.subtitle.bean.AiSetting
import com.brareto.del.subtitle.bean.RemoveSubtitleData
import com.brareto.del.subtitle.bean.SelectMaterialPack
import com.brareto.del.subtitle.databinding.VmActivityDelSubtitleAiBinding
import com.brareto.del.subtitle.engine.DeSubtitleEngine
import com.brareto.del.subtitle.engine.IEngine
import com.brareto.del.subtitle.engine.IPlayStatus
import com.brareto.del.subtitle.net.AiGenerateInterface
import com.brareto.del.subtitle.util.CacheUtils
import com.brareto.del.subtitle.util.ConchPayDialog
import com.brareto.del.subtitle.util.ExecuteBinaryResponseHandler
import com.brareto.del.subtitle.util.FfmpegTools
import com.brareto.del.subtitle.util.FileDirHelper
import com.brareto.del.subtitle.util.PayUtils
import com.brareto.del.subtitle.util.UploadUtils
import com.brareto.del.subtitle.vm.DelWaterMarkViewModel
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.pay.verify_checker.FreeFuncCombine
import com.brareto.sticker_controller.util.IDGenerator
import com.brareto.ui.dialog.CommonDialog
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TimeFormatUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File

class AIDelSubtitleMainAct : BaseActivity<VmActivityDelSubtitleAiBinding>() {
    /**
     * Set when next is pressed and read in composeStep3 to decide whether a free count must be
     * consumed before finishing.
     */
    private var isCurUseFreeNum = false
    private val videoPath by stringArg()

    private val titleName by stringArg()
    private val painttype by stringArg()
    private val isEnableFreeMode by boolArg()
    /**
     * Filled by checkPay and sent with the task; it stays 0 on the free route, which never calls
     * checkPay.
     */
    private var mNeedPayCoin = 0
    var mEngine: IEngine? = null
    val mViewModel by viewModels<DelWaterMarkViewModel>()
    var mVideoInfo: MediaInfoUtils.FullMediaInfo? = null
    val freeFun by lazy {
        FreeFuncCombine(this)
    }

    /**
     * Padding in video pixels added on each side of the selection before cropping; 50 unless the
     * server setting parses to a number.
     */
    var box_range = 50
    /**
     * Without cached media info the screen cannot work, so it toasts and closes; otherwise the
     * video is set up and the padding setting is fetched in the background.
     */
    override fun initData() {
        mVideoInfo = CacheUtils.getVideoFullInfo(videoPath)
        val videoInfo = mVideoInfo
        if (videoInfo != null) {
            initVideo(videoInfo)
            Http.create(AiGenerateInterface::class.java, lifecycle).getAiSetting()
                .subscribe(object : MainDataSubscriber<AiSetting>() {
                    override fun onResult(data: AiSetting) {
                        // safeParse falls back to 50 when box_range cannot be parsed.
                        box_range = NumberUtils.safeParse(data.box_range,50)
                    }
                    override fun handleException(e: NetworkException?): Boolean {
                        return true
                    }
                })
        } else {
            ToastUtils.showShort("视频异常")
            finish()
        }
    }

    private fun initVideo(videoInfo: MediaInfoUtils.FullMediaInfo) {
        val binding = binding
        binding.tvTime.text = TimeFormatUtils.formatMMSS(0)
        binding.title.text = titleName
        binding.tvTotalTime.text = "/" + TimeFormatUtils.formatMMSS(videoInfo.mDurationMills)
        // The selector allows a single area, hides unselected outlines and starts on a band
        // covering the middle half horizontally and 80%–90% of the height; the source size lets
        // composeSteo1 treat results as video-pixel coordinates.
        binding.ivCrop.setMaxCropSize(1)
        binding.ivCrop.setUnSelectOutLineColor(0)
        binding.ivCrop.setInitSelectAreaRatio(RectF(0.25f, 0.8f, 0.75f, 0.9f))
        binding.ivCrop.setSourceSize(videoInfo.width, videoInfo.height)
        // Posted so it runs after layout, when mVideoCover has a real measuredHeight; getMaxSize
        // fits the video into the screen width minus 24dp and that height, returning width and
        // height in that order.
        binding.mVideoCover.post {
            val maxSize = mViewModel.getMaxSize(
                videoInfo.width, videoInfo.height,
                ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24F),
                binding.mVideoCover.measuredHeight
            )
            val layoutParams = binding.layoutCenter.layoutParams
            layoutParams.width = maxSize[0]
            layoutParams.height = maxSize[1]
            binding.layoutCenter.layoutParams = layoutParams
        }

        binding.thumbnailScrollView.loadVideo(videoInfo)
        // Pausing first stops playback progress from moving the thumbnail strip away from the
        // position the user just chose.
        binding.thumbnailScrollView.setSeekListener { progress ->
            clickPause()
            binding.thumbnailScrollView.seekTo(progress)
            binding.tvTime.text = TimeFormatUtils.formatMMSS(progress)
            mEngine?.seekToMills(progress)
        }

        // The engine renders at the video's own size; its preview is added into layoutCenter,
        // which the posted block resizes.
        val engine: IEngine = DeSubtitleEngine(this, videoInfo.width, videoInfo.height)
        mEngine = engine
        engine.addVideo(videoInfo.path)
        mEngine?.getPrieview()?.let { binding.layoutCenter.addView(it) }
        mEngine?.setPlayStatusListener(object : IPlayStatus {
            override fun onProgress(percent: Float, curTimeUs: Long) {
                super.onProgress(percent, curTimeUs)
                // The engine reports microseconds, while the strip and time label use
                // milliseconds.
                val timeMills = curTimeUs / 1000
                binding.thumbnailScrollView.seekTo(timeMills)
                binding.tvTime.text = TimeFormatUtils.formatMMSS(timeMills)
            }

            override fun onPlayEnd() {
                super.onPlayEnd()
                binding.ivPlay.isSelected = false
            }

        })
        binding.ivCrop.setEnableCancelSelect(false)
        clickPlay()
        // Initialised here so freeFun.freeCount can be checked when next is pressed.
        freeFun.init(AiConfig.AI_DEL_SUBTITLE){

        }
        if(PAINT_TYPE_WATER==painttype){
            ToastUtils.showShort("去水印模式，选框请勿紧贴视频边缘，否则影响去除效果")
        }
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding.title.text = intent.getStringExtra("moduleName")
        val binding = binding
        binding.ivClose.onClick {
            finish()
        }
        binding.ivPlay.onClick {
            mEngine?.let { engine ->
                if (engine.isPlaying()) {
                    clickPause()
                } else {
                    clickPlay()
                }
            }
        }

        // The free route skips pricing and dialogs entirely; isEnableFreeMode must be exactly
        // true, not just non-null.
        binding.btnNext.onClick {
            if(freeFun.freeCount>0 && isEnableFreeMode==true){
                isCurUseFreeNum = true
                composeSteo1()
            }else{
                isCurUseFreeNum = false
                compseStep0()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (mEngine?.isPlaying() == true) {
            clickPause()
        }
    }

    fun clickPlay() {
        mEngine?.let { engine ->
            engine.play()
            binding.ivPlay.isSelected = true
        }

    }

    fun clickPause() {
        mEngine?.let { engine ->
            engine.pause()
            binding.ivPlay.isSelected = false
        }
    }

    /**
     * Shows a loading dialog while the price is fetched; the coin cost comes from calPrice using
     * the duration, unit length and unit price. The callback runs only when a price arrives, so a
     * null result just hides the dialog.
     */
    private fun checkPay(durationMs: Long, callback: ((Int, SelectMaterialPack) -> Unit)? = null) {
        setLoadingDialog(true)
        PayUtils.checkFunPrice(AiConfig.AI_DEL_SUBTITLE, lifecycle) {
            setLoadingDialog(false)
            it?.let { price ->
                val convertCoin = PayUtils.calPrice(durationMs, price.unitLength, price.unitPrice)
                mNeedPayCoin = convertCoin
                callback?.invoke(convertCoin, price)
            }
        }
    }


    private fun compseStep0() {
        mVideoInfo?.let { videoInfo ->
            val durationMs = videoInfo.mDurationMills
            checkPay(durationMs) { coins, price ->
                if (price.remainConch > coins) {
                    PayConchDescriptionDialog.getInstance(durationMs, price) {
                        composeSteo1()
                    }.show(supportFragmentManager)
                } else {
                    ConchPayDialog.getInstance(coins, price, binding.title.text.toString()) {
                        composeSteo1()
                    }.show(supportFragmentManager)
                }
            }

        }
    }

    private fun composeSteo1() {
        val videoInfo = mVideoInfo
        videoInfo?.let { videoInfo ->
            val cropResultList = binding.ivCrop.cropResultList
            // Anything other than exactly one area stops here with a toast.
            if (cropResultList.size != 1) {
                ToastUtils.showShort("请选择一个区域")
            } else {
                val selctOrgRect = cropResultList[0].area
                val selctRect = Rect()
                // roundOut grows the float area to the smallest enclosing integer rectangle.
                selctOrgRect.roundOut(selctRect)
                //坐标取偶数
                selctRect.left = selctRect.left / 2 * 2;
                selctRect.right = (selctRect.right + 1) / 2 * 2;
                selctRect.top = selctRect.top / 2 * 2;
                selctRect.bottom = (selctRect.bottom + 1) / 2 * 2;


                var diffx = box_range
                var diffy = box_range
                //如果判断图太小，则扩展到合适大小
                if (selctRect.width() + box_range * 2 < 300) {
                    diffx = (300 - selctRect.width()) / 2
                }
                if (selctRect.height() + box_range * 2 < 300) {
                    diffy = (300 - selctRect.height()) / 2
                }
                val expandRect = Rect(selctRect)
                // Negative insets grow the rectangle outward on every side.
                expandRect.inset(-diffx, -diffy)

                //防止扩展到区域以外
                expandRect.left = Math.max(0, expandRect.left)
                expandRect.top = Math.max(0, expandRect.top)
                expandRect.right = Math.min(videoInfo.width, expandRect.right)
                expandRect.bottom = Math.min(videoInfo.height, expandRect.bottom)

                // When clamping left it narrower than 299 and it touches the left edge, it is
                // widened rightward to 300; if it touches the right edge, it is widened leftward.
                // Either way it stays within the video. A rectangle touching neither edge is left
                // as is. Example: left clamped to 0 with right 250 becomes 0..300.
                if(expandRect.width()+1<300){//边缘判断，尽可能扩展到300
                    if(expandRect.left==0){
                        expandRect.right = Math.min(videoInfo.width, expandRect.left+300)
                    }else if(expandRect.right==videoInfo.width){
                        expandRect.left = Math.max(0,expandRect.right-300)
                    }
                }

                if(expandRect.height()+1<300){//边缘判断，尽可能扩展到300
                    if(expandRect.top==0){
                        expandRect.bottom = Math.min(videoInfo.height, expandRect.top+300)
                    }else if(expandRect.bottom==videoInfo.height){
                        expandRect.top = Math.max(0,expandRect.bottom-300)
                    }
                }

                //坐标取偶数
                expandRect.left = expandRect.left / 2 * 2;
                expandRect.right = (expandRect.right + 1) / 2 * 2;
                expandRect.top = expandRect.top / 2 * 2;
                expandRect.bottom = (expandRect.bottom + 1) / 2 * 2;


                LogUtils.e("AI去字幕","type=${painttype} cropArea=$expandRect maskArea=$selctRect")

                // A generated ID names the temporary crop so repeated runs do not collide.
                val eid = IDGenerator.createID()
                val smallVideoPath =
                    File(FileDirHelper.getTempCacheDir(), "${eid}.mp4").absolutePath
                // Crops expandRect (crop=w:h:x:y) and re-encodes it to H.264 high profile,
                // yuv420p, bt709, at 1.5 Mbit/s; -y overwrites any existing file.
                val cmds = arrayOf(
                    "-i",
                    videoInfo.path,
                    "-vf",
                    "crop=${expandRect.width()}:${expandRect.height()}:${expandRect.left}:${expandRect.top}",
                    "-c:v",
                    "libx264",
                    "-profile:v",
                    "high",
                    "-pix_fmt",
                    "yuv420p",
                    "-colorspace",
                    "bt709",
                    "-b:v",
                    "1.5M",
                    "-y",
                    smallVideoPath
                )

                setLoadingDialog(true, "0%")
                FfmpegTools.executeCmd(cmds, object : ExecuteBinaryResponseHandler() {
                    override fun onProgress(progress: Float) {
                        super.onProgress(progress)
                        // Progress is divided by the duration in seconds, so it is treated as
                        // seconds processed: 15 of a 60 s video shows 25%.
                        setLoadingDialog(true,
                            "${(progress * 100 / mVideoInfo!!.durationS).toInt()}%")
                    }

                    override fun onSuccess(message: String) {
                        super.onSuccess(message)
                        composeStep2(
                            mVideoInfo!!.path, smallVideoPath,
                            expandRect, selctRect
                        )
                    }

                    // A failed crop only hides the loading dialog; the user can press next again.
                    override fun onFailure(message: String) {
                        super.onFailure(message)
                        setLoadingDialog(false)
                    }
                })
            }
        }
    }

    /**
     * Uploads the cropped file; on success the online URL goes to composeStep3, and on failure the
     * flow stops with the loading dialog hidden.
     */
    private fun composeStep2(
        orgVideo: String,
        smallVideo: String,
        expandRect: Rect, selectRect: Rect,
    ) {
        setLoadingDialog(true,"请稍等...")
        UploadUtils.uploadFile(lifecycle, smallVideo, { onlineUrl ->
            composeStep3(
                orgVideo,
                onlineUrl, expandRect, selectRect
            )
        }, {
            setLoadingDialog(false)
        })
    }

    /**
     * The server works on the cropped video, so the mask is moved into crop coordinates: a
     * selection at x=400 inside a crop starting at x=300 gives left 100.
     */
    private fun composeStep3(
        orgVideo: String,
        url: String,
        expandRect: Rect,
        selectRect: Rect,
    ) {
        //提交任务，失败则提示用户
        var left = selectRect.left - expandRect.left
        var top = selectRect.top - expandRect.top
        var width = selectRect.width()
        var height = selectRect.height()

        // Keeps the mask 10 px from every crop edge. For example, in a 300-wide crop, left 5
        // becomes 10 and width 290 shrinks to min(290, 300-10-10) = 280.
        if (PAINT_TYPE_WATER == painttype) {
            //水印模式，不能写到边界，否则去不掉
            left = Math.max(10, left)
            top = Math.max(10, top)
            width = Math.min(width, expandRect.width() - left - 10)
            height = Math.min(height, expandRect.height() - top - 10)
        }

        val showRect = Rect()
        showRect.left = left
        showRect.right = left + width
        showRect.top = top
        showRect.bottom = top + height
        // On success, the record keeps the original path with the absolute select and expand
        // rectangles, and a null coreId becomes empty. On the free route, the result and finish
        // wait for useFreeCount's callback.
        mViewModel.commitTask(lifecycle, url, showRect,
            mNeedPayCoin, painttype, { coreId ->
                setLoadingDialog(false)
                mViewModel.saveSubtitleData(
                    RemoveSubtitleData(coreId.orEmpty(), orgVideo, selectRect, expandRect, null)
                )
                ToastUtils.showShort("请勿删除提交的视频素材，以免导致任务失败")
                if(isCurUseFreeNum){
                    freeFun.useFreeCount{
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }else{
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, {
                setLoadingDialog(false)
                // Without a server message, a default busy/one-task-at-a-time text is shown.
                CommonDialog.showMessageDialog(it ?: "功能火爆，每位用户只能同时处理1个任务")
                    .show(supportFragmentManager, "dlg")
            })
    }

    companion object {
        /**
         * The keys are the same strings as the delegated properties videoPath, titleName,
         * isEnableFreeMode and painttype.
         */
        fun getStartBundle(
            videoPath: String,
            titleName: String,
            isEnableFreeMode: Boolean,
            painttype: String,
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("videoPath", videoPath)
            bundle.putString("titleName", titleName)
            bundle.putBoolean("isEnableFreeMode", isEnableFreeMode)
            bundle.putString("painttype", painttype)
            return bundle
        }

        /**
         * The painttype value that turns on the watermark rules: the start-up toast and the 10 px
         * edge margin in composeStep3.
         */
        val PAINT_TYPE_WATER = "other"
    }
}
