/*
 * Drives a screen where the user picks several local videos, sets trim, dub-role and deduplication
 * options, and then hands the merged video on for cutting and task submission. MultiMediaViewModel
 * holds the selected videos, trim times and merge result, and OriginalMakeViewModel holds the dub
 * role and config state bound to the layout. Pressing create merges the videos through
 * concatAllVideo; when concatVideoStatus turns true, toCutView opens the cut page, extracts and
 * uploads the audio, then calls submitTask. A retention dialog is shown at most once per instance,
 * either after the guide closes or on the first back press.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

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
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityMultiMdeiaBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.HomeBanner
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.FuncRetainDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.GuideDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectDubRoleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SetClipStartAndEdnTimeDialog
import com.prilatia.shortdramapush.video_edit.vm.original.MultiMediaViewModel
import com.prilatia.shortdramapush.video_edit.vm.original.OriginalMakeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both view models are activity-scoped, so dialogs and the adapter created here share their state
 * with the screen.
 */
class SelectMultiMediaActivity : BaseActivity<EditActivityMultiMdeiaBinding>() {
    val vm: MultiMediaViewModel by viewModels()
    val makeViewModel: OriginalMakeViewModel by viewModels()

    /**
     * JSON of a HomeBanner passed in the intent extras; when absent, the view model keeps its own
     * defaults for max time and guide behaviour.
     */
    val future: String? by stringArg()

    /**
     * Replaced whenever the deduplication dialog reports back through DuplicateConfigApplier, and
     * read when merging and again when submitting.
     */
    var curDuplicateConfigBean =
        DuplicateConfigBean() //curDuplicateConfigBean当前去重配置方案

    override fun getLayoutId(): Int {
        return R.layout.edit_activity_multi_mdeia
    }

    override fun initData() {
        // Submission results arrive as a flow and are handled by TaskSubmitCollector for as long
        // as the lifecycle scope lives.
        this.lifecycleScope.launch {
            vm.toWaitPageEvent.collect(TaskSubmitCollector(this@SelectMultiMediaActivity))
        }
        makeViewModel.getDubRoleList()
        makeViewModel.getPointRuleConfig()
        makeViewModel.getConfig()
        // Fetched at start so the retention dialog has data when the guide closes or the user
        // presses back.
        vm.getFuncRetain()
    }

    override fun initView() {
        // 长期保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        findProvider<VideoEditProvider>().init(this)
        attachBaseVMEvent(vm)
        binding.vm = makeViewModel

        future?.let {
            val banner = GsonUtils.fromJson(it, HomeBanner::class.java)
            // A missing config falls back to 10; toCutView multiplies this by 60 before passing it
            // on, so 10 becomes 600.
            vm.maxVideoTime = banner.config?.Time_Cropping ?: 10
            // Only a tutorial value of exactly 1 turns this on; null or any other value leaves it
            // off.
            vm.autoShowGuideEverytime.value = (banner.config?.tutorial ?: 0) == 1

        }
        binding.vm = makeViewModel

        binding.titlebar.ivHeadBack.onClick {
            onBackPressed()
        }
        binding.rvLocal.adapter = adapter
        vm.enableSelectVideo.observe(this) {
            // The footer stays hidden while selection is disabled, so the user can add no more
            // videos.
            adapter.footerLayout?.visibility = if (it) View.VISIBLE else View.GONE
        }
        binding.llDeduplication.onClick {
            val dialog = DeduplicationConfigDialog()
            val bundle = Bundle()
            bundle.putParcelable("duplicateConfigBean", curDuplicateConfigBean)
            dialog.arguments = bundle
            // The callback sits on a static field of the dialog, so it is set before showing and
            // points at this activity until another screen replaces it.
            DeduplicationConfigDialog.selectBack =
                DuplicateConfigApplier(this@SelectMultiMediaActivity)
            dialog.showIfNotExit(supportFragmentManager)
        }
        binding.tvTutorial.onClick {
            showGuideDlg(false)
        }
        binding.llDubRole.onClick {
            val dialog = SelectDubRoleDialog()
            dialog.setDubRoleListener(DubRoleListener(this@SelectMultiMediaActivity))
            dialog.showIfNotExit(supportFragmentManager)
        }
        setCutStr()
        binding.llCutTime.onClick {
            setStartAndEndTime()
        }

        binding.tvCreate.onClick {
            // Users with points go straight to merging; without points, non-VIP users are sent to
            // the VIP page and VIP users to the points page.
            if (UserKVOwner.hasPoint) {
                margeVideo()
            } else {
                if (!UserKVOwner.isVip && !UserKVOwner.hasPoint) {
                    ToastUtils.showShort("请先开通会员~")
                    findProvider<AccountProvider>().toVipPage(
                        bundleOf("from" to "原创解说")
                    )
                    // Makes onResume fetch the retention info again when the user comes back from
                    // the VIP page.
                    isNeedRequestFuncRetain = true
                } else {
                    ToastUtils.showShort("积分不足，请充值积分~")
                    findProvider<AccountProvider>()
                        .toIntegralPage()
                }
            }
        }
        vm.concatVideoStatus.observe(this) { success ->
            if (success) {
                // Only a successful merge continues to the cut page; a false value does nothing
                // here.
                toCutView()
            }
        }
        //播放引导
        if (vm.autoShowGuideEverytime.value == true) {
            showGuideDlg(true)
        } else {
            if (CommonKVOwner.isFirstShowVideoOriginalGuide) {
                showGuideDlg(false)
                CommonKVOwner.isFirstShowVideoOriginalGuide = false
            }
        }

    }

