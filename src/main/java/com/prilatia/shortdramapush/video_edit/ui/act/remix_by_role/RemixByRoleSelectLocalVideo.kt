/*
 * Lets the user pick a local video and asks the Flutter provider for a cut range that fits the
 * current scene's duration. It then writes the trim points, playback speed and video path into
 * that scene. Providers come from loadProvider, which creates and registers a missing one on first
 * use. A file already in the task's resource directory is used as is, and any other file is copied
 * there. Most exits set refreshVideoTimeline to true, but an empty or cancelled selection and a
 * zero cut end return without it.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.remix_by_role

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider

// 从 ProviderManager 取已注册的 Provider, 尚未创建时实例化并初始化
private inline fun <reified T : ModuleProvider> loadProvider(): T? {
    // Holding the ProviderManager lock across lookup, creation and registration keeps two callers
    // from each creating an instance.
    synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                provider = try {
                    val instance = providerClass.newInstance() as T
                    // The instance is registered before init runs, so if init throws a general
                    // exception the last catch removes it again rather than leaving an
                    // uninitialised provider registered.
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

@Suppress("NestedBlockDepth")
internal suspend fun RemixByRoleEditVideoActivity.selectLocalVideo(
    mimeType: Set<MimeType>,
    minCount: Int,
    maxCount: Int
) {
    val resourceSelectorProvider = loadProvider<ResourceSelectorProvider>()
    val list = resourceSelectorProvider?.select(
        mimeType,
        minCount,
        maxCount
    ) ?: return
    if (list.isEmpty()) return
    // Only the first selected item is used, even when maxCount allows more.
    val uri = list[0] ?: return
    // FFmpegProvider 必须已注册
    loadProvider<FFmpegProvider>()
        ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
    val uriStr = UriUtils.uri2File(uri).absolutePath
    // 自动裁剪视频头尾, 返回的结束点为0时跳过裁剪
    val curBean = viewModel.curScene.value
    if (curBean == null) {
        viewModel.refreshVideoTimeline.value = true
        return
    }
    val dstLen = curBean.durationS
    val flutterProvider = loadProvider<FlutterProvider>()
        ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
    // The shortest allowed cut is 1 s for scenes longer than 1 s, else 0.1 s, so a 0.8 s scene
    // gets 0.1 s.
    val backLeastSecond = if (dstLen > 1f) 1f else 0.1f
    val ret = flutterProvider.toCutVideoWithoutCut(
        path = uriStr,
        businessType = "",
        maxDurationS = dstLen,
        minDurationS = backLeastSecond
    )
    // Seconds become milliseconds, and speed is clip length over scene length: a cut from 2.0 to
    // 5.0 s for a 2.5 s scene gives trimIn 2000, trimOut 5000 and speed 3000 / 2500 = 1.2.
    if (ret.second != 0f) {
        curBean.clipTrimIn = (ret.first * 1000f).toLong()
        curBean.clipTrimOut = (ret.second * 1000f).toLong()
        val clipLen = curBean.clipTrimOut - curBean.clipTrimIn
        curBean.speed = (clipLen * 1f / (dstLen * 1000f)).toDouble()
    } else return
    if (uriStr.isNullOrEmpty()) {
        viewModel.refreshVideoTimeline.value = true
        return
    }
    // Without a taskId or resource manager, the trim values set above stay but the path is not
    // updated.
    val localTaskResourceManager = taskId?.let {
        getLocalTaskResourceManager(it)
    } ?: run {
        viewModel.refreshVideoTimeline.value = true
        return
    }
    val isInDir = localTaskResourceManager.isInDir(uriStr)
    if (isInDir) {
        curBean.videoPath = uriStr
        viewModel.refreshVideoTimeline.value = true
    } else {
        // If the copy fails, videoPath keeps its old value while the timeline is still refreshed.
        val newFile = localTaskResourceManager.copyResourceFrom(uriStr)
        newFile.getOrNull()?.let {
            curBean.videoPath = it.absolutePath
        }
        viewModel.refreshVideoTimeline.value = true
    }
}
