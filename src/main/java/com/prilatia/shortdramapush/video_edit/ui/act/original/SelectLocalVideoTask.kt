/*
 * Lets the user pick local media through a resource-selector provider. It trims the first pick
 * against the current scene's duration through the Flutter provider, then stores the trim range,
 * the derived speed and the file path on that scene. Providers come from findProvider, which
 * caches each implementation in ProviderManager under a lock. A file outside the task's resource
 * directory is copied in before its path is stored. Once a current scene is found, the later exits
 * set refreshVideoTimeline so the timeline redraws.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.net.Uri
import com.brareto.architecture.base.getApplication
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider

/**
 * Returns the cached provider of type [T], creating, registering and initialising it on first use.
 * Returns null when no implementation is registered or it cannot be created.
 */
private inline fun <reified T : ModuleProvider> findProvider(): T? {
    // Locking on ProviderManager keeps two callers from both creating and initialising the same
    // provider type.
    return synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                try {
                    provider = clazz.newInstance() as T
                    ProviderManager.providers[T::class.java] = provider
                    provider.init(getApplication().applicationContext)
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    provider = null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    provider = null
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Only this branch can run after the instance was cached, so it is removed
                    // again and a failed init leaves nothing cached.
                    ProviderManager.providers.remove(T::class.java)
                    provider = null
                }
            }
        }
        provider
    }
}

internal class SelectLocalVideoTask(private val mimeType: Set<MimeType>, private val minCount: Int, private val maxCount: Int, private val activity: EditOriginalVideoActivity) {
    suspend fun run() {
        // A missing selector provider, a null result or an empty selection ends the task with no
        // refresh.
        val data = findProvider<ResourceSelectorProvider>()?.select(mimeType, minCount, maxCount) ?: return
        if (data.isEmpty()) {
            return
        }
        val uri: Uri = data[0] ?: return
        findProvider<FFmpegProvider>()
            ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
        val inputFilePath = UriUtils.uri2File(uri).absolutePath
        val curResource = activity.viewModel.curScene.value ?: kotlin.run {
            activity.viewModel.refreshVideoTimeline.value = true
            return
        }
        val originalDuration = curResource.durationS
        val provider = findProvider<FlutterProvider>()
            ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
        // The last argument is 1 when the scene lasts over 1 second, else 0.1; e.g. durationS 0.5
        // passes 0.1. A returned end of 0 leaves the scene unchanged.
        val trimInOut = provider.toCutVideoWithoutCut(inputFilePath, "", originalDuration, if (originalDuration > 1f) 1f else 0.1f)
        if (trimInOut.second == 0f) {
            return
        }
        curResource.clipTrimIn = (trimInOut.first * 1000f).toLong() // 转换成毫秒
        curResource.clipTrimOut = (trimInOut.second * 1000f).toLong() // 转换成毫秒
        // Speed is the trimmed length over the original length, e.g. trimming 2.0–7.0 s of a 10 s
        // scene gives (7000−2000)/10000 = 0.5.
        curResource.speed = (((curResource.clipTrimOut - curResource.clipTrimIn) * 1f) / (originalDuration * 1000f)).toDouble()
        activity.setEnginListener()
        if (inputFilePath.isNullOrEmpty()) {
            activity.viewModel.refreshVideoTimeline.value = true
            return
        }
        // Without a taskId or resource manager the trim values stay set but videoPath keeps its
        // old value.
        val resourceManager = activity.taskId?.getLocalTaskResourceManager() ?: kotlin.run {
            activity.viewModel.refreshVideoTimeline.value = true
            return
        }
        if (resourceManager.isInDir(inputFilePath)) {
            curResource.videoPath = inputFilePath
            activity.viewModel.refreshVideoTimeline.value = true
        } else {
            // A failed copy also leaves videoPath unchanged while still refreshing the timeline.
            val newFile = resourceManager.copyResourceFrom(inputFilePath).getOrNull() ?: kotlin.run {
                activity.viewModel.refreshVideoTimeline.value = true
                return
            }
            curResource.videoPath = newFile.absolutePath
            activity.viewModel.refreshVideoTimeline.value = true
        }
    }
}
