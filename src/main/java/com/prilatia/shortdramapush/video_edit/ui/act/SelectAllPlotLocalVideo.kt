/*
 * Lets the user pick several local videos and sends each one through the trim page in turn to get
 * its start and end. It then replaces the current plot type's scene list with the results. A
 * synchronized helper finds, or lazily creates and registers, the selector and trim providers
 * through ProviderManager. The loading event is set true before the loop and false on every return
 * after that. A cancelled trim or a zero end time drops all scenes built so far.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.app.Activity
import android.os.Bundle
import android.net.Uri
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.UriUtils
import com.elroro.tools.VideoInfo
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.video_trim.VideoTrimProvider
import com.prilatia.shortdramapush.video_edit.bean.SceneInfo

/**
 * 从 ProviderManager 获取模块实现，未创建时实例化、注册并初始化
 */
private inline fun <reified T : ModuleProvider> loadProvider(): T? {
    // Locking on ProviderManager keeps two callers from both creating and registering the same
    // provider.
    synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                provider = try {
                    val instance = clazz.newInstance() as T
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
                    // The first two catches cover newInstance failures, which happen before
                    // registration. This one also undoes the registration when init fails.
                    ProviderManager.providers.remove(T::class.java)
                    null
                }
            }
        }
        return provider
    }
}

/**
 * 支持批量选择本地视频
 */
internal suspend fun EditVideoActivity.selectAllPlotLocalVideo(mimeType: Set<MimeType>, minCount: Int, maxCount: Int, curDurationS: Float) {
    // A missing provider or an empty selection ends here without showing loading.
    val localProvider = loadProvider<ResourceSelectorProvider>() ?: return
    val selectResList: List<Uri> = localProvider.select(mimeType, minCount, maxCount)
    if (selectResList.isEmpty()) return
    //裁剪效果
    viewModel.loadingEvent.value = event(true)
    val list = arrayListOf<SceneInfo>()
    selectResList.forEach {
        val file = UriUtils.uri2File(it).absolutePath

        val videoBean: VideoInfo = VideoUtils.getVideoInfo(file)
        val intent = Bundle().apply {
            putBoolean("onlyInfoResult", true)
            putLong("minTime", 100)//最小裁剪长度
            // curDurationS is in seconds, so 2.5 becomes a default of 2500 ms. The video's
            // duration sets the maximum the same way.
            putLong("defaultTime", (curDurationS * 1000).toLong())//默认裁剪长度
            putLong("maxTime", (videoBean.durationS * 1000).toLong())//最大裁剪长度
            putString("videoUri", it.toString())
            putBoolean("enableCorp", false)
        }
        val trimProvider = loadProvider<VideoTrimProvider>()
            ?: throw NullPointerException("not found provider impl : VideoTrimProvider , please check @Provider")
        val result = trimProvider.toVideoTrimPageSuspend(intent)
        var addSceneInfo = SceneInfo()
        // A non-OK or missing result stops the whole batch, and scenes already trimmed are not
        // applied.
        if (result?.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.let { data ->
                val startTrim = data.getLongExtra("startTrim", 0L)
                val endTrim = data.getLongExtra("endTrim", 0L)
                // An end of 0 counts as no trim and also stops the batch.
                if (endTrim != 0L) {
                    addSceneInfo.clipTrimIn = startTrim
                    addSceneInfo.clipTrimOut = endTrim
                } else {
                    viewModel.loadingEvent.value = event(false)
                    return
                }
            }
            // videoPath starts as the selected file and becomes the copy when a task resource
            // manager exists, the file lies outside its directory and the copy succeeds.
            addSceneInfo.videoPath = file
            with(taskId?.let { getLocalTaskResourceManager(it) }) {
                if (this != null && !this.isInDir(file)) {
                    with(this.copyResourceFrom(file).getOrNull()) {
                        if (this != null) {
                            addSceneInfo.videoPath = this.absolutePath
                        }
                    }
                }
            }
        } else {
            viewModel.loadingEvent.value = event(false)
            return
        }
        // Scenes keep the order in which the URIs were selected.
        list.add(addSceneInfo)
    }
    // Nothing is applied if no plot type is current, though the refresh flags are still set.
    viewModel.curScenePlotType.value?.apply {
        subListBean = list
        isReplaceAll.value = true
        isExpand.value = true
    }
    viewModel.loadingEvent.value = event(false)
    viewModel.refreshCurSceneAdapter.value = true
    viewModel.refreshVideoTimeline.value = true
}
