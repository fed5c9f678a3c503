/*
 * Screen where the user picks local videos, a song template, a dub role, deduplication settings
 * and head/tail trim times, then merges the clips and submits a task. Tapping create checks points
 * and membership, then margeVideo validates the input and asks the list view model to concatenate.
 * Its concatVideoStatus observer starts toCutView, which picks a range, separates and uploads
 * audio, and calls submitTask. The resulting toWaitPageEvent is collected in initData. Bottom
 * sheets are added through the fragment manager under their class name, and a sheet is skipped
 * while one of the same type is still attached.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application as libApplication
import com.brareto.architecture.base.event
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityMidiMultiMdeiaBinding
import com.prilatia.shortdramapush.providers.AppProvider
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
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiMakeViewModel
import com.prilatia.shortdramapush.video_edit.vm.midi.MidiMultiMediaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MidiSelectMultiMediaActivity : BaseActivity<EditActivityMidiMultiMdeiaBinding>() {
    val vm: MidiMultiMediaViewModel by viewModels()
    val makeViewModel: MidiMakeViewModel by viewModels()

    /**
     * Both arguments are nullable strings: future is parsed as a HomeBanner JSON in initView, and
     * templatePath is handed to applyTemplate.
     */
    val future by stringArg()
    val templatePath by stringArg()

    /**
     * Lazy, so the adapter is built on first access and binds the same vm.videoList instance that
     * margeVideo later checks for emptiness.
     */
    val adapter by lazy {
        MidiSelectMediaAdapter(this, R.layout.edit_item_select_local_video, vm.videoList)
    }

    var isNeedRequestFuncRetain = false
    /**
     * Set to true once the retain dialog has actually been shown from the showCreateTipDlg
     * observer.
     */
    private var hasShowDlg = false

    override fun getLayoutId() = R.layout.edit_activity_midi_multi_mdeia

    override fun initData() {
        lifecycleScope.launch {
            // Runs for the activity's lifecycle scope; each event on toWaitPageEvent is handled by
            // a MidiSubmitCollector bound to this activity.
            vm.toWaitPageEvent.collect(MidiSubmitCollector(this@MidiSelectMultiMediaActivity))
        }
        makeViewModel.applyTemplate(templatePath)
        makeViewModel.getDubRoleList()
        makeViewModel.getPointRuleConfig()
        makeViewModel.getConfig()
    }
    /**
     * Read when merging and when submitting, so the settings in effect at the moment create is
     * tapped are the ones used; it is also passed to the deduplication dialog as its starting
     * state.
     */
    var curDuplicateConfigBean: DuplicateConfigBean = DuplicateConfigBean()
    override fun initView() {
        attachBaseVMEvent(vm)
        attachBaseVMEvent(makeViewModel)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        getProvider<VideoEditProvider>().init(this@MidiSelectMultiMediaActivity)
        binding.vm = makeViewModel

        future?.run {
            val result = GsonUtils.fromJson(this, HomeBanner::class.java)
            // Falls back to 10 when either the config or Time_Cropping is absent; this value later
            // scales the range limit passed in toCutView.
            vm.maxVideoTime = result.config?.Time_Cropping ?: 10
            // Only a tutorial value of exactly 1 turns on showing the guide on every visit.
            vm.autoShowGuideEverytime.value = result.config?.tutorial == 1
        }
        binding.vm = makeViewModel
        binding.titlebar.ivHeadBack.onClick {
            onBackPressed()
        }
        binding.rvLocal.adapter = adapter
        // The adapter footer is shown only while the view model allows selecting more videos.
        vm.enableSelectVideo.observe(this) {
            adapter.footerLayout?.visibility = if (it) View.VISIBLE else View.GONE
        }
        binding.llDeduplication.onClick {
            val dlg = DeduplicationConfigDialog()
            dlg.arguments = bundleOf(
                "duplicateConfigBean" to curDuplicateConfigBean
            )

            // The callback is held on the dialog class, so each click replaces the previous one.
            DeduplicationConfigDialog.selectBack = MidiDuplicateConfigHandler(this)
            supportFragmentManager.apply {
                // The tag lookup stops a fast double tap from stacking two copies of the same
                // sheet, and commitAllowingStateLoss lets the commit run even after state has been
                // saved.
                val fragment: Fragment? = findFragmentByTag(dlg.javaClass.simpleName)
                if (fragment !is DeduplicationConfigDialog) {
                    beginTransaction().setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    ).add(dlg, dlg.javaClass.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }
        binding.llMidiTemplate.onClick {
            lifecycleScope.launch {
                MidiTemplateLoader(this@MidiSelectMultiMediaActivity).load()
            }
        }
        binding.tvTutorial.onClick {
            showGuideDlg()
        }
        binding.llDubRole.onClick {
            val dlg = SelectRapStyleDialog()
            dlg.setDubRoleListener(MidiDubRoleListener(this@MidiSelectMultiMediaActivity))
            supportFragmentManager.apply {
                val fragment: Fragment? = findFragmentByTag(dlg.javaClass.simpleName)
                if (fragment !is SelectRapStyleDialog) {
                    beginTransaction().setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    ).add(dlg, dlg.javaClass.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }
        setCutStr()
        binding.llCutTime.onClick {
            setStartAndEndTime()
        }
        binding.tvCreateTip.onClick {
            vm.getFuncRetain()
        }
        // The flag is reset to false after handling, so LiveData redelivering its latest value to
        // a new observer does not reopen the dialog; with no funcRetainInfo nothing is shown, yet
        // the flag is still cleared.
        vm.showCreateTipDlg.observe(this@MidiSelectMultiMediaActivity) {
            if (it) {
                vm.funcRetainInfo.value?.let {
                    val dlg = FuncRetainDialog()
                    dlg.arguments = bundleOf(
                        "funcRetain" to vm.funcRetainInfo.value,
                        "disableFinish" to true
                    )
                    dlg.show(this@MidiSelectMultiMediaActivity.supportFragmentManager, "funcRetain")
                    hasShowDlg = true
                }

                vm.showCreateTipDlg.value = false
            }
        }
        binding.tvCreate.onClick {
            // With points the merge starts. Without points the else-if condition can only be met
            // by isVip, so members are sent to the points page and everyone else to the membership
            // page.
            if (UserKVOwner.hasPoint) {
                margeVideo()
            } else if (UserKVOwner.isVip || UserKVOwner.hasPoint) {
                ToastUtils.showShort("积分不足，请充值积分~")
                getProvider<AccountProvider>().toIntegralPage()
            } else {
                ToastUtils.showShort("请先开通会员~")
                getProvider<AccountProvider>().toVipPage(bundleOf("from" to "midi解说"))
            }
        }

        // Second half of the create flow: once the view model reports the concatenation succeeded,
        // the range and upload step begins.
        vm.concatVideoStatus.observe(this) {
            if (it) {
                toCutView()
            }
        }

        // When the banner asks for it the guide opens every time; otherwise it opens only on the
        // first visit, after which the stored flag is cleared.
        if(vm.autoShowGuideEverytime.value == true){
            showGuideDlg()
        }else{
            if (CommonKVOwner.isFirstShowVideoMidiGuide) {
                showGuideDlg()
                CommonKVOwner.isFirstShowVideoMidiGuide = false
            }
        }

    }

    /**
     * Returns the registered provider of type [T], creating and initialising it on first use.
     */
    private inline fun <reified T : ModuleProvider> getProvider(): T {
        // Lookup and creation happen under one lock on ProviderManager, so two callers cannot
        // build the same provider twice.
        val provider = synchronized(ProviderManager) {
            var found = ProviderManager.providers[T::class.java] as? T
            if (found == null) {
                val providerClass = ProviderManager.providerClassMap[T::class.java]
                if (providerClass != null) {
                    found = try {
                        // The instance is registered before init runs; if init throws, the generic
                        // catch removes it again so a half-initialised provider is not kept.
                        val instance = providerClass.newInstance() as T
                        ProviderManager.providers[T::class.java] = instance
                        instance.init(libApplication.applicationContext)
                        instance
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
        // A missing class mapping or a failed creation both end in this exception rather than a
        // null return.
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }

    /**
     * Opens the tutorial sheet for the MIDI_NARRATION type, using the same tag guard as the other
     * sheets.
     */
    private fun showGuideDlg() {
        val dlg = GuideDialog()
        dlg.arguments = bundleOf(
            "tutorialType" to "MIDI_NARRATION"
        )
        supportFragmentManager.apply {
            val fragment: Fragment? = findFragmentByTag(dlg.javaClass.simpleName)
            if (fragment !is GuideDialog) {
                beginTransaction().setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                ).add(dlg, dlg.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun setStartAndEndTime() {
        val dlg = SetClipStartAndEdnTimeDialog()
        // The dialog starts from the current trim values held in the view model, not from values
        // held by the activity.
        dlg.arguments = bundleOf(
            "startCutTime" to vm.clipStartCutTime,
            "endCutTime" to vm.clipEndCutTime
        )
        dlg.setClickListener(object : SetClipStartAndEdnTimeDialog.OnClickListener {
            // Confirming stores both times on the view model and refreshes the label, so the next
            // merge uses them.
            override fun confirm(startTime: Float, endTime: Float) {
                vm.clipStartCutTime = startTime
                vm.clipEndCutTime = endTime
                setCutStr()
            }
        })
        supportFragmentManager.apply {
            val fragment: Fragment? = findFragmentByTag(dlg.javaClass.simpleName)
            if (fragment !is SetClipStartAndEdnTimeDialog) {
                beginTransaction().setCustomAnimations(
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                    com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                ).add(dlg, dlg.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun setCutStr() {
        // For example, with trims of 2.0 and 3.5 the label shows those numbers, each followed by
        // s.
        binding.tvCutStr.text = "片头：${vm.clipStartCutTime}s 片尾：${vm.clipEndCutTime}s"
    }

    private fun margeVideo() {
        // An empty selection or a missing template stops before any merge work starts.
        if (vm.videoList.size == 0) {
            ToastUtils.showShort("请先选择视频")
            return
        }
        if(makeViewModel.templateBean.value == null){
            ToastUtils.showShort("请先选择歌曲模板")
            return
        }
        // When no output size was chosen, a fixed default size name is used; the same fallback is
        // repeated in toCutView.
        val outSize = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        vm.concatAllVideo(outSize)
    }

    /**
     * Lets the user pick the clip range of the merged video, separates its audio for that range,
     * uploads the audio and submits the task.
     */
    private fun toCutView() {
        // The deduplication values are copied before the coroutine starts, so they are taken from
        // the config at the time the merge finishes.
        val outSize = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        val filterId = curDuplicateConfigBean.removeDuplicatesFun?.id
        val duplicateFunList = curDuplicateConfigBean.duplicateFunList
        val openBlurBkg = curDuplicateConfigBean.openBlurBg
        lifecycleScope.launch {
            // Without a merged file path there is nothing to cut, and the coroutine ends silently.
            val resultPath = vm.resultPath.value ?: return@launch
            // The limit passed is 60 times maxVideoTime, so the default of 10 gives 600f; the call
            // returns the chosen start and end times.
            val (clipStartTime,clipEndTime) = getProvider<FlutterProvider>().toCutVideoWithoutCut(resultPath, "MIDI_NARRATION",60f*vm.maxVideoTime,1f)
            vm.loadingEvent.value = event(true)
            // An end time of exactly 0 is treated as no selection: loading is hidden and nothing
            // is separated or submitted.
            if (clipEndTime == 0.0f){
                vm.loadingEvent.value = event(false)
                return@launch
            }
            // For example, a start of 12.5 and an end of 42.5 gives a duration of 30.0, and the
            // separator receives both values as the strings "12.5" and "30.0".
            val clipDurationTime = clipEndTime - clipStartTime
            val accompany = getProvider<FFmpegProvider>().videoVoiceSeparateByTime(resultPath,clipStartTime.toString(),clipDurationTime.toString())
            if (accompany == null) {
                ToastUtils.showShort(getString(R.string.edit_extract_music_fail))
            } else {
                // The upload runs on the IO dispatcher; the second element of the pair is the
                // audio id on success and is shown in the error toast on failure.
                val (isSuccess, accompanyId) = withContext(
                    Dispatchers.IO
                ) {
                    return@withContext uploadLocalAudio(accompany)
                }
                if (isSuccess) {
                    // The length of the separated audio is turned into milliseconds by truncation,
                    // for example 30.25 s becomes 30250.
                    val info = VideoUtils.getVideoInfo(accompany)
                    vm.submitTask(
                        accompanyId,
                        (info.durationS * 1000).toLong(),
                        resultPath,
                        clipStartTime,
                        clipEndTime,
                        outSize,
                        filterId,
                        duplicateFunList,
                        makeViewModel.selectedRapStyle.value,
                        makeViewModel.templateBean.value?.id ?: 0L,
                        openBlurBkg
                    )
                } else {
                    vm.loadingEvent.value = event(false)
                    ToastUtils.showShort("音频上传失败:$accompanyId")
                }
            }
            // Reached on the extraction-failure path, the upload-failure path and after submitTask
            // returns, so the loading indicator is hidden in each of them.
            vm.loadingEvent.value = event(false)
        }
    }

    fun selectLocalVideo() {
        // A remaining capacity of 0 blocks the picker before it opens.
        if (vm.maxVideoSize == 0) {
            ToastUtils.showShort("视频个数达到上限")
            return
        }
        val mimeTypes = MimeType.ofVideo()
        // Capacity is read before launching, so the picker uses the limit in effect at the moment
        // of the tap.
        val maxVideoSize = vm.maxVideoSize
        lifecycleScope.launch {
            selectLocalVideo(
                mimeTypes,
                1,
                maxVideoSize,
                1600
            )
        }
    }

    override fun onBackPressed() {
        // When this is the only activity in the stack, the app provider's launch is called first,
        // and the screen always finishes afterwards.
        if (ActivityStack.getActivityList().size <= 1){
            getProvider<AppProvider>().launch()
        }
        finish()
    }


}
