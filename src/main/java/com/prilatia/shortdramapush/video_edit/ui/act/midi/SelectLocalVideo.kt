/*
 * Lets the user pick a video through the resource selector and trims it against the current
 * scene's duration with the Flutter provider. It writes the trim points and playback speed onto
 * the scene, then points the scene at the file inside the task's resource directory, copying the
 * file in when needed. Providers are fetched through getProvider, which creates, caches and
 * initializes each one on first use. Most exit paths set refreshVideoTimeline so the timeline
 * redraws.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.content.Context
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider

/**
 * Returns the registered provider of type [T], creating and initializing it on first use.
 */
private inline fun <reified T : ModuleProvider> getProvider(): T? {
    // Locking on ProviderManager stops two threads from creating and initializing the same
    // provider at once.
    synchronized(ProviderManager) {
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                try {
                    provider = providerClass.newInstance() as T
                    // The provider is cached before init runs, so if init throws, the generic
                    // catch below removes it again.
                    ProviderManager.providers[T::class.java] = provider
                    val applicationContext: Context = application.applicationContext
                    provider.init(applicationContext)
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

internal suspend fun EditMidiVideoActivity.selectLocalVideo(
    mimeType: Set<MimeType>,
    minCount: Int,
    maxCount: Int
) {
    val result = getProvider<ResourceSelectorProvider>()?.select(mimeType, minCount, maxCount)
    // If nothing was selected, or the selector provider is absent, the function returns without a
    // refresh.
    if (result.isNullOrEmpty()) return
    result[0]?.let { uri ->
        val ffmpegProvider = getProvider<FFmpegProvider>()
        if (ffmpegProvider == null) {
            throw NullPointerException(
                "not found provider impl : ${FFmpegProvider::class.java.simpleName} , please check @Provider"
            )
        }
        val videoPath = UriUtils.uri2File(uri).absolutePath
        val scene = viewModel.curScene.value ?: run {
            viewModel.refreshVideoTimeline.value = true
            // When there is no current scene, the timeline is refreshed and the function stops
            // before any trimming.
            return
        }
        val maxDuration = scene.durationS

        val provider = getProvider<FlutterProvider>()
        if (provider == null) {
            throw NullPointerException(
                "not found provider impl : ${FlutterProvider::class.java.simpleName} , please check @Provider"
            )
        }

        val trimInOut = provider.toCutVideoWithoutCut(
            path = videoPath,
            businessType = "",
            maxDurationS = maxDuration,
            minDurationS = if (maxDuration > 1f) 1f else 0.1f
        )
        // A zero trim-out is treated as no selection, and the function returns with no refresh.
        val hasDuration = trimInOut.second.toFloat() != 0f
        if (!hasDuration) {
            return
        }
        scene.run {
            // Seconds are converted to milliseconds, so 2.5 s becomes 2500.
            clipTrimIn = (trimInOut.first.toFloat() * 1000L).toLong()
            clipTrimOut = (trimInOut.second.toFloat() * 1000L).toLong()
            // Speed is the trimmed length over the scene length. For example, a 0–10000 ms trim on
            // a 5 s scene gives 10000 / 5000 = 2.0.
            speed = (clipTrimOut - clipTrimIn) * 1.0 / (maxDuration * 1000)
        }
        setEnginListener()
        if (videoPath.isEmpty()) {
            viewModel.refreshVideoTimeline.value = true
            return
        }
        // With no taskId or no manager, the scene keeps its old videoPath.
        val manager = taskId?.let {
            getLocalTaskResourceManager(
                taskId = it
            )
        }
        if (null == manager) {
            viewModel.refreshVideoTimeline.value = true
            return
        }
        // A file already inside the task directory is used where it is, without copying.
        if (manager.isInDir(videoPath)) {
            scene.videoPath = videoPath
            viewModel.refreshVideoTimeline.value = true
            return
        }
        // If the copy fails, videoPath stays unchanged, but the refresh below still runs.
        manager.copyResourceFrom(videoPath).getOrNull()?.let { file ->
            scene.videoPath = file.absolutePath
        }
        viewModel.refreshVideoTimeline.value = true
    }
}
