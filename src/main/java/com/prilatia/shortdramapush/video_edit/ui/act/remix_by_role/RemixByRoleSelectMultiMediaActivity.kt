/*
 * Lets the user pick several local videos, reorder them by dragging, set deduplication options and
 * head/tail trim times, and then submit a remix task. Picked videos go into vm.videoList, which is
 * also the adapter's backing list. The add footer is shown only while vm.enableSelectVideo is
 * true. Create checks points or VIP status and calls vm.concatAllVideo. When vm.concatVideoStatus
 * turns true, toCutView sends the merged file to the Flutter cut page, extracts that time range's
 * audio with FFmpeg, uploads it and calls vm.submitTask. vm.toWaitPageEvent then opens the task
 * detail page and closes this screen.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemixByRoleMultiMdeiaBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectLocalVideoBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.HomeBanner
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.FuncRetainDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.GuideDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SetClipStartAndEdnTimeDialog
import com.prilatia.shortdramapush.video_edit.vm.remix_by_role.RemixByRoleMultiMediaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Looks up a registered provider, creating and initialising it on first use.
 * Returns null when no implementation is registered or it cannot be created.
 */
private inline fun <reified T : ModuleProvider> findProvider(): T? {
    // The lock on ProviderManager makes check-then-create atomic, so concurrent callers cannot
    // build and register two instances of the same provider.
    synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                provider = try {
                    // newInstance needs an accessible no-argument constructor; without one it
                    // throws and the catches below return null.
                    val instance = providerClass.newInstance() as T
                    // The instance is cached before init runs; if init throws, the generic catch
                    // removes it, so a later call retries creation instead of getting a
                    // half-initialised provider.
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
                    ProviderManager.providers.remove(T::class.java)
                    null
                }
            }
        }
        return provider
    }
}

/**
 * Used where the caller cannot continue without the provider; a missing registration becomes an
 * exception with the interface name instead of a silent null.
 */
private inline fun <reified T : ModuleProvider> requireProvider(): T =
    findProvider<T>()
        ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")

