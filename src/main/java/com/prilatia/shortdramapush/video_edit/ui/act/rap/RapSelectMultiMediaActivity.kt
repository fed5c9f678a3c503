/*
 * Lets the user pick local videos and set trim times, dedup settings and a rap style, then turns
 * them into a submitted rap task. vm holds the video list, limits, trim times, the merged result
 * and task submission. makeViewModel holds dub roles, config and the selected style. On the create
 * button, margeVideo calls vm.concatAllVideo. When concatVideoStatus turns true, toCutView runs:
 * the user picks a span on the cut page, its audio is extracted and uploaded, and vm.submitTask is
 * called. vm.toWaitPageEvent is handed to TaskSubmitCollector. Two file-level helpers resolve
 * module providers and show a bottom dialog at most once per dialog class.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.edit.databinding.EditActivityRapMultiMdeiaBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.HomeBanner
import com.prilatia.shortdramapush.video_edit.bean.RapStyle
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.FuncRetainDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.GuideDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectRapStyleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SetClipStartAndEdnTimeDialog
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMakeViewModel
import com.prilatia.shortdramapush.video_edit.vm.rap.RapMultiMediaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RapSelectMultiMediaActivity : BaseActivity<EditActivityRapMultiMdeiaBinding>() {
    /**
     * JSON of a HomeBanner passed as a string argument; null when the argument is absent.
     */
    val future by stringArg()
    val vm: RapMultiMediaViewModel by viewModels()
    val makeViewModel: RapMakeViewModel by viewModels()
    /**
     * Makes the retain dialog appear at most once per activity instance, so the second back press
     * finishes.
     */
    private var hasShowDlg = false
    /**
     * Set when a non-VIP user is sent to the VIP page, so onResume refetches the retain info once
     * on return.
     */
    var isNeedRequestFuncRetain = false
    /**
     * Starts as a default bean and is replaced only through duplicateConfigBack. margeVideo reads
     * it for the size name, and toCutView reads it for all of its settings.
     */
    var curDuplicateConfigBean: DuplicateConfigBean = DuplicateConfigBean()
    /**
     * The String the dialog passes is ignored; only the bean is kept.
     */
    private val duplicateConfigBack: (DuplicateConfigBean, String) -> Unit = { duplicateConfigBean, _ ->
        curDuplicateConfigBean = duplicateConfigBean
    }
    /**
     * Built lazily on first access in initView, when vm can already be resolved, and handed
     * vm.videoList as its data.
     */
    val adapter: LocalVideoAdapter by lazy {
        LocalVideoAdapter(this, R.layout.edit_item_select_local_video, vm.videoList)
    }

    override fun getLayoutId() = R.layout.edit_activity_rap_multi_mdeia

    override fun initData() {
        // collect suspends for the life of lifecycleScope, so it runs in its own coroutine and
        // initData can go on to the requests below.
        lifecycleScope.launch {
            vm.toWaitPageEvent.collect(TaskSubmitCollector(this@RapSelectMultiMediaActivity))
        }
        makeViewModel.getDubRoleList()
        makeViewModel.getPointRuleConfig()
        makeViewModel.getConfig()
        // Until this result arrives, funcRetainInfo stays null and onBackPressed simply finishes.
        vm.getFuncRetain()
    }

    override fun initView() {
        // Keeps the display on while the long merge, extraction and upload run.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requireProvider<VideoEditProvider>().init(this)
        attachBaseVMEvent(vm)

        binding.vm = makeViewModel
        future?.let {
            val curHomeBanner = GsonUtils.fromJson(it, HomeBanner::class.java)
            // Without Time_Cropping in the banner config the limit is 10. Without a future
            // argument the view model keeps its own value.
            vm.maxVideoTime = curHomeBanner.config?.Time_Cropping ?: 10
        }
        binding.vm = makeViewModel
        binding.titlebar?.ivHeadBack?.onClick {
            onBackPressed()
        }
        binding.rvLocal.adapter = adapter
        // A false value hides the adapter's footer, and a true value shows it again.
        vm.enableSelectVideo.observe(this) {
            adapter.footerLayout?.visibility = if (it) View.VISIBLE else View.GONE
        }
        // selectBack is set on the dialog class, not the instance, so each created activity points
        // it at its own config (a dialog restored after recreation reports here) and the
        // destroyed one resets it.
        DeduplicationConfigDialog.selectBack = duplicateConfigBack
        binding.llDeduplication.onClick {
            val deduplicationConfigDialog = DeduplicationConfigDialog()
            val bundle = Bundle()
            bundle.putParcelable("duplicateConfigBean", curDuplicateConfigBean)
            deduplicationConfigDialog.arguments = bundle
            // Pointed back at this activity on each opening, since another screen may have taken
            // selectBack meanwhile.
            DeduplicationConfigDialog.selectBack = duplicateConfigBack
            supportFragmentManager.showBottomDialog(deduplicationConfigDialog)
        }
        binding.tvTutorial.onClick {
            val guideDialog = GuideDialog()
            val bundle = Bundle()
            bundle.putString("tutorialType", "RAP_NARRATION")
            guideDialog.arguments = bundle
            supportFragmentManager.showBottomDialog(guideDialog)
        }
        binding.llDubRole.onClick {
            val selectRapStyleDialog = SelectRapStyleDialog()
            selectRapStyleDialog.setDubRoleListener(DubRoleBridge(this@RapSelectMultiMediaActivity))
            supportFragmentManager.showBottomDialog(selectRapStyleDialog)
        }
        setCutStr()
        binding.llCutTime.onClick {
            setStartAndEndTime()
        }
        binding.tvCreate.onClick {
            // With points, the merge starts. Without them, a VIP is sent to the points page and
            // anyone else to the VIP page. The VIP path also sets isNeedRequestFuncRetain.
            if (UserKVOwner.hasPoint) {
                margeVideo()
            } else {
                if (UserKVOwner.isVip || UserKVOwner.hasPoint) {
                    val tag = "积分不足，请充值积分~"
                    ToastUtils.showShort(tag)
                    requireProvider<AccountProvider>()
                        .toIntegralPage()
                } else {
                    val tag = "请先开通会员~"
                    ToastUtils.showShort(tag)
                    requireProvider<AccountProvider>()
                        .toVipPage(bundleOf("from" to "rap解说"))
                    isNeedRequestFuncRetain = true
                }
            }
        }
        // Only a true value starts the cut step; false is ignored.
        vm.concatVideoStatus.observe(this) {
            if (it) {
                toCutView()
            }
        }
    }


    /**
     * The dialog is seeded with the current trim values. Only confirm writes new values back and
     * refreshes the label.
     */
    private fun setStartAndEndTime() {
        val setClipStartAndEdnTimeDialog = SetClipStartAndEdnTimeDialog()
        val bundle = Bundle()
        bundle.putFloat("startCutTime", vm.clipStartCutTime)
        bundle.putFloat("endCutTime", vm.clipEndCutTime)
        setClipStartAndEdnTimeDialog.arguments = bundle
        setClipStartAndEdnTimeDialog.setClickListener(object :
            SetClipStartAndEdnTimeDialog.OnClickListener {
            override fun confirm(startTime: Float, endTime: Float) {
                vm.clipStartCutTime = startTime
                vm.clipEndCutTime = endTime
                setCutStr()
            }

        })
        supportFragmentManager.showBottomDialog(setClipStartAndEdnTimeDialog)
    }

    private fun setCutStr() {
        // Floats print with their decimal, so start 0 and end 3.5 show as 0.0s and 3.5s.
        binding.tvCutStr.text = "片头：${vm.clipStartCutTime}s 片尾：${vm.clipEndCutTime}s"
    }

    private fun margeVideo() {
        // An empty list stops here, so concatAllVideo never runs without input.
        if (vm.videoList.size == 0) {
            ToastUtils.showShort("请先选择视频")
            return
        }
        // With no size chosen, the same fallback name is used here and in toCutView.
        vm.concatAllVideo(curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸")
    }

    /**
     * 截取视频片段后分离音频并上传，再提交任务
     */
    private fun toCutView() {
        // These settings are read when the merge finishes, not when the coroutine resumes after
        // the cut page.
        val sizeInfo = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        val deduplicationMode = curDuplicateConfigBean.removeDuplicatesFun?.id
        val effectList = curDuplicateConfigBean.duplicateFunList
        val openBlurBg = curDuplicateConfigBean.openBlurBg
        lifecycleScope.launch {
            // Without a merged result path, nothing happens and no loading is shown.
            val path = vm.resultPath.value ?: return@launch
            val pair =
                requireProvider<FlutterProvider>()
                    .toCutVideoWithoutCut(
                        path, "RAP_NARRATION", 60f * vm.maxVideoTime, 1f
                    )
            // Loading is shown only after the cut page has returned a pair.
            vm.loadingEvent.value = event(true)
            val startSecond = pair.first.toFloat()
            val endSecond = pair.second.toFloat()
            // An end of 0 stops the flow and clears loading without extracting or submitting.
            if (endSecond == 0f) {
                vm.loadingEvent.value = event(false)
                return@launch
            }
            // For a pair of 12 and 42, duration is 30, and the provider gets "12.0" and "30.0" as
            // strings.
            val duration = endSecond - startSecond
            val audioPath =
                requireProvider<FFmpegProvider>()
                    .videoVoiceSeparateByTime(path, startSecond.toString(), duration.toString())
            if (audioPath == null) {
                ToastUtils.showShort(getString(R.string.edit_extract_music_fail))
            } else {
                // The upload runs on the IO dispatcher. On success, second is the value submitted;
                // on failure, it is shown in the toast.
                val uploadResult = withContext(Dispatchers.IO) { uploadLocalAudio(audioPath) }
                if (uploadResult.first) {
                    // The duration is measured from the extracted file, not from endSecond minus
                    // startSecond. It is sent in milliseconds, so 29.98 s becomes 29980.
                    val audioDuration =
                        VideoUtils.getVideoInfo(audioPath).durationS
                    vm.submitTask(
                        uploadResult.second.orEmpty(),
                        (audioDuration * 1000).toLong(),
                        path,
                        startSecond,
                        endSecond,
                        sizeInfo,
                        deduplicationMode,
                        effectList,
                        makeViewModel.selectedRapStyle.value,
                        openBlurBg
                    )
                } else {
                    vm.loadingEvent.value = event(false)
                    ToastUtils.showShort("音频上传失败:${uploadResult.second}")
                }
            }
            // Reached on every path except the early returns, so loading is cleared after
            // submitTask, after an extraction failure, and again after an upload failure.
            vm.loadingEvent.value = event(false)
        }
    }

    fun selectLocalVideo() {
        // A maxVideoSize of 0 blocks the picker. Otherwise the value is the most videos the picker
        // allows, with at least 1.
        if (vm.maxVideoSize == 0) {
            ToastUtils.showShort("视频个数达到上限")
            return
        }

        val set = MimeType.ofVideo()
        val maxVideoSize = vm.maxVideoSize
        // This value is passed unchanged as the last picker argument.
        val maxSize = 1600
        lifecycleScope.launch {
            pickLocalVideos(
                set,
                1,
                maxVideoSize,
                maxSize
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after one refetch, so later resumes do not request again.
        if (isNeedRequestFuncRetain) {
            vm.getFuncRetain()
            isNeedRequestFuncRetain = false
        }
    }

    override fun onDestroy() {
        // The identity check clears the callback only if it is still this activity's, so a newer
        // activity's callback is not wiped.
        if (DeduplicationConfigDialog.selectBack === duplicateConfigBack) {
            DeduplicationConfigDialog.selectBack = null
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The retain dialog needs all three conditions: a non-VIP user, no earlier display, and
        // loaded retain info. In every other case the activity finishes.
        if (!UserKVOwner.isVip && !hasShowDlg && vm.funcRetainInfo.value != null) {
            val dialog = FuncRetainDialog()
            val bundle = Bundle()
            bundle.putParcelable("funcRetain", vm.funcRetainInfo.value)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, "funcRetain")
            hasShowDlg = true
        } else finish()
    }
}

/**
 * 取已注册的模块实现，未创建时按注册的类实例化并初始化
 */
private inline fun <reified T : ModuleProvider> requireProvider(): T {
    // Lookup and creation happen under one lock on ProviderManager, so concurrent callers get a
    // single instance per type. The new instance is stored in the map before init runs and removed
    // again if init fails.
    val provider = synchronized(ProviderManager) {
        // A stored instance that is not a T casts to null and is treated as missing.
        var found = ProviderManager.providers[T::class.java] as? T
        if (found == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                found = try {
                    // newInstance needs an accessible no-argument constructor, or it throws one of
                    // the two exceptions caught first.
                    val created = providerClass.newInstance() as T
                    ProviderManager.providers[T::class.java] = created
                    created.init(application.applicationContext)
                    created
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProviderManager.providers.remove(T::class.java)
                    null
                }
            }
        }
        found
    }
    // Throws when no class is registered for T or when creating it failed.
    return provider
        ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
}

/**
 * 同类弹窗未显示时，以底部进出动画添加弹窗
 */
private inline fun <reified T : DialogFragment> FragmentManager.showBottomDialog(dialog: T) {
    // The tag is the dialog's simple class name, so a second tap is ignored while a dialog of the
    // same class is still added. commitAllowingStateLoss lets the add go through even after the
    // state has been saved.
    if (findFragmentByTag(dialog.javaClass.simpleName) !is T) {
        beginTransaction()
            .setCustomAnimations(
                CommonR.anim.common_anim_translate_bottom_in,
                CommonR.anim.common_anim_translate_bottom_out
            )
            .add(dialog, dialog.javaClass.simpleName)
            .commitAllowingStateLoss()
    }
}
