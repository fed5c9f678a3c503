/*
 * Lets the user pick local videos, order them by dragging, remove them, and splice them into one
 * clip for a remix task. Tapping create calls margeVideo, which either hands a single video
 * straight through or asks the view model to concatenate. When concatVideoStatus turns true,
 * toCutView opens the Flutter cutting page, separates the result with FFmpeg, uploads it and
 * submits the task. toWaitPageEvent then opens the task detail page and closes this screen.
 * vm.videoList is both the adapter's data and the splice input, and providers are resolved lazily
 * through findProvider and requireProvider.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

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
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityVideoSplicingBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectLocalVideoBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.GuideDialog
import com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.abs

import com.prilatia.shortdramapush.common.R as CommonR

// Looks up a registered module provider, creating, registering and initialising it on first use.
private inline fun <reified T : ModuleProvider> findProvider(): T? {
    // The lookup and creation happen under a lock on ProviderManager, so two callers of this
    // helper cannot both create an instance of the same type.
    return synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                provider = try {
                    val instance = providerClass.newInstance() as T
                    // The instance is stored before init runs. If init throws, the generic catch
                    // below removes it, so no half-initialised provider is left in the map.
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
        provider
    }
}

/**
 * Same lookup as findProvider, but a missing provider becomes a NullPointerException naming the
 * type instead of null.
 */
private inline fun <reified T : ModuleProvider> requireProvider(): T {
    return findProvider<T>()
        ?: throw NullPointerException(
            "not found provider impl : " + T::class.java.simpleName + " , please check @Provider"
        )
}

class VideoSplicingActivity : BaseActivity<EditActivityVideoSplicingBinding>() {
    private val vm by viewModels<RemixMultiMediaViewModel>()
    /**
     * Supplies the size, deduplication mode, effect list and blur setting. Both margeVideo and
     * toCutView fall back to the size name 原尺寸 when sizeInfo is null.
     */
    var curDuplicateConfigBean =
        DuplicateConfigBean()

    override fun getLayoutId(): Int {
        return R.layout.edit_activity_video_splicing
    }

    override fun initData() {

        // Collected in lifecycleScope for as long as the activity lives. Each emission opens the
        // task detail page for the emitted value and finishes this screen.
        lifecycleScope.launch {
            vm.toWaitPageEvent.collect {
                requireProvider<VideoEditProvider>().toOriginalTaskDetailActivity(it)
                finish()
            }
        }
    }

    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The provider is initialised with this activity before initData collects toWaitPageEvent
        // and routes through it.
        requireProvider<VideoEditProvider>().init(this@VideoSplicingActivity)
        attachBaseVMEvent(vm)
        binding.vm = vm
        binding.titlebar.ivHeadBack.onClick {
            finish()
        }

        binding.rvLocal.adapter = adapter

        // The footer is the "add video" tile, so hiding it is how the UI stops further selection.
        vm.enableSelectVideo.observe(this) {
            adapter.footerLayout?.isVisible = it
        }