class RemixByRoleSelectMultiMediaActivity :
    BaseActivity<EditActivityRemixByRoleMultiMdeiaBinding>() {

    // JSON for a HomeBanner, parsed once in initView; when absent, vm.maxVideoTime keeps the view
    // model's own value.
    val future by stringArg()
    // Makes the retention dialog appear at most once per screen, so a second back press always
    // finishes.
    private var hasShowDlg = false
    // Set only when the user is sent to the VIP page, so onResume refetches retention info once
    // after they return.
    var isNeedRequestFuncRetain = false
    override fun getLayoutId(): Int =
        R.layout.edit_activity_remix_by_role_multi_mdeia

    private val vm: RemixByRoleMultiMediaViewModel by viewModels()

    // Passed to DeduplicationConfigDialog as its starting state and updated field by field from
    // its callback; toCutView reads the size name, dedup function id and function list from it.
    var curDuplicateConfigBean = DuplicateConfigBean()

    // The adapter wraps the same vm.videoList instance, so edits to that list show up after a
    // notify or setList call.
    private val adapter by lazy {
        object :
            BaseQuickAdapter<LocalMediaBean, BaseDataBindingHolder<EditItemSelectLocalVideoBinding>>(
                R.layout.edit_item_select_local_video,
                vm.videoList
            ),
            DraggableModule {
            init {

                draggableModule.isDragEnabled = true
                // The footer is inflated without a parent and acts as the add button; it is hidden
                // or shown by the enableSelectVideo observer.
                LayoutInflater.from(this@RemixByRoleSelectMultiMediaActivity)
                    .inflate(R.layout.edit_item_select_local_add_video, null).apply {
                        onClick {
                            selectLocalVideo()
                        }
                    }.let { setFooterView(it) }
                footerViewAsFlow = true

            }

            /**
             * Hooked here so the listener is attached as soon as the library creates the drag
             * module for this adapter.
             */
            override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
                val initDraggableModule = super.addDraggableModule(baseQuickAdapter)
                initDraggableModule.setOnItemDragListener(object : OnItemDragListener {
                    var startPos = 0
                    var endPos = 0
                    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                        startPos = pos
                    }

                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder?,
                        from: Int,
                        target: RecyclerView.ViewHolder?,
                        to: Int
                    ) {

                    }

                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                        endPos = pos
                        // Only the rows between the two positions change their 1-based number, so
                        // just that span is rebound; e.g. dragging from 1 to 4 gives start 1 and
                        // count 4, refreshing positions 1–4.
                        val start = if (pos > startPos) startPos else pos
                        val end = abs(pos - startPos) + 1
                        notifyItemRangeChanged(start, end)
                    }
                })
                return initDraggableModule
            }


            override fun convert(
                holder: BaseDataBindingHolder<EditItemSelectLocalVideoBinding>,
                item: LocalMediaBean
            ) {
                holder.dataBinding?.apply {
                    lifecycleOwner = this@RemixByRoleSelectMultiMediaActivity
                    bean = item
                    // Shown numbers come from the bound position, which is why drags and removals
                    // must rebind rows to keep the numbering right.
                    index = holder.absoluteAdapterPosition + 1
                    ivRemove.onClick {
                        // The position is read at click time, not bind time, so it points to the
                        // row's current place; the full notify then renumbers every remaining row.
                        data.removeAt(holder.absoluteAdapterPosition)
                        notifyDataSetChanged()
                        // The add-video footer is shown again whenever vm.getMaxVideoSize() is above
                        // zero.
                        vm.enableSelectVideo.value = vm.getMaxVideoSize() > 0
                    }
                }

            }
        }
    }


    // The collector lives for the activity's lifecycle scope and handles each successful
    // submission by opening the detail page and closing this screen; the three requests that
    // follow load point rules, config and retention info.
    override fun initData() {
        lifecycleScope.launch {
            vm.toWaitPageEvent.collect {
                ToastUtils.showShort("任务提交成功，如果制作失败积分将原路返还")
                requireProvider<VideoEditProvider>().toRemixByRoleTaskDetailActivity(it)
                finish()
            }
        }

        vm.getPointRuleConfig()
        vm.getConfig()
        vm.getFuncRetain()
    }

    override fun initView() {
        //设置常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        requireProvider<VideoEditProvider>().init(this)

        attachBaseVMEvent(vm)
        future?.let {
            val homeBanner = GsonUtils.fromJson(it, HomeBanner::class.java)
            // The value is in minutes and defaults to 10; toCutView multiplies it by 60, so 10
            // becomes a 600-second limit for the cut page.
            val maxTime = homeBanner.config?.Time_Cropping ?: 10
            vm.maxVideoTime = maxTime
        }

        binding.vm = vm

        binding.titlebar.ivHeadBack.onClick {
            finish()
        }

        binding.rvLocal.adapter = adapter
        // The footer, and with it the add button, follows the view model's flag.
        vm.enableSelectVideo.observe(this) {
            adapter.footerLayout?.isVisible = it
        }

        //去重配置
        binding.llDeduplication.onClick {
            DeduplicationConfigDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("duplicateConfigBean", curDuplicateConfigBean)
                }
            }.let {
                // The callback is a static slot that is reassigned each time the dialog opens.
                // Four fields are copied onto the existing bean rather than replacing it, so this
                // screen keeps its own instance.
                DeduplicationConfigDialog.selectBack = { bean, str ->
                    binding.tvConfigStr.text = str
                    curDuplicateConfigBean.sizeInfo = bean.sizeInfo
                    curDuplicateConfigBean.duplicateFunList = bean.duplicateFunList
                    curDuplicateConfigBean.removeDuplicatesFun = bean.removeDuplicatesFun
                    curDuplicateConfigBean.openBlurBg = bean.openBlurBg
                }
                // The tag lookup keeps rapid taps from adding a second copy of the dialog;
                // commitAllowingStateLoss lets the add go through even after state has been saved.
                if (supportFragmentManager.findFragmentByTag(it.javaClass.simpleName) !is DeduplicationConfigDialog) {
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    ).add(it, it.javaClass.simpleName).commitAllowingStateLoss()
                }
            }
        }

        //教程
        binding.tvTutorial.onClick {
            GuideDialog().apply {
                arguments = Bundle().apply {
                    // The same tutorial type string is passed to the Flutter cut page in
                    // toCutView.
                    putString("tutorialType", "LOVE_COMPILATION")
                }
            }.let {
                if (supportFragmentManager.findFragmentByTag(it.javaClass.simpleName) !is GuideDialog) {
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                        com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
                    ).add(it, it.javaClass.simpleName).commitAllowingStateLoss()
                }
            }
        }

        // Fills the trim label with the view model's current values before the user edits them.
        setCutStr()
        binding.llCutTime.onClick {
            setStartAndEndTime()
        }

        //创建
        binding.tvCreate.onClick {
            // Points take priority; only a user with points can start merging.
            when {
                UserKVOwner.hasPoint -> {
                    margeVideo()
                }

                // Reached only when hasPoint is false, so in practice this branch means a VIP user
                // with no points left.
                UserKVOwner.isVip || UserKVOwner.hasPoint -> {
                    ToastUtils.showShort("积分不足，请充值积分~")
                    requireProvider<AccountProvider>().toIntegralPage()
                }

                else -> {
                    ToastUtils.showShort("请先开通会员~")
                    requireProvider<AccountProvider>().toVipPage(bundleOf("from" to "爱情混剪"))
                    isNeedRequestFuncRetain = true
                }
            }

        }

        // Only a true value moves on to the cut flow; false leaves the user on this screen.
        vm.concatVideoStatus.observe(this) {
            if (it) {
                toCutView()
            }
        }

    }

    // The dialog starts from the current trim values, and confirm writes the new ones back and
    // refreshes the label.
    private fun setStartAndEndTime() {
        val clipDialog = SetClipStartAndEdnTimeDialog()
        clipDialog.arguments = Bundle().apply {
            putFloat("startCutTime", vm.clipStartCutTime)
            putFloat("endCutTime", vm.clipEndCutTime)
        }
        clipDialog.setClickListener(object : SetClipStartAndEdnTimeDialog.OnClickListener {
            override fun confirm(startTime: Float, endTime: Float) {
                vm.clipStartCutTime = startTime
                vm.clipEndCutTime = endTime
                setCutStr()
            }
        })
        if (supportFragmentManager.findFragmentByTag(clipDialog.javaClass.simpleName) !is SetClipStartAndEdnTimeDialog) {
            supportFragmentManager.beginTransaction().setCustomAnimations(
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_in,
                com.prilatia.shortdramapush.common.R.anim.common_anim_translate_bottom_out
            ).add(clipDialog, clipDialog.javaClass.simpleName).commitAllowingStateLoss()

        }
    }

    // Float values print with a decimal, e.g. start 0 and end 5 show as "0.0s" and "5.0s".
    private fun setCutStr() {
        binding.tvCutStr.text =
            "片头：${vm.clipStartCutTime}s" + " " + "片尾：${vm.clipEndCutTime}s"
    }

    /**
     * 合并视频
     */
    private fun margeVideo() {
        // An empty list stops before any merge work or loading state.
        if (vm.videoList.size == 0) {
            ToastUtils.showShort("请先选择视频")
            return
        }
        val pathList = arrayListOf<String>()
        for (it in vm.videoList) {
            pathList.add(it.localPath)
        }
        // Without a chosen size, the default size label is passed on.
        val sizeName = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        vm.concatAllVideo(sizeName)

    }

    private fun toCutView() {
        val sizeName = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        val duplicateFun = curDuplicateConfigBean.removeDuplicatesFun?.id
        val duplicateList = curDuplicateConfigBean.duplicateFunList
        lifecycleScope.launch {
            // With no merged file path, the coroutine ends before any loading state is shown.
            val resultPath = vm.resultPath.value ?: return@launch
            val provideAndInit = requireProvider<FlutterProvider>()
            // This suspends until the cut page returns a start/end pair in seconds; the loading
            // indicator is raised only afterwards.
            val cutVideoWithoutCut = provideAndInit.toCutVideoWithoutCut(
                resultPath,
                "LOVE_COMPILATION",
                vm.maxVideoTime * 60f,
                1f
            )
            vm.loadingEvent.value = event(true)
            val start = cutVideoWithoutCut.first.toFloat()
            val end = cutVideoWithoutCut.second.toFloat()
            // An end of zero is treated as no range chosen: loading is cleared and nothing is
            // submitted.
            if (end == 0f) {
                vm.loadingEvent.value = event(false)
                return@launch
            }
            // E.g. start 2.5 and end 12.5 give a duration of 10.0; both are passed to FFmpeg as
            // strings.
            val duration = end - start

            val voiceUrl = requireProvider<FFmpegProvider>().videoVoiceSeparateByTime(
                resultPath,
                start.toString(),
                duration.toString()
            )
            if (voiceUrl == null) {
                ToastUtils.showShort(getString(R.string.edit_extract_music_fail))
            } else {
                // The upload runs on the IO dispatcher. The pair's first value is the success
                // flag; the second is what gets sent on success, or the error text on failure.
                val setResult = withContext(Dispatchers.IO) {
                    requireProvider<HsUploadProvider>().uploadToHs(
                        voiceUrl, System.currentTimeMillis().toString()
                    )
                }
                if (setResult.first) {
                    val videoInfo = VideoUtils.getVideoInfo(voiceUrl)
                    val emustr = setResult.second

                    // Seconds become milliseconds, e.g. 12.34 s becomes 12340.
                    val videoDuration = (videoInfo.durationS * 1000).toLong()

                    vm.submitTask(
                        emustr,
                        videoDuration,
                        resultPath,
                        start,
                        end,
                        sizeName,
                        duplicateFun,
                        duplicateList
                    )
                } else {
                    vm.loadingEvent.value = event(false)
                    ToastUtils.showShort("音频上传失败:" + setResult.second)
                }
            }
            // Loading is cleared on every path after the range check; moving on to the detail page
            // depends on vm.toWaitPageEvent, not on this coroutine.
            vm.loadingEvent.value = event(false)
        }
    }

    private fun selectLocalVideo() {
        // Zero remaining slots blocks opening the picker and shows a limit toast.
        if (vm.getMaxVideoSize() == 0) {
            ToastUtils.showShort("视频个数达到上限")
            return
        }
        val mimeTypes: Set<MimeType> = MimeType.ofVideo()
        // The picker may return at most the number of slots still free, so the list cannot grow
        // past the view model's cap.
        val maxCount: Int = vm.getMaxVideoSize()
        lifecycleScope.launch {
            // If no selector provider is registered, the call chain yields null and nothing
            // happens.
            val resourceProvider = findProvider<ResourceSelectorProvider>()
                ?.select(mimeTypes, 1, maxCount, false, 1600)
            resourceProvider?.let {
                if (it.isEmpty()) return@let
                for (item in it) {
                    // Each returned Uri is turned into a file so its absolute path can be stored.
                    val absolutePath = UriUtils.uri2File(item).absolutePath
                    vm.videoList.add(LocalMediaBean(absolutePath))
                    // The whole list is reset on the adapter after every added item, and the
                    // footer flag is rechecked each time.
                    adapter.setList(vm.videoList)
                    vm.enableSelectVideo.value = vm.getMaxVideoSize() > 0
                }
            }
        }
    }

    // The flag is cleared after one refetch, so later resumes do not repeat the request.
    override fun onResume() {
        super.onResume()
        if (isNeedRequestFuncRetain) {
            vm.getFuncRetain()
            isNeedRequestFuncRetain = false
        }
    }

    // VIP users always leave directly. Others see the retention dialog once if its data has
    // loaded, and leave on the next back press.
    override fun onBackPressed() {
        if (UserKVOwner.isVip) {
            finish()
        } else {
            if (!hasShowDlg && vm.funcRetainInfo.value != null) {
                FuncRetainDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable("funcRetain", vm.funcRetainInfo.value)
                    }
                }.run {
                    show(supportFragmentManager, "funcRetain")
                }
                hasShowDlg = true
            } else {
                finish()
            }
        }
    }
}