    /** 显示引导弹框*/
    private fun showGuideDlg(showFuncRetain: Boolean) {
        val dialog = GuideDialog()
        val bundle = Bundle()
        bundle.putString("tutorialType", "NARRATION_ORIGINAL")
        dialog.arguments = bundle
        // Only the automatic guide chains into the retention dialog; opening it from the tutorial
        // button passes false and shows nothing afterwards.
        dialog.setOnDismissListener(object : GuideDialog.onDismissListener {
            override fun onDismiss() {
                if (showFuncRetain) {
                    showFuncRetainDialog()
                }
            }
        })
        dialog.showIfNotExit(supportFragmentManager)

    }

    /** 设置剪切起始结束时间*/
    private fun setStartAndEndTime() {
        val dialog = SetClipStartAndEdnTimeDialog()
        val bundle = Bundle()
        // The dialog starts from the current trim values, and confirm writes the new values back
        // and refreshes the label.
        bundle.putFloat("startCutTime", vm.clipStartCutTime)
        bundle.putFloat("endCutTime", vm.clipEndCutTime)
        dialog.arguments = bundle
        dialog.setClickListener(object : SetClipStartAndEdnTimeDialog.OnClickListener {
            override fun confirm(startTime: Float, endTime: Float) {
                vm.clipStartCutTime = startTime
                vm.clipEndCutTime = endTime
                setCutStr()
            }
        })
        dialog.showIfNotExit(supportFragmentManager)
    }

    private fun setCutStr() {
        binding.tvCutStr.text = "片头：${vm.clipStartCutTime}s 片尾：${vm.clipEndCutTime}s"
    }

    /** 素材混剪*/
    private fun margeVideo() {
        // An empty selection stops here, so concatAllVideo never runs with no input.
        if (vm.videoList.size == 0) {
            ToastUtils.showShort("请先选择视频")
            return
        }
        // With no size chosen, the default size name is passed so the merge keeps the source
        // dimensions.
        val sizeInfo = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        vm.concatAllVideo(sizeInfo)
    }

    /**去剪辑界面*/
    private fun toCutView(
    ) {
        //尺寸大小
        val sizeInfo = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        // Options are read before the coroutine starts, so later config changes do not affect this
        // submission.
        val type = curDuplicateConfigBean.removeDuplicatesFun?.id
        //增强去重方式集合
        val models = curDuplicateConfigBean.duplicateFunList
        val openBlurBg = curDuplicateConfigBean.openBlurBg
        lifecycleScope.launch inside@{
            // With no merge result path the coroutine ends without showing the loading state.
            val path = vm.resultPath.value ?: return@inside
            val ffmpegProvider = findProvider<FlutterProvider>()
            val clipStartAndEdnTime =
                ffmpegProvider.toCutVideoWithoutCut(path, "NARRATION_ORIGINAL", vm.maxVideoTime * 60F, 1f)
            vm.loadingEvent.value = event(true)
            val natureStartTime = clipStartAndEdnTime.first
            val natureEndTime = clipStartAndEdnTime.second
            // An end of 0 is taken as no selection, so loading is cleared and nothing is
            // submitted.
            if (natureEndTime == 0f) {
                vm.loadingEvent.value = event(false)
                return@inside
            }
            // For example, start 2.5 and end 12.5 give a length of 10.0, passed as the string
            // "10.0".
            val natureTimeLength = natureEndTime - natureStartTime
            val clipVideoResult = findProvider<FFmpegProvider>()
                .videoVoiceSeparateByTime(path, natureStartTime.toString(), natureTimeLength.toString())
            if (clipVideoResult == null) {
                ToastUtils.showShort(getString(R.string.edit_extract_music_fail))
            } else {
                // The upload runs on the IO dispatcher; the pair holds a success flag and, on
                // success, what submitTask gets as its first argument, otherwise the error text
                // shown in the toast.
                val pair = withContext(Dispatchers.IO) {
                    uploadLocalAudio(clipVideoResult)
                }
                if (pair.first == true) {
                    val videoInfo = VideoUtils.getVideoInfo(clipVideoResult)
                    vm.submitTask(
                        pair.second,
                        (videoInfo.durationS * 1000).toLong(),
                        path,
                        natureStartTime,
                        natureEndTime,
                        sizeInfo,
                        type,
                        models,
                        makeViewModel.selectedDub.value,
                        makeViewModel.selectedEmotionFlag.value,
                        openBlurBg
                    )
                } else {
                    vm.loadingEvent.value = event(false)
                    ToastUtils.showShort("音频上传失败:${pair.second}")
                }
            }
            // Runs after every path that reaches the extraction, so loading is cleared even after
            // submitTask is called.
            vm.loadingEvent.value = event(false)
        }
    }