        binding.tvTutorial.onClick {
            val guideDialog = GuideDialog()
            val bundle = Bundle()
            bundle.putString("tutorialType", "NARRATION_ORIGINAL")
            guideDialog.arguments = bundle
            val tag = guideDialog.javaClass.simpleName
            val existing = supportFragmentManager.findFragmentByTag(tag)
            // Looking the tag up first keeps repeated taps from stacking a second guide dialog
            // over one already shown.
            if (existing == null || existing !is GuideDialog) {
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        CommonR.anim.common_anim_translate_bottom_in,
                        CommonR.anim.common_anim_translate_bottom_out
                    )
                    .add(guideDialog, tag)
                    .commitAllowingStateLoss()
            }
        }

        binding.tvCreate.onClick {
            // 开始拼接视频
            if(UserKVOwner.hasPoint){
                margeVideo()
            }else{
                // This branch is reached only without points. VIP users are sent to buy points,
                // and everyone else is sent to open membership.
                if (UserKVOwner.isVip || UserKVOwner.hasPoint) {
                    ToastUtils.showShort("积分不足，请充值积分~")
                    requireProvider<AccountProvider>().toIntegralPage()
                } else {
                    ToastUtils.showShort("请先开通会员~")
                    requireProvider<AccountProvider>().toVipPage(bundleOf("from" to "短剧拼接"))
                }
            }
        }

        // Only a true value proceeds. It is set directly for a single video in margeVideo,
        // otherwise presumably by the view model after concatenation.
        vm.concatVideoStatus.observe(this) {
            if (it) {
                toCutView()
            }
        }
    }

    private fun margeVideo() {
        if (vm.videoList.size == 0) {
            ToastUtils.showShort("请先选择视频")
            return
        }
        // 只有一条
        if (vm.videoList.size == 1) {
            // With one video there is nothing to join, so its own path becomes the result and the
            // cutting step starts immediately.
            vm.resultPath.value = vm.videoList[0]?.localPath
            vm.concatVideoStatus.value = true
            return
        }
        val inputList = mutableListOf<String>()
        vm.videoList.forEach {
            inputList.add(it.localPath)
        }
        // Two or more videos are concatenated by the view model in vm.videoList order, which is
        // the order left by dragging.
        vm.concatAllVideo(curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸")
    }

    private fun toCutView() {
        val sizeName = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        val deduplicationMode = curDuplicateConfigBean.removeDuplicatesFun?.id
        val effectList = curDuplicateConfigBean.duplicateFunList
        val openBlurBg = curDuplicateConfigBean.openBlurBg
        lifecycleScope.launch {
            // Nothing happens if no result path exists yet.
            val resultPath = vm.resultPath.value ?: return@launch
            val provider = requireProvider<FlutterProvider>()
            // The call suspends until the Flutter page returns a path. Loading is shown only
            // afterwards, and a null or empty path simply clears it.
            val path =
                provider.toCutVideo(resultPath, "NARRATION_ORIGINAL", 600f, 1f)
            vm.loadingEvent.value = true.event()
            if (path.isNullOrEmpty()) {
                vm.loadingEvent.value = false.event()
                return@launch
            }
            val ffmpegProvider = requireProvider<FFmpegProvider>()
            // A null output is treated as extraction failure, shown with the string resource
            // edit_extract_music_fail.
            val outPath = ffmpegProvider.videoVoiceSeparate(path)
            if (outPath == null) {
                ToastUtils.showShort(getString(R.string.edit_extract_music_fail))
                vm.loadingEvent.value = false.event()
                return@launch
            }
            // The upload runs on the IO dispatcher and is named by the current epoch milliseconds.
            // The result's first value is success, and its second is the uploaded reference or, on
            // failure, the error text.
            val uploadFile =
                withContext(Dispatchers.IO) {
                    requireProvider<HsUploadProvider>().uploadToHs(
                        outPath,
                        System.currentTimeMillis().toString()
                    )
                }

            if (uploadFile.first) {
                // Duration is read from the separated output and converted to milliseconds, for
                // example 12.5 s becomes 12500. The task is submitted with the cut video path, not
                // the separated one.
                val videoInfo = VideoUtils.getVideoInfo(outPath)
                vm.submitTask(
                    uploadFile.second, (videoInfo.durationS * 1000).toLong(), path,
                    sizeName,
                    deduplicationMode,
                    effectList,
                    openBlurBg
                )
            } else {
                vm.loadingEvent.value = false.event()
                ToastUtils.showShort("音频上传失败:${uploadFile.second}")
            }
            // Every path past the early returns ends here, so loading is cleared whether
            // submission or upload happened.
            vm.loadingEvent.value = false.event()
        }
    }

    /**
     * Created on first access in initView and given vm.videoList itself, so edits through the
     * adapter's data change the view model's list.
     */
    private val adapter: LocalVideoAdapter by lazy {
        LocalVideoAdapter(R.layout.edit_item_select_local_video, vm.videoList)
    }

    /**
     * A draggable list of chosen videos with an add tile as footer; each row shows a 1-based
     * position and a remove button.
     */
    inner class LocalVideoAdapter(layout: Int, list: MutableList<LocalMediaBean>) :
        BaseQuickAdapter<LocalMediaBean, BaseDataBindingHolder<EditItemSelectLocalVideoBinding>>(
            layout,
            list
        ), DraggableModule {
        init {
            draggableModule.isDragEnabled = true
            setFooterView(LayoutInflater.from(this@VideoSplicingActivity)
                .inflate(R.layout.edit_item_select_local_add_video, null).apply {
                    onClick {
                        selectLocalVideo()
                    }
                })
            // Lets the footer tile sit in the layout like an ordinary item instead of taking a
            // full row.
            footerViewAsFlow = true
        }

        override fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
            return super.addDraggableModule(baseQuickAdapter).apply {
                // The listener remembers where a drag began so only the affected rows are rebound
                // afterwards.
                setOnItemDragListener(object : OnItemDragListener {
                    var startPos = 0
                    var endPos = 0
                    override fun onItemDragStart(
                        viewHolder: RecyclerView.ViewHolder,
                        pos: Int
                    ) {
                        startPos = pos
                    }

                    override fun onItemDragMoving(
                        source: RecyclerView.ViewHolder,
                        from: Int,
                        target: RecyclerView.ViewHolder,
                        to: Int
                    ) {
                    }

                    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder,
                                               pos: Int
                    ) {
                        endPos = pos
                        // Rebinds every row between the start and end positions so their shown
                        // numbers match the new order. A drag from 4 to 1 refreshes 4 rows
                        // starting at 1.
                        this@LocalVideoAdapter.notifyItemRangeChanged(
                            if (pos > startPos) startPos else pos,
                            abs(pos - startPos) + 1
                        )
                    }
                })
            }
        }

        override fun convert(
            holder: BaseDataBindingHolder<EditItemSelectLocalVideoBinding>,
            item: LocalMediaBean
        ) {
            holder.dataBinding?.run {
                lifecycleOwner = this@VideoSplicingActivity
                bean = item
                // The shown number is the adapter position plus one, so the first row reads 1.
                index = holder.absoluteAdapterPosition+ 1
                ivRemove.onClick {
                    // Removes the row's current position from vm.videoList, then fully refreshes
                    // so all following numbers shift down.
                    this@LocalVideoAdapter.data.removeAt(holder.absoluteAdapterPosition)
                    this@LocalVideoAdapter.notifyDataSetChanged()
                    // After a removal the add tile reappears if the view model reports room for
                    // more videos.
                    vm.enableSelectVideo.value = vm.maxVideoSize > 0
                }
            }
        }
    }

    fun selectLocalVideo() {
        // A maxVideoSize of 0 means no more videos may be added, so the selector is not opened.
        if (vm.maxVideoSize == 0) {
            ToastUtils.showShort("视频个数达到上限")
            return
        }
        val mimeTypeSet = MimeType.ofVideo()
        val maxSize = vm.maxVideoSize
        lifecycleScope.launch {
            // findProvider is used with a safe call, so a missing selector or an empty pick leaves
            // the list unchanged. The remaining allowance is passed as the selection limit.
            val list =
                findProvider<ResourceSelectorProvider>()
                    ?.select(mimeTypeSet, 1, maxSize, maxSize = 1600)
            if(!list.isNullOrEmpty()){
                list.forEach {
                    // Each returned uri is turned into a file path before it is stored, since
                    // splicing works on local paths.
                    val path = UriUtils.uri2File(it).absolutePath

                    // Each pick is appended, the adapter is refreshed, and footer visibility is
                    // recomputed from maxVideoSize after every item.
                    vm.videoList.add(LocalMediaBean(path))
                    adapter.setList(vm.videoList)
                    vm.enableSelectVideo.value = vm.maxVideoSize > 0
                }
            }
        }
    }
}
