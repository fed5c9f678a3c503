/*
 * Lets the user import video clips, put them in order, set how many seconds to cut from each
 * clip's start and end, see the point cost, and then hand the clips to CommitTaskActivity. Clips
 * come back from SelectMediaActivity through imageReqLauncher, are screened on a background thread
 * and inserted into selectedVideoAdapter. Each change in the adapter's count goes through
 * onAdapterCountChanged, which switches between the empty layout and the list layout. The summed
 * duration from calVideoDurationMs feeds the duration label, the price from refreshPriceByDrama
 * and the checks in toCommitByDrama, all measured in seconds against durationMin and durationMax.
 * Submission copies every clip into the temp cache dir and launches CommitTaskActivity through
 * requestCommitLauncher; an OK result from that activity closes this screen.
 */
package com.brareto.crosscutting.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.meicam.sdk.NvsAVFileInfo
import com.meicam.sdk.NvsStreamingContext
import com.brareto.ai_common.bean.ResponseAIFee
import com.brareto.ai_common.net.AiCommonInterface
import com.brareto.ai_common.utils.RouteHelper
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.crosscutting.adapter.SelectedVideoAdapter
import com.brareto.crosscutting.bean.SelectedVideoItem
import com.brareto.crosscutting.databinding.CrosscuttingActSelectVideoBinding
import com.brareto.crosscutting.drama.DramaPushHelper
import com.brareto.crosscutting.ui.dialog.ChangeEndsTrimDurationDialog
import com.brareto.crosscutting.ui.dialog.VideoPreviewDialog
import com.brareto.crosscutting.utils.FileManager
import com.brareto.crosscutting.utils.MediaUtils
import com.brareto.crosscutting.utils.PriceUtils
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.guide.ui.GuideDialog
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainListFirstSubscriber
import com.brareto.network.template.result.MainObjSubscriber
import com.brareto.pay.model.ResponseCurrency
import com.brareto.pay.net.PayInterface
import com.brareto.pay.verify_checker.VerifyCallback
import com.brareto.pay.verify_checker.VerifyCheckerFactory
import com.brareto.selectmedia.SelectMediaActivity
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.NumberUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.UriUtils
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectVideoActivity : BaseActivity<CrosscuttingActSelectVideoBinding>() {
    /**
     * Fee configuration for the task. It stays null until requestAiConfig receives its first item,
     * and while it is null the fee-based paths (refreshPrice, commit and the fee hint) return
     * early or are skipped.
     */
    private var fee: ResponseAIFee? = null
    /**
     * Seconds to cut from the start and end of every clip. Both start at 0 and change only through
     * showEndsTrimDialog, and their sum must stay below each clip's whole-second length for
     * submission to pass.
     */
    var trimIn = 0
    var trimOut = 0
    /**
     * Lazy, so the adapter is created on first use. Its data list may hold null entries, which
     * every read in this class drops with filterNotNull.
     */
    val selectedVideoAdapter by lazy {
        SelectedVideoAdapter()
    }
    /**
     * Accepted range for the total clip duration, in seconds: 300 to 1200 by default, replaced by
     * the config's duration_min and duration_max when those parse.
     */
    private var durationMin = DEFAULT_DURATION_MIN
    private var durationMax = DEFAULT_DURATION_MAX

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. The callback always clears the loading dialog shown by
     * submission and finishes only on RESULT_OK; any other result returns the user here with the
     * list intact.
     */
    val requestCommitLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultCallback {
            setLoadingDialog(false)
            if (it.resultCode == Activity.RESULT_OK) {
                finish()
            }
        })
    override fun initView() {
        // The four titles are workflow steps. setProgressIndex later highlights the first step (0)
        // once clips exist, or none (-1) when the list is empty.
        binding.titleProgressBar.setTitles(arrayListOf("导入剧集", "高燃提取", "混剪配置", "深度去重"))
        initVideoAdapter()
        binding.videoList.adapter = selectedVideoAdapter
        binding.back.onClick {
            // 触发返回键的事件
            onBackPressed()
        }
        binding.history.onClick {
            startActivity(Intent(this, HistoryActivity::class.java))
        }
        binding.noVideoLayout.onClickNoAnim {
            openAlbum()
        }
        binding.endsTrimLayout.onClickNoAnim {
            showEndsTrimDialog()
        }
        binding.courseLayout.onClickNoAnim {
            GuideDialog.getInstance("38")
                .show(supportFragmentManager)
        }
        binding.commit.onClick {
            toCommitByDrama()
        }

        // Flips the price area between the computed task cost (true) and the pricing rule text
        // (false). The link label offers the other view, and refreshPriceByDrama redraws the
        // price.
        binding.showPriceInfo.onClickNoAnim {
            isShowPriceOrInfo = !isShowPriceOrInfo
            binding.showPriceInfo.text = if (isShowPriceOrInfo) "消耗详情" else "收起"
            refreshPriceByDrama()
        }
        binding.showPriceInfo.paintFlags =
            binding.showPriceInfo.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // History and course are wired above but hidden here, so their click handlers cannot be
        // reached while the views stay gone.
        binding.history.visibility = View.GONE
        binding.courseLayout.visibility = View.GONE
    }

    private fun initVideoAdapter() {
        // Long-press dragging reorders the clips, and the order matters because submission reads
        // the clips in adapter order.
        val touchCallback = DragItemTouchHelperCallback()
        val touchHelper = ItemTouchHelper(touchCallback)
        touchHelper.attachToRecyclerView(binding.videoList)
        selectedVideoAdapter.onAddImageClickListener = {
            // 添加照片
            openAlbum()
        }
        // Every count change goes through onAdapterCountChanged, which swaps the empty and filled
        // layouts and resizes the grid.
        selectedVideoAdapter.onCountChangedListener = {
            onAdapterCountChanged(it)
        }
        selectedVideoAdapter.onVideoClickListener = {
            VideoPreviewDialog.getInstance(it)
                .show(supportFragmentManager, "videoPreview")
        }
    }

    private fun showEndsTrimDialog() {
        // Seeds the dialog with the current trims, bounded from 0 to 999 with a step of 1. The
        // callback stores the new integer seconds and rewrites the label; for example, 3 and 5
        // give 片头3秒·片尾5秒.
        ChangeEndsTrimDurationDialog.getInstanceInt(trimIn.toFloat(), trimOut.toFloat(), 0f, 999f, 1f) { trimStart, trimEnd ->
            trimIn = trimStart
            trimOut = trimEnd
            binding.endsTrim.text =
                String.format(Locale.getDefault(), "片头%d秒·片尾%d秒", trimIn, trimOut)
        }.show(supportFragmentManager, "changeEndsDuration")
    }

    private fun changeVideoListHintByFee(fee: ResponseAIFee) {
        // Config durations are in seconds, so integer division gives whole minutes: "300" and
        // "1200" yield a 5-20 minute hint, and an unparseable value falls back to the defaults.
        val minLimit = NumberUtils.safeParse(fee.duration_min, DEFAULT_DURATION_MIN) / 60

        val maxLimit = NumberUtils.safeParse(fee.duration_max, DEFAULT_DURATION_MAX) / 60
        binding.videoListHint.text =
            "*请按剧情顺序导入$minLimit-${maxLimit}分钟影视片段以获取任务精彩片段"
    }

    private fun onAdapterCountChanged(count: Int) {
        // With no clips, the generic hint is written first and is then replaced by the fee-based
        // hint if the config has already arrived.
        if (count == 0) {
            binding.videoDuration.visibility = View.GONE
            binding.commit.visibility = View.GONE
            binding.noVideoLayout.visibility = View.VISIBLE
            binding.videoList.visibility = View.GONE
            binding.titleProgressBar.setProgressIndex(-1)
            binding.videoListHint.text = "*请按剧情顺序导入5-10集影视，获取人物精彩片段混剪"

            fee?.let { changeVideoListHintByFee(it) }
        } else {

            // The total is printed in whole minutes but colored by whole seconds. For example,
            // 1250 s prints 20 yet is red because it exceeds the 1200 s default maximum, while 300
            // s prints 5 in grey.
            val videoDuration = calVideoDurationMs()
            val ssb = SpannableStringBuilder("共计:")
            val durationSec = videoDuration / 1000
            val color =
                if (durationSec >= durationMin && durationSec <= durationMax) Color.parseColor(
                    "#CCCCCC"
                ) else Color.RED
            ssb.append(
                "${durationSec / 60}",
                ForegroundColorSpan(color),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.append("分钟")
            binding.videoDuration.text = ssb
            binding.videoDuration.visibility = View.VISIBLE
            binding.commit.visibility = View.VISIBLE
            binding.noVideoLayout.visibility = View.GONE
            binding.videoList.visibility = View.VISIBLE
            binding.titleProgressBar.setProgressIndex(0)
            binding.videoListHint.text = "单击可播放查看视频；长按可拖动改变顺序"
        }
        // The cast requires videoList to use a GridLayoutManager; any other layout manager throws
        // ClassCastException here.
        val layoutManager = binding.videoList.layoutManager as GridLayoutManager

        // Once the items fill four rows, the grid stops growing. With spanCount 3, twelve or more
        // items fix the height at four first-child heights minus 6dp and the list scrolls; fewer
        // items use wrap content.
        if (count > layoutManager.spanCount * MAX_SHOW_ROWS - 1) {
            // 占满4行，有滚动
            binding.videoList.updateLayoutParams {
                height =
                    binding.videoList.getChildAt(0).height * 4 - SizeUtils.dp2px(6f)
            }
        } else {
            binding.videoList.updateLayoutParams {
                height = LinearLayout.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * Every resume resets the price area through setDefaultInfo, which acts only while the list is
     * empty.
     */
    override fun onResume() {
        super.onResume()
        setDefaultInfo()
    }

    private fun setDefaultInfo() {
        // An itemCount of 1 or less is treated as having no clips, because imported clips are
        // inserted before the last adapter position. In that case the pricing rule is fetched and
        // the collapsed rule mode is set.
        if (selectedVideoAdapter.itemCount <= 1) {
            lifecycleScope.launch {
                val priceRule = DramaPushHelper.taskPriceRule()
                isShowPriceOrInfo = false
                binding.price.text = priceRule + " "
                binding.showPriceInfo.text = "收起"
            }
        }
    }

    /**
     * Loads the fee config with id "96" and uses only the first list item. It sets the duration
     * range, shows the free-use hint when remain_count is positive, and refreshes the price.
     */
    private fun requestAiConfig() {
        Http.create(AiCommonInterface::class.java, lifecycle)
            .getAiFeeConfig("96")
            .subscribe(object : MainListFirstSubscriber<ResponseAIFee>() {
                override fun onFirstResult(firstItem: ResponseAIFee) {
                    fee = firstItem
                    durationMin = NumberUtils.safeParse(firstItem.duration_min, DEFAULT_DURATION_MIN)
                    durationMax = NumberUtils.safeParse(firstItem.duration_max, DEFAULT_DURATION_MAX)
                    val remain = firstItem.remain_count ?: 0
                    //只有用户拉取接口成功之后且免费次数还有时显示
                    if (remain > 0) {
                        binding.freeHint.text =
                            String.format(Locale.getDefault(), "今日还有%d次免费使用次数，别浪费啊!", remain)
                        binding.price.text = "该任务需要支付0美贝，"
                    }
                    if (selectedVideoAdapter.itemCount <= 1) {
                        changeVideoListHintByFee(firstItem)
                    }
                    refreshPriceByDrama()
                }

                override fun onComplete() {
                    super.onComplete()
                    // Runs after the stream ends. If no first item was delivered, fee is still
                    // null and the activity finishes.
                    if (fee == null) {
                        finish()
                    }
                }
            })
    }

    /**
     * 计算视频时长
     */
    private fun calVideoDurationMs(): Long {
        // Sums each clip's duration as MediaUtils reports it. commit treats a 0 result for a
        // single clip as a clip that could not be read.
        var duration = 0L
        selectedVideoAdapter.data.filterNotNull().map { it.video }.forEach {
            duration += MediaUtils.getMediaDuration(it)
        }
        return duration
    }

    /**
     * Fee-based submission. It runs the same duration and trim checks as toCommitByDrama plus a
     * zero-duration check, then either uses a free chance or compares the conch balance with
     * PriceUtils.calConsume before committing.
     */
    private fun commit() {
        val videos = selectedVideoAdapter.data.filterNotNull().map { it.video }
        val videoDuration = calVideoDurationMs()

        val durationSec = videoDuration / 1000
        if (durationSec !in durationMin..durationMax) {
            val ssb = SpannableStringBuilder()
            ssb.append("视频时长不符合要求，总时长应在")
            // Both limits are shown in whole minutes and in red, so the defaults read 5分钟 and
            // 20分钟.
            ssb.append(
                String.format(Locale.getDefault(), "%d分钟", durationMin / 60),
                ForegroundColorSpan(Color.RED),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.append("至")
            ssb.append(
                String.format(Locale.getDefault(), "%d分钟", durationMax / 60),
                ForegroundColorSpan(Color.RED),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.append("内，请调整上传视频时长后重新提交")
            ToastUtils.showLong(ssb)
            return
        }

        val trimDuration = trimIn + trimOut

        for (video in videos) {
            val videoDurationMillis = MediaUtils.getMediaDuration(video)
            if (videoDurationMillis == 0L) {
                // indexOf makes the clip number in the message 1-based.
                ToastUtils.showLong("第${videos.indexOf(video) + 1}个视频识别异常，请转换格式后再试")
                return
            }
            val videoDuration = videoDurationMillis / 1000
            // Each clip must outlast both trims together. With 10 s and 15 s trims, a 25.9 s clip
            // truncates to 25 s and is rejected.
            if (videoDuration <= trimDuration) {
                ToastUtils.showLong("片头片尾裁剪总时长超过单个视频片段时长，请调整裁剪时长或重新上传视频")
                return
            }
        }
        // Without the fee config nothing can be priced, so commit stops without a message.
        val fee = fee ?: return
        val freeChance = (fee.remain_count ?: 0) > 0
        val price = PriceUtils.calConsume(calVideoDurationMs(), fee)
        // Shared by the free path and the sufficient-balance path. It copies each URI into the
        // temp cache on Dispatchers.IO and passes the copies' paths, the trims, the free flag and
        // the price to CommitTaskActivity.
        fun toCommit() {
            lifecycleScope.launchWhenCreated {
                setLoadingDialog(true)
                val localVideos: ArrayList<String> = ArrayList()
                withContext(Dispatchers.IO) {
                    for (video in videos) {
                        localVideos.add(UriUtils.copyUri2Cache(Uri.parse(video), FileManager.getTempCacheDir()).absolutePath)
                    }
                }
                val intent =
                    Intent(this@SelectVideoActivity, CommitTaskActivity::class.java)
                intent.putExtra("trimStart", trimIn)
                intent.putExtra("trimEnd", trimOut)
                intent.putExtra("listVideos", localVideos as Serializable)
                intent.putExtra("freeChance", freeChance)
                intent.putExtra("price", price)
                requestCommitLauncher.launch(intent)
                setLoadingDialog(false)
            }
        }
        if (freeChance) {
            toCommit()
        } else {
            setLoadingDialog(true)
            // The balance is fetched only when no free chance remains. A balance at or above the
            // price proceeds; otherwise the VIP check chooses the RouteHelper.toVip flag: false on
            // onPassed, true on onFailed.
            requestConchRemain(lifecycle, {
                setLoadingDialog(false)
                if (it >= price) {
                    toCommit()
                } else {
                    VerifyCheckerFactory.createByVipLevel(
                        1,
                        DataCenter.getInstance().create(UserDataInterface::class.java).accountId,
                        lifecycle
                    ).checkQualification(object : VerifyCallback {
                        override fun onPassed() {
                            //是vip
                            RouteHelper.toVip(this@SelectVideoActivity, false, fee.title ?: "高燃剪辑")
                        }

                        override fun onFailed(code: Int, msg: String?) {
                            RouteHelper.toVip(this@SelectVideoActivity, true, fee.title ?: "高燃剪辑")
                        }
                    })
                }
            }, {
                setLoadingDialog(false)
                ToastUtils.showLong("网络异常，请检查网络后重试")
            })
        }
    }


    /**
     * Wraps the currency request in plain callbacks. success receives totalConch, and any network
     * exception calls failed before the base subscriber's own handling supplies the return value.
     */
    private fun requestConchRemain(
        lifecycle: Lifecycle,
        success: (Int) -> Unit,
        failed: () -> Unit
    ) {
        Http.create(PayInterface::class.java, lifecycle)
            .currency
            .subscribe(object : MainObjSubscriber<ResponseCurrency>() {
                override fun onResult(result: ResponseCurrency) {
                    success(result.totalConch)
                }

                override fun handleException(exception: NetworkException): Boolean {
                    failed()
                    return super.handleException(exception)
                }
            })
    }

    private val imageReqLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            val intent = result.data

            if (intent != null) {
                val stringArrayListExtra: ArrayList<String>? =
                    intent.getStringArrayListExtra("mediaPaths")
                if (stringArrayListExtra != null) {
                    val videos = stringArrayListExtra

                    val job = lifecycleScope.launchWhenCreated {
                        // Snapshot of each current item's md5 field, with null entries mapped to
                        // an empty string. It is taken on the main thread before switching to IO.
                        val existingMd5 = selectedVideoAdapter.data.map { it?.md5 ?: "" }
                        withContext(Dispatchers.IO) {
                            // Single-element arrays serve as mutable counters for skipped
                            // duplicates and for clips without audio.
                            val filterCount = IntArray(1)
                            val invalidCount = IntArray(1)
                            val startTime = System.currentTimeMillis()
                            val waitToAdd = ArrayList<SelectedVideoItem>()
                            for (video in videos) {
                                // The duplicate key is the file name of the returned path,
                                // compared against the md5 values of items already in the list.
                                val videoMd5 = FileUtils.getFileName(video)
                                val alreadyContain =
                                    existingMd5
                                        .contains(videoMd5)
                                if (alreadyContain) {
                                    filterCount[0] += 1
                                    continue
                                }
                                // 过滤没有音频流的视频
                                val aVFileInfo: NvsAVFileInfo? =
                                    NvsStreamingContext.getAVInfoFromFile(video, 0)
                                // A clip whose stream info is unavailable counts as having zero
                                // audio streams and is rejected as invalid.
                                val audioCount = aVFileInfo?.audioStreamCount ?: 0
                                if (audioCount <= 0) {
                                    invalidCount[0] += 1
                                } else {
                                    // The item receives the original path twice, then the key,
                                    // then the file name of the file the URI resolves to.
                                    val videoPath = UriUtils.uri2File(Uri.parse(video)).absolutePath
                                    waitToAdd.add(
                                        SelectedVideoItem(
                                            video, video,
                                            videoMd5, FileUtils.getFileName(videoPath)
                                        )
                                    )
                                }
                            }
                            // Adapter updates run on the main thread. Inserting at itemCount - 1
                            // places the new clips before the last adapter position, and the price
                            // view then switches to the computed cost.
                            withContext(Dispatchers.Main) {
                                selectedVideoAdapter.addData(selectedVideoAdapter.itemCount - 1, waitToAdd)
                                LogUtils.d("consume ${System.currentTimeMillis() - startTime}ms")
                                isShowPriceOrInfo = true
                                refreshPriceByDrama()
                                if (filterCount[0] != 0 || invalidCount[0] != 0) {
                                    ToastUtils.showLong("已过滤${filterCount[0]}个重复视频，${invalidCount[0]}个无效视频")
                                }
                            }
                        }
                    }
                    // Watchdog coroutine: the loading dialog appears only if screening is still
                    // running after 200 ms, and it is removed once the job joins, so quick imports
                    // show no dialog.
                    lifecycleScope.launchWhenCreated {
                        delay(200)
                        // 200ms 内未结束
                        if (job.isActive) {
                            setLoadingDialog(true)
                            job.join()
                            setLoadingDialog(false)
                        }
                    }
                }
            }
        }

    private fun openAlbum() {
        val intent = Intent(this@SelectVideoActivity, SelectMediaActivity::class.java)
        // These extras configure SelectMediaActivity, including 9 passed as selectMax; the chosen
        // paths come back as mediaPaths to imageReqLauncher.
        intent.putExtra("mimeType", 4)
        intent.putExtra("selectMax", 9)
        intent.putExtra("onlyResultRef", true)
        imageReqLauncher.launch(intent)
    }

    /**
     * true shows the computed cost for the current clips, false shows the pricing rule. It is
     * declared after its first uses, which Kotlin allows for properties.
     */
    private var isShowPriceOrInfo = true

    /**
     * Fee-config price text, written only when no free uses remain; otherwise the zero-price text
     * set by requestAiConfig stays.
     */
    private fun refreshPrice() {
        val feeData = fee ?: return
        if ((feeData.remain_count ?: 0) <= 0) {
            if (isShowPriceOrInfo) {
                val videoDuration = calVideoDurationMs()
                val price = PriceUtils.calConsume(videoDuration, feeData)
                binding.price.text =
                    String.format(Locale.getDefault(), "该任务需支付%d美贝，", price)
            } else {
                val feeTitle = feeData.title ?: "高燃解说"
                // Example of the rule text: cost_mode_desc "60" and sales_mode_desc "10" give
                // 每60秒10个美贝，不足60秒按60秒收费. Unparseable values become 0.
                val max = NumberUtils.safeParse(feeData.sales_mode_desc, 0)
                val pricePer = NumberUtils.safeParse(feeData.cost_mode_desc, 0)
                binding.price.text = String.format(
                    Locale.getDefault(),
                    "%s功能每%d秒%d个美贝，不足%d秒按%d秒收费，向上取整 ",
                    feeTitle,
                    pricePer,
                    max,
                    pricePer,
                    pricePer
                )
            }
        }
    }

    /**
     * Submission path of the commit button. It validates the total duration and the per-clip
     * trims, asks DramaPushHelper whether a task may be created for that duration, then copies the
     * clips and launches the next screen.
     */
    private fun toCommitByDrama() {
        val videos = selectedVideoAdapter.data.filterNotNull().map { it.video }
        val videoDuration = calVideoDurationMs()
        val durationSec = videoDuration / 1000
        // Bounds are inclusive and compared in whole seconds, so 299,999 ms becomes 299 s and
        // fails the 300 s default minimum.
        if (durationSec !in durationMin..durationMax) {
            val ssb = SpannableStringBuilder()
            ssb.append("视频时长不符合要求，总时长应在")
            ssb.append(
                String.format(Locale.getDefault(), "%d分钟", durationMin / 60),
                ForegroundColorSpan(Color.RED),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.append("至")
            ssb.append(
                String.format(Locale.getDefault(), "%d分钟", durationMax / 60),
                ForegroundColorSpan(Color.RED),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.append("内，请调整上传视频时长后重新提交")
            ToastUtils.showLong(ssb)
            return
        }

        val trimDuration = trimIn + trimOut

        for (video in videos) {
            val videoDurationMillis = MediaUtils.getMediaDuration(video)
            val videoDuration = videoDurationMillis / 1000
            // A clip reported as 0 ms fails here too, because 0 is never above a trim sum, which
            // is at least 0.
            if (videoDuration <= trimDuration) {
                ToastUtils.showLong("片头片尾裁剪总时长超过单个视频片段时长，请调整裁剪时长或重新上传视频")
                return
            }
        }
        val velVideoDuration = calVideoDurationMs()
        lifecycleScope.launch {
            // checkEnableCreate suspends, so it runs in lifecycleScope. When it returns false,
            // nothing further happens in this method.
            val canAdd = DramaPushHelper.checkEnableCreate(velVideoDuration)
            if (canAdd) {
                setLoadingDialog(true)
                val localVideos = ArrayList<String>()
                // The copy runs on RxJava's io scheduler, and only the trims and the copied paths
                // are passed on. The loading dialog shown above is cleared by
                // requestCommitLauncher's callback.
                Schedulers.io().scheduleDirect {
                    for (video in videos) {
                        localVideos.add(UriUtils.copyUri2Cache(Uri.parse(video), FileManager.getTempCacheDir()).absolutePath)
                    }
                    val intent = Intent(this@SelectVideoActivity, CommitTaskActivity::class.java)
                    intent.putExtra("trimStart", trimIn)
                    intent.putExtra("trimEnd", trimOut)
                    intent.putExtra("listVideos", localVideos as Serializable)
                    requestCommitLauncher.launch(intent)
                }
            }
        }
    }

    fun refreshPriceByDrama() {
        // The duration is summed before the coroutine starts, so the price reflects the list at
        // call time. An empty list shows zero without asking curTaskPrice, and DramaPushHelper
        // supplies both the rule text and the cost.
        val videoDuration = calVideoDurationMs()
        binding.showPriceInfo.text = if (isShowPriceOrInfo) "消耗详情" else "收起"
        lifecycleScope.launch {
            if (!isShowPriceOrInfo) {
                val priceRule = DramaPushHelper.taskPriceRule()
                binding.price.text = priceRule + " "
                return@launch
            }
            if (videoDuration == 0L) {
                binding.price.text = "该任务需要支付0积分，"
                return@launch
            }
            val price = DramaPushHelper.curTaskPrice(videoDuration)
            binding.price.text = String.format(Locale.getDefault(), "该任务消耗%d积分，", price)
        }

    }

    companion object {
        /**
         * The defaults are in seconds: 300 and 1200, which is 5 and 20 minutes. MAX_SHOW_ROWS sets
         * how many rows fill before the grid scrolls.
         */
        private const val MAX_SHOW_ROWS = 4
        private const val DEFAULT_DURATION_MIN = 5 * 60
        private const val DEFAULT_DURATION_MAX = 20 * 60
    }

    /**
     * Back presses, including the header back button, go to DramaPushHelper.funcRetainOrFinish;
     * super is not called, so the default back handling does not run here.
     */
    override fun onBackPressed() {
        lifecycleScope.launch {
            DramaPushHelper.funcRetainOrFinish()
        }
    }
}