    /** 选择本地视频*/
    fun selectLocalVideo() {
        // A remaining capacity of 0 means the selection limit is reached, so the picker is not
        // opened.
        if (vm.getMaxVideoSize() == 0) {
            ToastUtils.showShort("视频个数达到上限")
            return
        }
        val mimeTypes = MimeType.ofVideo()
        val maxVideoSize = vm.getMaxVideoSize()
        lifecycleScope.launch {
            // The picker gets the video MIME types and the remaining capacity as its upper bound.
            LocalVideoSelector(
                mimeTypes,
                1,
                maxVideoSize, 1600,
                this@SelectMultiMediaActivity
            ).select()
        }
    }

    /**
     * Set only when leaving for the VIP page; onResume clears it after one refresh.
     */
    var isNeedRequestFuncRetain = false

    override fun onResume() {
        super.onResume()
        if (isNeedRequestFuncRetain) {
            vm.getFuncRetain()
            isNeedRequestFuncRetain = false
        }
    }

    /**
     * Shared by showFuncRetainDialog and onBackPressed, so the retention dialog appears at most
     * once per activity instance.
     */
    private var hasShowDlg = false

    fun showFuncRetainDialog() {
        // VIP users, a dialog already shown, or retention info not yet loaded all skip the dialog.
        if (UserKVOwner.isVip || hasShowDlg || vm.funcRetainInfo.value == null) return
        val dialog = FuncRetainDialog()
        val args = Bundle()
        args.putParcelable("funcRetain", vm.funcRetainInfo.value)
        // Only this path passes disableFinish; the back-press path leaves it unset.
        args.putBoolean("disableFinish", true)
        dialog.arguments = args
        dialog.show(supportFragmentManager, "funcRetain")
        hasShowDlg = true
    }

    override fun onBackPressed() {
        // The first back press shows the retention dialog instead of closing; any later press, or
        // one where the dialog would be skipped, finishes the activity.
        if (UserKVOwner.isVip || hasShowDlg || vm.funcRetainInfo.value == null) {
            finish()
        } else {
            val dialog = FuncRetainDialog()
            val args = Bundle()
            args.putParcelable("funcRetain", vm.funcRetainInfo.value)
            dialog.arguments = args
            dialog.show(supportFragmentManager, "funcRetain")
            hasShowDlg = true
        }

    }

    /**
     * Created on first access and backed by vm.videoList, so it lists what the view model holds.
     */
    val adapter: SelectMultiMediaAdapter by lazy {
        SelectMultiMediaAdapter(
            this,
            R.layout.edit_item_select_local_video,
            vm.videoList
        )
    }

    /** 弹框未添加时以底部滑入动画添加*/
    private inline fun <reified T : DialogFragment> T.showIfNotExit(fragmentManager: FragmentManager) {
        // The tag is the dialog's simple class name, so a second dialog of the same class is
        // ignored while one is attached.
        val existing = fragmentManager.findFragmentByTag(this.javaClass.simpleName)
        if (existing != null && existing is T) {
            return
        }
        // Added through a transaction rather than show() so the slide-in and slide-out animations
        // apply; commitAllowingStateLoss lets the add run even after state has been saved.
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
            )
            .add(this, this.javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    /** 取已注册的模块实现，未创建时实例化并初始化*/
    private inline fun <reified T : ModuleProvider> findProvider(): T {
        // Lookup and creation both hold the ProviderManager lock, so concurrent callers cannot
        // create a provider twice.
        val provider: T? = synchronized(ProviderManager) {
            ProviderManager.providers[T::class.java] as? T
                ?: ProviderManager.providerClassMap[T::class.java]?.let { providerClass ->
                    try {
                        // Registered before init so the instance is already cached while it
                        // initialises.
                        val instance = providerClass.newInstance() as T
                        ProviderManager.providers[T::class.java] = instance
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
                        // Removes the entry added before init in case init threw, so a later call
                        // tries to create it again.
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
        }
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }
}
