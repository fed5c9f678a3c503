/*
 * Drives a screen where the user picks a video, either a local file or one downloaded from a
 * pasted share link, sets deduplication options and submits a processing task. initView reads the
 * optional `future` JSON into the view model's limits, wires the buttons and observes
 * downloadSuccess. Both the local path and the download path end in toCutView, which asks the
 * Flutter provider for a crop result, updates the stored free-use counter and calls vm.submitTask.
 * initData separately collects toWaitPageEvent to open a Flutter page and close this one. Free-use
 * state is split between this activity (CommonKVOwner counters, isTodayFirst) and the view model
 * (maxFreeUseCount, canFreeUseCount, hasFreeCount).
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.brareto.utils_standard.util.ClipboardUtils
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.KeyboardUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemoveDuplicateBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.HomeBanner
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.FuncRetainDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.GuideDialog
import com.prilatia.shortdramapush.video_edit.vm.RemoveDuplicateViewModel
import java.util.Calendar
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.prilatia.shortdramapush.common.R as CommonR

internal class RemoveDuplicatesActivity : BaseActivity<EditActivityRemoveDuplicateBinding>() {

    val vm by viewModels<RemoveDuplicateViewModel>()

    /**
     * Written by hasFreeUseCount on each Create tap and read later in toCutView to choose between
     * restarting the stored use count at 1 and incrementing it, so the tap must run before
     * toCutView.
     */
    var isTodayFirst = false
    /**
     * Set when a non-VIP user is sent to the VIP page; onResume then refreshes the retention info
     * once and clears the flag.
     */
    var isNeedRequestFuncRetain = false

    /**
     * Optional HomeBanner JSON passed as an argument; when it is absent, initView keeps the view
     * model's default business type and limits.
     */
    val future: String? by stringArg()

    override fun getLayoutId(): Int {
        return R.layout.edit_activity_remove_duplicate
    }

    // Looks up a registered provider, creating and initialising it on first use
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Locking on ProviderManager makes check, create and register one atomic step, so two
        // threads cannot both create the same provider.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    provider = try {
                        (clazz.newInstance() as T).also {
                            // The instance is cached before init runs; if construction or init
                            // throws, the catch removes it again so the next lookup retries
                            // instead of reusing a half-initialised provider.
                            ProviderManager.providers[T::class.java] = it
                            it.init(application.applicationContext)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            return provider
        }
    }

    /**
     * Same lookup as findProvider, but throws NullPointerException when no class is mapped for T
     * or its creation failed.
     */
    private inline fun <reified T : ModuleProvider> requireProvider(): T {
        return findProvider<T>()
            ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
    }

    override fun initData() {

        //需要拉起flutter的Activity，这里进行跳转
        lifecycleScope.launch {
            // Runs for the whole lifecycleScope; each event's pair is forwarded to the Flutter
            // publish page with the current business type and whether a free use was granted, then
            // this screen finishes.
            vm.toWaitPageEvent.collect {
                requireProvider<FlutterProvider>().toPublish(it.first, "去重", "", vm.curBusinessType, it.second, vm.hasFreeCount.value)
                finish()
            }
        }
    }

    /**
     * Pausing when the link panel is shown keeps a local preview from playing while hidden.
     */
    private fun showUrlParsePage(show: Boolean) {
        if (show) {
            binding.inputLayout.visibility = View.VISIBLE
            binding.localVideoLayout.visibility = View.GONE
            binding.videoView.pause()
        } else {
            binding.inputLayout.visibility = View.GONE
            binding.localVideoLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The dialog callback copies fields into this same instance rather than replacing it, and
     * toCutView reads them only at submit time.
     */
    var curDuplicateConfigBean = DuplicateConfigBean()

    /**
     * Remembers the lambda this activity put on the dialog's static selectBack, so onDestroy
     * clears it only if no other instance has replaced it since.
     */
    private var configCallback: Any? = null

    override fun initView() {
        requireProvider<VideoEditProvider>().init(this)
        attachBaseVMEvent(vm)
        binding.vm = vm
        val futureJson = future
        if (futureJson != null) {
            // Missing config fields fall back to defaults: no Time_Cropping gives maxVideoTime 10,
            // no freeCount gives 0. url_open equal to 1 shows the source radio group and the link
            // panel; any other value hides the group and selects local.
            val homeBanner: HomeBanner = GsonUtils.fromJson(futureJson, HomeBanner::class.java)
            vm.curBusinessType = homeBanner.businessType
            vm.maxFreeUseCount.value = homeBanner.config?.freeCount ?: 0
            vm.maxVideoTime = homeBanner.config?.Time_Cropping ?: 10
            val urlOpen = homeBanner.config?.url_open == 1
            vm.postSubscription.value = (homeBanner.config?.Post_subscription ?: 0) == 1
            binding.rgVideoFromType.isVisible = urlOpen
            binding.rbLocal.isChecked = !urlOpen
            showUrlParsePage(urlOpen)
        }
        // Fetches the retention info that onBackPressed later needs before it can show
        // FuncRetainDialog.
        vm.getFuncRetain()
        if (UserKVOwner.isVip) {
            binding.tvFreeTip.visibility = View.GONE
        } else {
            // Reads maxFreeUseCount, so it must come after the banner parsing above; with no
            // banner the value falls back to 0 and the tip stays hidden.
            binding.tvFreeTip.visibility = if ((vm.maxFreeUseCount.value ?: 0) > 0) View.VISIBLE else View.GONE
        }
        setCanUseCount()
        binding.titlebar.ivHeadBack.onClick {
            onBackPressed()
        }
        binding.rgVideoFromType.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == binding.rbLink.id) showUrlParsePage(true) else showUrlParsePage(false)

        }

        binding.videoView.run {
            setMediaController(MediaController(this@RemoveDuplicatesActivity))
        }
        binding.tvReplaceLocalVideo.onClick {
            selectLocalVideo()
        }
        binding.tvSelectLocalVideo.onClick {
            selectLocalVideo()
        }
        binding.llDeduplication.onClick {
            val deduplicationConfigDialog = DeduplicationConfigDialog()
            val bundle = Bundle()
            bundle.putParcelable("duplicateConfigBean", curDuplicateConfigBean)
            deduplicationConfigDialog.arguments = bundle
            // selectBack is a static field on the dialog class, so it is reassigned on every tap
            // to capture this activity's current config instance.
            DeduplicationConfigDialog.selectBack = { duplicateConfigBean, result ->
                binding.tvConfigStr.text = result
                curDuplicateConfigBean.sizeInfo = duplicateConfigBean.sizeInfo
                curDuplicateConfigBean.duplicateFunList = duplicateConfigBean.duplicateFunList
                curDuplicateConfigBean.removeDuplicatesFun = duplicateConfigBean.removeDuplicatesFun
                curDuplicateConfigBean.openBlurBg = duplicateConfigBean.openBlurBg
            }
            configCallback = DeduplicationConfigDialog.selectBack
            val tag = deduplicationConfigDialog.javaClass.simpleName
            val shown = supportFragmentManager.findFragmentByTag(tag)
            // The tag check stops a second dialog from being added when the button is tapped again
            // while one is already attached.
            if (shown !is DeduplicationConfigDialog) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        CommonR.anim.common_anim_translate_bottom_in,
                        CommonR.anim.common_anim_translate_bottom_out
                    )
                    .add(deduplicationConfigDialog, tag)
                    .commitAllowingStateLoss()
            }
        }
        binding.tvTutorial.onClick {
            showGuideDlg()
        }
        binding.tvPaste.onClick {
            // An empty clipboard only shows a hint toast; otherwise the text fills the field and
            // the cursor moves to its end.
            val copyStr = ClipboardUtils.getText()
            if (TextUtils.isEmpty(copyStr)) {
                ToastUtils.showShort("请在空白框内长按后粘贴视频分享链接～")
            } else {
                binding.etUrlInput.setText(copyStr)
                binding.etUrlInput.setSelection(binding.etUrlInput.text?.length ?: 0)
            }
        }
        binding.tvCreate.onClick {
            // hasFreeUseCount has side effects (it writes the stored day and isTodayFirst), so it
            // runs on every tap, even for VIP users whose flag is then forced to true.
            vm.hasFreeCount.value = hasFreeUseCount()
            if (UserKVOwner.isVip) {
                vm.hasFreeCount.value = true
            }
            // Creation is blocked only when the user is not VIP, got no free use and post
            // subscription is off; then the VIP page opens and a retention refresh is queued for
            // onResume.
            if (!UserKVOwner.isVip && vm.hasFreeCount.value != true && vm.postSubscription.value != true) {
                ToastUtils.showShort("请先开通会员~")
                requireProvider<AccountProvider>().toVipPage(bundleOf("from" to "深度去重"))
                //不管是否返回都进行请求
                isNeedRequestFuncRetain = true
            } else {
                // Link mode clears the previous resultPath and resets the local preview before
                // downloading; the outcome arrives through downloadSuccess below, which calls
                // toCutView.
                if (binding.rbLink.isChecked) {
                    if (binding.etUrlInput.text.toString().isEmpty()) {
                        ToastUtils.showShort("请先在空白框内输入视频分享链接～")
                        return@onClick
                    }
                    KeyboardUtils.hideSoftInput(this@RemoveDuplicatesActivity)
                    vm.inputUrl.value = binding.etUrlInput.text.toString()
                    vm.resultPath.value = null
                    binding.videoView.stopPlayback()
                    binding.videoView.visibility = View.GONE
                    binding.tvSelectLocalVideo.visibility = View.VISIBLE
                    binding.tvReplaceLocalVideo.visibility = View.GONE
                    vm.downloadVideo()
                } else {
                    // Local mode needs the file path that selectLocalVideo stores in resultPath.
                    if (vm.resultPath.value.isNullOrEmpty()) {
                        ToastUtils.showShort("选择本地视频~")
                        return@onClick
                    } else {
                        toCutView()
                    }
                }
            }

        }

        // Only a true value continues to toCutView; a false download result leaves the screen as
        // it is.
        vm.downloadSuccess.observe(this) {
            if (it) {
                toCutView()
            }
        }

        // The guide opens automatically once, and the persisted flag keeps it from opening on
        // later launches.
        if (CommonKVOwner.isFirstShowVideoRecreateGuide) {
            showGuideDlg()
            CommonKVOwner.isFirstShowVideoRecreateGuide = false
        }
    }

    /**
     * Worked cases with max 3: stored day 40 and today 41 gives true with isTodayFirst true; same
     * day with count 2 gives true; same day with count 3 gives false. With max 0, both branches
     * fail and the result is false.
     */
    private fun hasFreeUseCount(): Boolean {//今天第一次使用去重功能
        val nowCalendar = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        if (nowCalendar != CommonKVOwner.removeDuplicateFreeUseTime && (vm.maxFreeUseCount.value ?: 0) > 0) {
            CommonKVOwner.removeDuplicateFreeUseTime = nowCalendar
            isTodayFirst = true
            return true
        }
        isTodayFirst = false
        if (CommonKVOwner.removeDuplicateFreeUseCount < (vm.maxFreeUseCount.value ?: 0)) {
            CommonKVOwner.removeDuplicateFreeUseTime = nowCalendar
            return true
        }
        return false
    }

    private fun showGuideDlg() {
        val guideDialog = GuideDialog()
        val bundle = Bundle()
        bundle.putString("tutorialType", vm.curBusinessType)
        guideDialog.arguments = bundle
        val tag = guideDialog.javaClass.simpleName
        val shown = supportFragmentManager.findFragmentByTag(tag)
        if (shown !is GuideDialog) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    CommonR.anim.common_anim_translate_bottom_in,
                    CommonR.anim.common_anim_translate_bottom_out
                )
                .add(guideDialog, tag)
                .commitAllowingStateLoss()
        }
    }

    fun setCanUseCount() {
        // Remaining uses are max minus used, floored at 0: max 3 and used 1 gives 2, used 5 gives
        // 0.
        if (CommonKVOwner.removeDuplicateFreeUseCount >= (vm.maxFreeUseCount.value ?: 0)) {
            vm.canFreeUseCount.value = 0
        } else {
            vm.canFreeUseCount.value = (vm.maxFreeUseCount.value ?: 0) - CommonKVOwner.removeDuplicateFreeUseCount
        }
    }

    private fun toCutView() {
        // Config values are captured before the coroutine starts; with no size chosen, a fixed
        // default size label is sent.
        val size = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        val id = curDuplicateConfigBean.removeDuplicatesFun?.id
        val duplicateFunList = curDuplicateConfigBean.duplicateFunList
        val openBlurBg = curDuplicateConfigBean.openBlurBg
        lifecycleScope.launch {
            // With no selected or downloaded path, the coroutine ends without calling the
            // provider.
            val path = vm.resultPath.value ?: return@launch
            // The time limit is passed as maxVideoTime times 60, so the default of 10 becomes
            // 600f.
            val result = requireProvider<FlutterProvider>().toCutVideoWithoutCut(
                path,
                "",
                vm.maxVideoTime * 60f, 1f
            )
            vm.loadingEvent.value = event(true)
            val rectY = result.first.toFloat()
            val rectX = result.second.toFloat()
            // result.first becomes rectY and result.second rectX; a rectX of 0 is taken as no
            // result, so nothing is counted or submitted and only the loading state is cleared.
            if (rectX != 0F) {
                //减法操作
                if (!isTodayFirst) {
                    CommonKVOwner.removeDuplicateFreeUseCount += 1
                } else {
                    CommonKVOwner.removeDuplicateFreeUseCount = 1
                }
                setCanUseCount()
                vm.submitTask(path, rectY, rectX, size, id, duplicateFunList, openBlurBg, binding.tvConfigStr.text.toString())
                vm.loadingEvent.value = event(false)
            } else {
                vm.loadingEvent.value = event(false)
            }
        }
    }

    private fun selectLocalVideo() {
        val mimeType = MimeType.ofVideo()
        lifecycleScope.launch {
            // findProvider is used rather than requireProvider, so a missing selector simply
            // leaves the screen unchanged.
            val result = findProvider<ResourceSelectorProvider>()?.select(
                mimeType,
                1,
                1,
                maxSize = 1600
            )
            if (result != null && result.isNotEmpty()) {
                val videoPath = result[0]
                if (videoPath != null) {
                    binding.videoView.visibility = View.VISIBLE
                    binding.videoView.setVideoURI(videoPath)
                    binding.videoView.start()
                    binding.tvSelectLocalVideo.visibility = View.GONE
                    binding.tvReplaceLocalVideo.visibility = View.VISIBLE
                    // The preview plays from the content URI, but resultPath stores the converted
                    // file path that toCutView and submitTask use.
                    vm.resultPath.value = UriUtils.uri2File(videoPath).absolutePath
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
        // Runs once after a return from the VIP page, so the retention info reflects any purchase
        // made there.
        if (isNeedRequestFuncRetain) {
            vm.getFuncRetain()
            isNeedRequestFuncRetain = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.stopPlayback()
        // Identity comparison avoids clearing a callback that a newer instance of this activity
        // has installed.
        if (DeduplicationConfigDialog.selectBack === configCallback) {
            DeduplicationConfigDialog.selectBack = null
        }
    }

    /**
     * Lets the retention dialog appear at most once per activity instance; the next back press
     * finishes.
     */
    private var hasShowDlg = false

    override fun onBackPressed() {
        // The dialog is offered only to non-VIP users and only after getFuncRetain has delivered
        // data; otherwise back finishes at once.
        if (!UserKVOwner.isVip && !hasShowDlg && vm.funcRetainInfo.value != null) {
            FuncRetainDialog().apply {
                val b = Bundle()
                b.putParcelable("funcRetain", vm.funcRetainInfo.value)
                arguments = b
            }.run {
                show(supportFragmentManager, "funcRetain")
                hasShowDlg = true
            }
        } else {
            finish()
        }


    }
}
