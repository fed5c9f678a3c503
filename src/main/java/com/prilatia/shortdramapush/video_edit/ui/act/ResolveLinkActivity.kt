/*
 * A screen that takes a video from a pasted share link or from local storage, then sends it
 * through a cut step, voice extraction, audio upload and task submission. Launch arguments arrive
 * as two JSON strings: one sets the entry modes, the time limit and guide behaviour, and the other
 * restores an earlier deduplication setup and possibly a local file. The view model's resultPath
 * holds the chosen video: link mode fills it through downloadVideo and downloadSuccess, local mode
 * fills it from the picker, and toCutView reads it. Non-VIP users may see a retention dialog at
 * most once, gated by hasShowDlg. Module implementations come from two file-level helpers that
 * create and cache them in ProviderManager.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.MediaController
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean
import com.brareto.utils_standard.util.ClipboardUtils
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.KeyboardUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityResolveLinkBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.HomeBanner
import com.prilatia.shortdramapush.video_edit.bean.RemoveDuplicateParams
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.FuncRetainDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.GuideDialog
import com.prilatia.shortdramapush.video_edit.vm.ResolveLinkViewModel
import com.prilatia.shortdramapush.video_edit.vm.SizeInfoUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResolveLinkActivity: BaseActivity<EditActivityResolveLinkBinding>() {

    /**
     * JSON of RemoveDuplicateParams; when present, initView rebuilds curDuplicateConfigBean and
     * the config label from it.
     */
    val taskParams by stringArg()


    /**
     * 返回页面时是否需要重新请求挽留弹窗信息
     */
    var isNeedRequestFuncRetain = false
    /**
     * JSON of HomeBanner that sets the time limit, the link entry, the guide entry and whether the
     * guide shows on every visit.
     */
    val future by stringArg()
    val vm: ResolveLinkViewModel by viewModels()

    /**
     * Edited in place by the deduplication dialog callback and read field by field in toCutView;
     * the instance itself is never replaced.
     */
    var curDuplicateConfigBean: DuplicateConfigBean = DuplicateConfigBean()
    /**
     * Shared by showFuncRetainDialog and onBackPressed, so the retention dialog appears at most
     * once per activity instance.
     */
    private var hasShowDlg = false
    override fun getLayoutId(): Int {
        return R.layout.edit_activity_resolve_link
    }

    override fun initData() {

        // Each wait-page event means a task was accepted: the code shows a toast, opens the task
        // detail and closes this screen.
        lifecycleScope.launch {
            vm.toWaitPageEvent.collect {
                ToastUtils.showShort("任务提交成功，如果制作失败积分将原路返还")
                requireProvider<VideoEditProvider>().toTaskDetailActivity(it)
                finish()
            }
        }

        vm.getConfig()
        vm.getFuncRetain()
        vm.getPointRuleConfig()
        vm.getGuideInfo()

        // Fills the input with a random tutorial example. The isNotEmpty guard matters because
        // random() on an empty range throws; with 3 examples the index is 0, 1 or 2.
        binding.ivGuideLink.onClick {
            vm.tutorialBean.value?.example?.let {
                if (it.isNotEmpty()) {
                    val exampleData = it[(0..it.lastIndex).random()]
                    binding.etUrlInput.setText(exampleData.url)
                    // Moves the cursor to the end of the inserted text, or to 0 if the text is
                    // null.
                    binding.etUrlInput.setSelection(binding.etUrlInput.text?.length ?: 0)
                }
            }
        }
    }

    private fun showUrlParsePage(isLink: Boolean) {
        if (isLink) {
            binding.inputLayout.visibility = View.VISIBLE
            binding.localVideoLayout.visibility = View.GONE
            // Pausing stops a local preview from playing on behind the link input.
            binding.videoView.pause()
        } else {
            binding.inputLayout.visibility = View.GONE
            binding.localVideoLayout.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        //保持屏幕常亮状态
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val videoProvider = requireProvider<VideoEditProvider>()
        videoProvider.init(this)
        attachBaseVMEvent(vm)
        // Runs only when the argument is given; otherwise maxVideoTime, the radio group and the
        // guide flag keep their defaults.
        future?.run {
            val bean = GsonUtils.fromJson(this, HomeBanner::class.java)
            // A missing Time_Cropping falls back to 10.
            vm.maxVideoTime = bean.config?.Time_Cropping ?: 10
            //链接教程入口
            binding.ivGuideLink.isVisible = bean.config?.Case_Link == true
            //链接的入口
            val hasLink = (bean.config?.url_open ?: 0) == 1
            //每次进入页面都展示教程
            vm.autoShowGuideEverytime.value = bean.config?.tutorial == 1
            //显示链接解析选择
            binding.rgVideoFromType.isVisible = hasLink
            //无链接入口时选中本地
            binding.rbLocal.isChecked = !hasLink
            //切换链接输入或本地视频布局
            showUrlParsePage(hasLink)
        }
        binding.vm = this.vm
        taskParams?.run {
            val taskParams = GsonUtils.fromJson(this, RemoveDuplicateParams::class.java)

            curDuplicateConfigBean.sizeInfo = SizeInfoUtil().getSizeBeanByName(taskParams.sizeInfo)
            curDuplicateConfigBean.duplicateFunList = taskParams.effectList
            val mode = taskParams.deduplicationMode
            // Only the mode id is carried over; the other fields of the rebuilt function bean are
            // blank. A null mode leaves the default in place.
            if (mode != null) {
                curDuplicateConfigBean.removeDuplicatesFun =
                    RemoveDuplicatesFunListBean("", mode, true, "")
            }
            binding.tvConfigStr.text = taskParams.configDesc

            //本地解析时，带过来的是文件path
            taskParams.localVideoPath?.run {
                // The checked-change listener is only attached further down, so this check() does
                // not switch layouts by itself; the next two lines do it by hand.
                binding.rgVideoFromType.check(binding.rbLocal.id)
                binding.inputLayout.visibility = View.GONE
                binding.localVideoLayout.visibility = View.VISIBLE

                //默认显示本地选择，非链接解析
                binding.videoView.visibility = View.VISIBLE
                binding.videoView.setVideoPath(this)
                binding.videoView.start()
                binding.tvSelectLocalVideo.visibility = View.GONE
                binding.tvReplaceLocalVideo.visibility = View.VISIBLE

                //不需要再次解析
                vm.resultPath.value = this
            }

        }
        binding.titlebar.ivHeadBack.onClick {
            onBackPressed()
        }

        binding.rgVideoFromType.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == binding.rbLink.id) {
                showUrlParsePage(true)
            } else {
                showUrlParsePage(false)
            }
        }
        binding.videoView.setMediaController(MediaController(this@ResolveLinkActivity))


        // 切换本地视频
        binding.tvReplaceLocalVideo.onClick {
            selectLocalVideo()
        }
        // 选择本地视频
        binding.tvSelectLocalVideo.onClick {
            selectLocalVideo()
        }
        binding.llDeduplication.onClick {
            val deduplicationConfigDialog = DeduplicationConfigDialog()
            deduplicationConfigDialog.arguments = Bundle().apply {
                putParcelable("duplicateConfigBean", curDuplicateConfigBean)
            }
            // selectBack is set on the dialog class rather than on the instance, and each click
            // overwrites it. It copies the four chosen fields into the existing bean.
            DeduplicationConfigDialog.selectBack = { bean, str ->
                binding.tvConfigStr.text = str
                curDuplicateConfigBean.sizeInfo = bean.sizeInfo
                curDuplicateConfigBean.duplicateFunList = bean.duplicateFunList
                curDuplicateConfigBean.removeDuplicatesFun = bean.removeDuplicatesFun
                curDuplicateConfigBean.openBlurBg = bean.openBlurBg
            }
            supportFragmentManager.run {
                val fragmentByTag =
                    this.findFragmentByTag(deduplicationConfigDialog.javaClass.simpleName)
                // If a dialog with the same tag is already attached, nothing is added, so a double
                // tap does not stack two dialogs.
                if (fragmentByTag != null && fragmentByTag is DeduplicationConfigDialog) {
                } else {
                    this.beginTransaction()
                        .setCustomAnimations(
                            com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                            com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                        )
                        .add(deduplicationConfigDialog, deduplicationConfigDialog.javaClass.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }

        binding.tvTutorial.onClick {
            showGuideDlg(false)
        }

        binding.tvPaste.onClick {
            val ret = ClipboardUtils.getText()
            // isEmpty covers both a null and an empty clipboard.
            if (TextUtils.isEmpty(ret)) {
                ToastUtils.showShort("请在空白框内长按后粘贴视频分享链接～")
                return@onClick
            }
            binding.etUrlInput.setText(ret)
            binding.etUrlInput.setSelection(binding.etUrlInput.text?.length ?: 0)
        }


        binding.tvCreate.onClick {
            //先判断积分
            if (!UserKVOwner.hasPoint) {
                if (UserKVOwner.isVip.not() && !UserKVOwner.hasPoint) {
                    ToastUtils.showShort("请先开通会员~")
                    requireProvider<AccountProvider>().toVipPage(bundleOf("from" to "二创解说"))
                    // Makes onResume fetch the retention info again after the user returns from
                    // the VIP page.
                    isNeedRequestFuncRetain = true

                } else {
                    ToastUtils.showShort("积分不足，请充值积分~")
                    requireProvider<AccountProvider>().toIntegralPage()
                }
                return@onClick
            }
            if (binding.rbLink.isChecked) {
                if (binding.etUrlInput.text.toString().isEmpty()) {
                    ToastUtils.showShort("请先在空白框内输入视频分享链接～")
                    return@onClick
                }
                KeyboardUtils.hideSoftInput(this@ResolveLinkActivity)
                //下载视频
                vm.inputUrl.value = binding.etUrlInput.text.toString()
                // Clears any earlier path, so the local branch will later need a new pick. The
                // preview and the buttons are reset to their "nothing selected" state.
                vm.resultPath.value = null
                binding.videoView.stopPlayback()
                binding.videoView.visibility = View.GONE
                binding.tvSelectLocalVideo.visibility = View.VISIBLE
                binding.tvReplaceLocalVideo.visibility = View.GONE
                vm.downloadVideo()
            } else {
                //直接转场
                if (vm.resultPath.value.isNullOrEmpty()) {
                    ToastUtils.showShort("选择本地视频~")
                    return@onClick
                }
                toCutView()
            }

        }
        // Only a true value moves on. The path that toCutView reads must already be in resultPath
        // by then.
        vm.downloadSuccess.observe(this) {
            if (it) {
                toCutView()
            }
        }


        // The guide flag is only set when the banner argument was parsed. When it is on, the guide
        // shows on every visit and closing it may lead to the retention dialog. Otherwise the
        // guide shows once, tracked by a stored flag, with no retention dialog.
        if (vm.autoShowGuideEverytime.value == true) {
            showGuideDlg(true)
        } else if (CommonKVOwner.isFirstShowVideoRecreateGuide) {
            showGuideDlg(false)
            CommonKVOwner.isFirstShowVideoRecreateGuide = false
        }
    }

    /**
     * @param needFuncRetain 关闭时是否需要显示挽留弹窗
     */
    private fun showGuideDlg(needFuncRetain: Boolean) {
        val guideDialog = GuideDialog()
        guideDialog.arguments = Bundle().apply {
            putString(
                "tutorialType",
                "NARRATION_RECREATION"
            )
        }
        // Closing the guide triggers the retention dialog only when the caller asked for it.
        // showFuncRetainDialog still checks VIP status, hasShowDlg and whether the info has
        // loaded.
        guideDialog.setOnDismissListener(object : GuideDialog.onDismissListener {
            override fun onDismiss() {
                if (needFuncRetain) {
                    showFuncRetainDialog()
                }
            }
        })
        supportFragmentManager.run {
            val fragmentByTag = this.findFragmentByTag(guideDialog.javaClass.simpleName)
            if (fragmentByTag != null && fragmentByTag is GuideDialog) {
            } else {
                this.beginTransaction()
                    .setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    )
                    .add(guideDialog, guideDialog.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun toCutView() {
        //先去抽取人声，传给转场页
        val sizeName = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        val effect = curDuplicateConfigBean.removeDuplicatesFun?.id
        val funList = curDuplicateConfigBean.duplicateFunList
        val openBlurBg = curDuplicateConfigBean.openBlurBg
        lifecycleScope.launch {
            // With no path nothing happens and no loading indicator appears.
            vm.resultPath.value?.run {
                requireProvider<FlutterProvider>().let { provider ->
                    val maxCutDurationMillis = vm.maxVideoTime * 60f
                    val splitTime =
                        provider.toCutVideoWithoutCut(this, "NARRATION_RECREATION", maxCutDurationMillis, 1f)
                    vm.loadingEvent.value = event(true)
                    val startTime = splitTime.first.toFloat()
                    val endTime = splitTime.second.toFloat()
                    // An end of 0 is treated as no selection: the code hides the loading indicator
                    // and stops.
                    if (endTime == 0f) {
                        vm.loadingEvent.value = event(false)
                        return@launch
                    }
                    // For example, a start of 5.0 and an end of 65.0 give a duration of 60.0,
                    // passed as the strings "5.0" and "60.0".
                    var duration = endTime - startTime
                    val splitAudioWav = requireProvider<FFmpegProvider>().videoVoiceSeparateByTime(
                        this@run,
                        "$startTime",
                        "$duration"
                    )
                    if (splitAudioWav == null) {
                        ToastUtils.showShort(getString(R.string.edit_extract_music_fail))
                    } else {
                        //上传音频
                        val ossPath = withContext(Dispatchers.IO) {
                            requireProvider<HsUploadProvider>()
                                .uploadToHs(splitAudioWav, System.currentTimeMillis().toString())
                        }
                        if (ossPath.first) {
                            // durationS is in seconds; 12.5 becomes 12500 ms, and toLong drops any
                            // fraction.
                            val audioDurationMillis =
                                VideoUtils.getVideoInfo(splitAudioWav).durationS * 1000
                            vm.submitTask(ossPath.second, audioDurationMillis.toLong(), this, startTime, endTime, sizeName, effect, funList,
                                openBlurBg)
                        } else {
                            vm.loadingEvent.value = event(false)
                            ToastUtils.showShort("音频上传失败:${ossPath.second}")
                        }
                    }
                    // Runs after every branch, so the indicator is hidden even after an extraction
                    // failure or a submit.
                    vm.loadingEvent.value = event(false)
                }
            }
        }
    }

    private fun selectLocalVideo() {
        val mimeTypeList = MimeType.ofVideo()
        lifecycleScope.launch {
            // Uses findProvider, so a missing selector yields null and the tap does nothing
            // instead of throwing.
            val list = findProvider<ResourceSelectorProvider>()?.select(mimeTypeList, 1, 1, maxSize = 1600)
            list?.run {
                if (isNotEmpty()) {
                    // Only the first returned URI is used; a null entry is ignored.
                    val curUri = this[0]
                    curUri?.run {
                        binding.videoView.visibility = View.VISIBLE
                        binding.videoView.setVideoURI(this)
                        binding.videoView.start()
                        binding.tvSelectLocalVideo.visibility = View.GONE
                        binding.tvReplaceLocalVideo.visibility = View.VISIBLE

                        // Stores a file path, the same form that taskParams.localVideoPath
                        // supplies, which toCutView then passes to the cut page and to FFmpeg.
                        vm.resultPath.value = UriUtils.uri2File(this).absolutePath
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
        // The flag is cleared so the fetch happens once per return from the VIP page.
        if (isNeedRequestFuncRetain){
            vm.getFuncRetain()
            isNeedRequestFuncRetain = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.stopPlayback()
    }

    fun showFuncRetainDialog(){
        // Shown only to non-VIP users who have not seen it yet, and only after funcRetainInfo has
        // loaded. Otherwise nothing happens.
        if (UserKVOwner.isVip.not() && !hasShowDlg) {
            vm.funcRetainInfo.value?.let {
                val funcRetainDialog = FuncRetainDialog()
                funcRetainDialog.arguments = Bundle().apply {
                    putParcelable("funcRetain", it)
                    // The guide-dismiss path passes disableFinish as true; the back-button path
                    // below leaves it out.
                    putBoolean("disableFinish", true)
                }
                funcRetainDialog.show(supportFragmentManager, "funcRetain")
                hasShowDlg = true
            }


        }
    }

    override fun onBackPressed() {
        // For a non-VIP user whose dialog has not been shown, the back button opens the retention
        // dialog if its info is loaded, and otherwise closes the screen. VIP users, or users who
        // already saw it, leave directly. The screen closes through finish() rather than the
        // superclass.
        if (UserKVOwner.isVip.not() && !hasShowDlg) {
            vm.funcRetainInfo.value?.let {
                val funcRetainDialog = FuncRetainDialog()
                funcRetainDialog.arguments = Bundle().apply {
                    putParcelable("funcRetain", it)
                }
                funcRetainDialog.show(supportFragmentManager, "funcRetain")
                hasShowDlg = true
            }?:run {
                finish()
            }
        } else {
            finish()
        }
    }

}

/**
 * 从 ProviderManager 取模块实现，未缓存时按注册的实现类创建并初始化，失败返回 null
 */
private inline fun <reified T : ModuleProvider> findProvider(): T? {
    // Locking on ProviderManager means concurrent callers cannot each create their own instance of
    // the same provider.
    synchronized(ProviderManager) {
        // Returns the cached instance if one exists; a cached value of another type counts as
        // missing.
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            // With no registered class the result is null and nothing is cached.
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                provider = try {
                    val instance = clazz.newInstance() as T
                    // The instance is cached before init runs; if creation or init throws, the
                    // catch blocks remove it again, so a failure leaves no half-built entry.
                    ProviderManager.providers[T::class.java] = instance
                    instance.init(application.applicationContext)
                    instance
                } catch (e: InstantiationException) {
                    // All three catch blocks act the same: remove the entry, print the trace and
                    // return null.
                    ProviderManager.providers.remove(T::class.java)
                    e.printStackTrace()
                    null
                } catch (e: IllegalAccessException) {
                    ProviderManager.providers.remove(T::class.java)
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    ProviderManager.providers.remove(T::class.java)
                    e.printStackTrace()
                    null
                }
            }
        }
        // Returns the cached or new instance, or null if none is registered or creation failed.
        return provider
    }
}

/**
 * 取模块实现，找不到时抛出异常
 */
private inline fun <reified T : ModuleProvider> requireProvider(): T =
    findProvider<T>()
        ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
