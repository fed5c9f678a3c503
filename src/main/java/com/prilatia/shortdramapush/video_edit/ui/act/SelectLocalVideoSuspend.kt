/*
 * Lets the video editor replace the current scene's clip with a local video picked through a
 * resource selector provider, optionally sending it through a trim page first. Providers are
 * looked up lazily in a shared registry under a lock. The chosen trim range and playback speed are
 * written onto the current scene, then its path is stored, copied into the task's resource folder
 * when it lies outside it. Exits after a scene is found end by refreshing the scene adapter and
 * timeline, except when trimming is cancelled or the trim provider is missing.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.app.Activity
import android.os.Bundle
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.UriUtils
import com.elroro.tools.VideoUtils
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.providers.video_trim.VideoTrimProvider
import com.prilatia.shortdramapush.video_edit.removePunctuations

// Returns the cached provider, or creates, registers and initialises it from its registered class.
private inline fun <reified T : ModuleProvider> findProvider(): T? {
    // Locking on the registry stops two callers from each creating and registering a provider for
    // the same type.
    synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                try {
                    provider = providerClass.newInstance() as T
                    // The instance is cached before init runs; if init throws, the generic catch
                    // below removes it again, while failures in newInstance happen before anything
                    // is cached.
                    ProviderManager.providers[T::class.java] = provider
                    provider.init(application.applicationContext)
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    provider = null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    provider = null
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProviderManager.providers.remove(T::class.java)
                    provider = null
                }
            }
        }
        return provider
    }
}

suspend fun EditVideoActivity.selectLocalVideoSuspend(
    mimeType: Set<MimeType>,
    minCount: Int,
    maxCount: Int,
    isNeedTrim: Boolean
) {
    val provider = findProvider<ResourceSelectorProvider>()
    // A missing provider or a null selection ends quietly; only the first selected item is used
    // below, even when maxCount allows more.
    val select = provider?.select(mimeType, minCount, maxCount) ?: return
    if (select.isEmpty())
        return
    val uri = select[0] ?: return
    val path = UriUtils.uri2File(uri).absolutePath
    val sceneInfo = viewModel.curScene.value
    // With no current scene nothing is changed; the views are only refreshed.
    if (sceneInfo == null) {
        viewModel.refreshCurSceneAdapter.setValue(true)
        viewModel.refreshVideoTimeline.setValue(true)
        return
    }
    if (!isNeedTrim) {
        // Without trimming the whole file is used: a 12.5 s video gives clipTrimIn 0 and
        // clipTrimOut 12500 ms.
        val videoInfo = VideoUtils.getVideoInfo(path)
        sceneInfo.clipTrimIn = 0L
        sceneInfo.clipTrimOut = (videoInfo.durationS * 1000).toLong()
    } else {
        val inTimelineDurationS = sceneInfo.inTimelineDurationS
        val extras = Bundle().apply {
            putBoolean("onlyInfoResult", true)
            putBoolean("enableCorp", false)
            // Times are in milliseconds; maxTime and defaultTime are both the scene's slot length,
            // so a 3.2 s slot gives 3200.
            putLong("minTime", 100L)
            putLong(
                "maxTime",
                (inTimelineDurationS * 1000).toLong()
            )
            putLong(
                "defaultTime",
                (inTimelineDurationS * 1000).toLong()
            )
            putString(
                "videoUri", "$uri"
            )
            // The tip is added only when the scene has narration, using optimizeText with
            // punctuation stripped, or noPunctuationsText when that text is null or empty.
            sceneInfo.narration?.let {
                val text = it.optimizeText
                putString(
                    "bottomTip",
                    "被替换片段台词：" +
                            if (text.isNullOrEmpty()) {
                                it.noPunctuationsText
                            } else {
                                text.removePunctuations()
                            }
                )
            }
        }
        // Unlike the selector lookup, a missing trim provider throws instead of returning quietly.
        val videoTrimProvider = findProvider<VideoTrimProvider>()
            ?: throw NullPointerException("not found provider impl : VideoTrimProvider , please check @Provider")
        val toVideoTrimPageSuspend = videoTrimProvider.toVideoTrimPageSuspend(extras)
        // A null result, a non-OK result code or missing data counts as cancellation and only
        // clears the loading state.
        if (toVideoTrimPageSuspend != null && toVideoTrimPageSuspend.resultCode == Activity.RESULT_OK && toVideoTrimPageSuspend.data != null) {
            val data = toVideoTrimPageSuspend.data
            if (data != null) {
                val startTrim = data.getLongExtra("startTrim", 0L)
                val endTrim = data.getLongExtra("endTrim", 0L)
                // An endTrim of 0, which is also the default for a missing extra, means no usable
                // range was returned.
                if (endTrim == 0L) {
                    viewModel.loadingEvent.setValue(event(false))
                    return
                }
                // After the range is stored, speed becomes trimmed length over slot length:
                // trimming 2000–6000 ms into a 2 s slot gives 4000 / 2000 = 2.0.
                sceneInfo.clipTrimIn = startTrim
                sceneInfo.clipTrimOut = endTrim
            }
            //重新计算
            sceneInfo.speed = ((sceneInfo.clipTrimOut ?: 0L) - (sceneInfo.clipTrimIn ?: 0L)).toFloat() /
                    (inTimelineDurationS * 1000)
        } else {
            viewModel.loadingEvent.setValue(event(false))
            return
        }
    }
    // Loading is shown only once the range is settled; each path below clears it again.
    viewModel.loadingEvent.setValue(event(true))
    val localTaskResourceManager =
        taskId?.let { getLocalTaskResourceManager(it) }
    // Without a task id or its resource manager, the picked path is used as it is.
    if (localTaskResourceManager == null) {
        sceneInfo.videoPath = path
        viewModel.loadingEvent.setValue(event(false))
        viewModel.refreshCurSceneAdapter.setValue(true)
        viewModel.refreshVideoTimeline.setValue(true)
        return
    }
    // A file already inside the task folder is referenced directly instead of being copied.
    if (localTaskResourceManager.isInDir(path)) {
        sceneInfo.videoPath = path
        viewModel.loadingEvent.setValue(event(false))
        viewModel.refreshCurSceneAdapter.setValue(true)
        viewModel.refreshVideoTimeline.setValue(true)
        return
    }
    // If the copy fails, videoPath keeps its previous value, yet loading is still cleared and the
    // views refreshed.
    localTaskResourceManager.copyResourceFrom(path).getOrNull()?.let {
        sceneInfo.videoPath = it.absolutePath
    }
    viewModel.loadingEvent.setValue(event(false))
    viewModel.refreshCurSceneAdapter.setValue(true)
    viewModel.refreshVideoTimeline.setValue(true)
}
