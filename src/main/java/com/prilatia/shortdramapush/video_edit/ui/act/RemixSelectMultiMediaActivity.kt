/*
 * Lets the user pick several local videos, set trim and dedup options, and submit them as one
 * remix task. A tap on create, when the user has points, joins the videos in the view model; a
 * single video is used as it is. When concatVideoStatus turns true, the result opens in a Flutter
 * cut screen. The audio of the cut video is then split out and uploaded, and the task is submitted
 * with the current options. When the view model emits toWaitPageEvent, the task detail page opens
 * and this screen closes.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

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
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.ToastUtils
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.ui.BaseActivity
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.edit.R
import com.prilatia.shortdramapush.edit.databinding.EditActivityRemixMultiMdeiaBinding
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.DeduplicationConfigDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.GuideDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SetClipStartAndEdnTimeDialog
import com.prilatia.shortdramapush.video_edit.vm.RemixMultiMediaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.prilatia.shortdramapush.common.R as CommonR

/**
 * 矩阵混剪-选择视频素材
 */
class RemixSelectMultiMediaActivity : BaseActivity<EditActivityRemixMultiMdeiaBinding>() {

    val vm: RemixMultiMediaViewModel by viewModels()
    /**
     * Holds the dedup options last confirmed in the config dialog. margeVideo and toCutView read
     * them when they run.
     */
    var curDuplicateConfigBean = DuplicateConfigBean()

    /**
     * Lazy, so it is built only when first used. It wraps vm.videoList, the same list that
     * selectLocalVideo appends to.
     */
    private val adapter: LocalVideoAdapter by lazy {
        LocalVideoAdapter(
            this,
            R.layout.edit_item_select_local_video,
            vm.videoList
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.edit_activity_remix_multi_mdeia
    }

    override fun initData() {
        lifecycleScope.launch {
            // Collects for as long as the activity's lifecycle scope is active, so each emitted
            // task opens its detail page once.
            vm.toWaitPageEvent.collect {
                ToastUtils.showShort("任务提交成功，如果制作失败积分将原路返还")
                //跳转到原片详情预览页面
                requireProvider<VideoEditProvider>()
                    .toOriginalTaskDetailActivity(it)
                finish()
            }
        }
    }

    override fun initView() {
        // Keeps the screen awake while videos are joined, cut and uploaded.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Initialises the edit provider with this activity before any of its calls are made.
        requireProvider<VideoEditProvider>().init(this)
        attachBaseVMEvent(vm)

        binding.vm = vm
        binding.titlebar.ivHeadBack.onClick {
            finish()
        }
        //初始化adapter
        binding.rvLocal.adapter = adapter
        vm.enableSelectVideo.observe(this) {
            // Hides the add footer when the view model reports that no more videos can be picked.
            adapter.footerLayout?.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.llDeduplication.onClick {
            //配置参数
            val dialog = DeduplicationConfigDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("duplicateConfigBean", curDuplicateConfigBean)
            }

            // The callback is a static slot on the dialog class and is replaced each time the
            // dialog opens. It copies fields into the existing bean instead of swapping the
            // instance, so later reads see the new values.
            DeduplicationConfigDialog.selectBack = { duplicateConfigBean, resultStr ->
                binding.tvConfigStr.text = resultStr
                //更新配置全局数据
                this@RemixSelectMultiMediaActivity.curDuplicateConfigBean.apply {
                    sizeInfo = duplicateConfigBean.sizeInfo
                    duplicateFunList = duplicateConfigBean.duplicateFunList
                    removeDuplicatesFun = duplicateConfigBean.removeDuplicatesFun
                    openBlurBg = duplicateConfigBean.openBlurBg
                }
            }
            // Adds the dialog only if one of the same class is not already shown.
            dialog.showSelf(supportFragmentManager)
        }

        //教程
        binding.tvTutorial.onClick {
            val guideDialog = GuideDialog()
            guideDialog.arguments = Bundle().apply {
                putString("tutorialType", "NARRATION_ORIGINAL")
            }
            guideDialog.showSelf(supportFragmentManager)
        }

        // Shows the starting trim values before the user edits them.
        setCutStr()

        binding.llCutTime.onClick {
            setStartAndEndTime()
        }

        //创建
        binding.tvCreate.onClick {
            // Without points, VIP users go to the points page and everyone else goes to the
            // membership page.
            if (UserKVOwner.hasPoint) {
                //去创建,先拼接视频
                margeVideo()
            } else {
                //积分不足如果是vip跳转到积分页面，如果不是vip就跳转到会员页面
                if (UserKVOwner.isVip) {
                    //充值积分
                    ToastUtils.showShort("积分不足，请充值积分~")
                    requireProvider<AccountProvider>().toIntegralPage()
                } else {
                    //开通会员
                    ToastUtils.showShort("请先开通会员~")
                    requireProvider<AccountProvider>().toVipPage(
                        bundleOf("from" to "矩阵混剪")
                    )
                }

            }
        }

        //拼接视频回调
        vm.concatVideoStatus.observe(this) {
            // Only a true value moves on to cutting. False is ignored.
            if (it) {
                //拼接成功
                toCutView()
            }
        }
    }

    private fun setStartAndEndTime() {
        // Opens prefilled with the current trim times. On confirm it writes them back to the view
        // model and refreshes the label.
        val dialog = SetClipStartAndEdnTimeDialog()
        dialog.arguments = Bundle().apply {
            putFloat("startCutTime", vm.clipStartCutTime)
            putFloat("endCutTime", vm.clipEndCutTime)
        }
        dialog.setClickListener(object : SetClipStartAndEdnTimeDialog.OnClickListener {
            override fun confirm(startTime: Float, endTime: Float) {
                //更新裁剪信息
                vm.clipStartCutTime = startTime
                vm.clipEndCutTime = endTime
                setCutStr()
            }
        })
        dialog.showSelf(supportFragmentManager)
    }

    private fun setCutStr() {
        // For example, with 1.5 and 2.0 the label reads 片头：1.5s 片尾：2.0s.
        binding.tvCutStr.text = "片头：${vm.clipStartCutTime}s 片尾：${vm.clipEndCutTime}s"
    }

    private fun margeVideo() {
        if (vm.videoList.isEmpty()) {
            ToastUtils.showShort("请先选择视频")
            return
        }
        // One video needs no joining. Setting the path and the status directly fires the
        // concatVideoStatus observer, which calls toCutView.
        if (vm.videoList.size == 1) {
            vm.resultPath.value = vm.videoList[0]?.localPath
            vm.concatVideoStatus.value = true
            return
        }
        val selectList = ArrayList<String?>()
        vm.videoList.forEach {
            selectList.add(it.localPath)
        }
        // The size name falls back to 原尺寸 when no size has been chosen. The result arrives later
        // through concatVideoStatus.
        vm.concatAllVideo(
            curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        )
    }

    private fun toCutView() {
        // Reads the options before launching, so the submitted task uses the values set when the
        // join finished.
        val selectSize = curDuplicateConfigBean.sizeInfo?.sizeName ?: "原尺寸"
        val pkgName = curDuplicateConfigBean.removeDuplicatesFun?.id
        val videoFilter = curDuplicateConfigBean.duplicateFunList
        val enableSoftenVideoBg = curDuplicateConfigBean.openBlurBg
        lifecycleScope.launch {
            // If there is no result path, the coroutine stops without showing anything.
            val selectPath = vm.resultPath.value ?: return@launch
            //跳转到裁剪页面
            val clipResult = requireProvider<FlutterProvider>().toCutVideo(
                selectPath,
                "NARRATION_ORIGINAL",
                600f,
                1f
            )

            //显示loading
            vm.loadingEvent.value = event(true)

            //提取音频
            if (clipResult.isNullOrEmpty()) {
                // A null or empty clip result ends the flow here and hides the loading shown just
                // above.
                vm.loadingEvent.value = event(false)
                return@launch
            }
            // Splits the audio out of the cut video. A null result means the split failed.
            val musicPath = requireProvider<FFmpegProvider>().videoVoiceSeparate(clipResult)

            if (musicPath == null) {
                ToastUtils.showShort(this@RemixSelectMultiMediaActivity.getString(R.string.edit_extract_music_fail))
            } else {
                //上传音频
                val result = withContext(Dispatchers.IO) {
                    requireProvider<HsUploadProvider>()
                        .uploadToHs(
                            musicPath,
                            System.currentTimeMillis().toString()
                        )
                }
                if (result.first) {
                    //提交任务
                    val videoInfo = VideoUtils.getVideoInfo(musicPath)
                    vm.submitTask(
                        result.second,
                        (videoInfo.durationS * 1000).toLong(),
                        clipResult,
                        selectSize,
                        pkgName,
                        videoFilter,
                        enableSoftenVideoBg
                    )
                } else {
                    vm.loadingEvent.value = event(false)
                    ToastUtils.showShort("音频上传失败:${result.second}")
                }
            }
            // Reached on every path past the upload, so loading is hidden after submitTask returns
            // and after an extraction failure.
            vm.loadingEvent.value = event(false)

        }
    }

    /**
     * 打开相册多选素材
     */
    internal fun selectLocalVideo() {
        // Zero means no slots are left, so the picker does not open.
        if (vm.maxVideoSize == 0) {
            ToastUtils.showShort("视频个数达到上限")
            return
        }
        val mimeTypes = MimeType.ofVideo()
        val maxVideoSize = vm.maxVideoSize
        lifecycleScope.launch {
            // If no selector provider is found, list is null and the coroutine returns without
            // doing anything. The remaining capacity is read before launch and passed in.
            val list = findProvider<ResourceSelectorProvider>()
                ?.select(
                    mimeTypes,
                    1,
                    maxVideoSize,
                    maxSize = 1600
                )
            if (list.isNullOrEmpty()) return@launch
            list.forEach {
                // Each returned Uri is turned into a file path that the list stores.
                val path = UriUtils.uri2File(it).absolutePath
                vm.videoList.add(LocalMediaBean(path))
                adapter.setList(vm.videoList)
                // Recomputes the footer flag after each item so the add button hides once capacity
                // runs out.
                vm.enableSelectVideo.value = vm.maxVideoSize > 0
            }
        }
    }
}

/**
 * Returns the registered implementation of [T], creating and initialising it on first use,
 * or null when none is registered or it cannot be created.
 */
private inline fun <reified T : ModuleProvider> findProvider(): T? {
    // Locking on the registry means concurrent lookups create at most one instance per type.
    return synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                provider = try {
                    val instance = clazz.newInstance() as T
                    // The instance is stored before init. If init throws, the general catch
                    // removes it, so the next lookup tries to create it again.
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

private inline fun <reified T : ModuleProvider> requireProvider(): T {
    // Turns a missing provider into an exception that names the requested type.
    return findProvider<T>()
        ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
}

/**
 * Shows the dialog from the bottom unless a dialog of the same type is already added.
 */
private inline fun <reified T : DialogFragment> T.showSelf(fragmentManager: FragmentManager) {
    // The fragment tag is the dialog's simple class name, so two dialogs of the same class share
    // one slot.
    val existing = fragmentManager.findFragmentByTag(javaClass.simpleName)
    if (existing !is T) {
        // Committing with state loss allowed avoids an exception when the activity has already
        // saved its state, but the added dialog may then not be restored.
        fragmentManager.beginTransaction()
            .setCustomAnimations(
                CommonR.anim.common_anim_translate_bottom_in,
                CommonR.anim.common_anim_translate_bottom_out
            )
            .add(this, javaClass.simpleName)
            .commitAllowingStateLoss()
    }
}
