/*
 * Resolves module providers from ProviderManager and uses them to let the user pick local media.
 * selectLocalVideo takes the first picked video, asks the Flutter provider for a trim range,
 * writes trim and speed into the current scene, then places the file in the task's resource
 * directory before flagging a timeline refresh. pickLocalVideos appends every picked file to the
 * view model's list and pushes it to the adapter. Both create a missing provider under a lock on
 * ProviderManager, so concurrent lookups here share one cached instance.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import android.net.Uri
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean

// Returns the cached provider for T, or instantiates, registers and initialises the bound implementation
private inline fun <reified T : ModuleProvider> findProvider(): T? {
    synchronized(ProviderManager) {
        // as? T gives null for a registered object of another type, which is then replaced by a
        // new instance.
        var provider = ProviderManager.providers[T::class.java] as? T
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                provider = try {
                    val instance = providerClass.newInstance() as T
                    // Stored before init and removed again if init fails, so a later call retries.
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

//打开素材库
internal suspend fun EditRapVideoActivity.selectLocalVideo(
    mimeType: Set<MimeType>,
    minCount: Int,
    maxCount: Int
) {
    // A null provider or null selection ends the call without touching the scene.
    val provider = findProvider<ResourceSelectorProvider>()
    val resultArr = provider?.select(
        mimeType,
        minCount = minCount,
        maxCount = maxCount
    ) ?: return
    if (resultArr.isEmpty()) return
    // Only the first picked item is used; a null entry ends the call.
    val realUri: Uri = resultArr[0] ?: return
    // Resolving FFmpegProvider creates and initialises it when not yet cached; a missing binding
    // throws NullPointerException.
    findProvider<FFmpegProvider>()
        ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
    val newPath = UriUtils.uri2File(realUri).absolutePath

    // Without a current scene only a refresh is requested.
    val oriScene = viewModel.curScene.value ?: run {
        viewModel.refreshVideoTimeline.value = true
        return
    }
    val curOriginVideoDuration = oriScene.durationS
    val flutterProvider = findProvider<FlutterProvider>()
        ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
    // durationS is treated as seconds; the last argument is 1f for scenes longer than one second
    // and 0.1f otherwise, e.g. a 0.5 s scene passes 0.1f.
    val (start,end) = flutterProvider.toCutVideoWithoutCut(newPath, "",curOriginVideoDuration, if(curOriginVideoDuration>1) 1f else 0.1f)
    // An end of 0 leaves the scene unchanged and requests no refresh.
    if(end == 0f){
        return
    }

    oriScene.apply {
        clipTrimIn = (start * 1000).toLong()
        clipTrimOut = (end *1000).toLong()
        // Trims are in milliseconds and speed is picked length over scene length, e.g. start 2 s,
        // end 8 s and a 4 s scene give 6000 / 4000 = 1.5.
        speed = (clipTrimOut -clipTrimIn) * 1.0 / (curOriginVideoDuration * 1000)
    }
    // Called before the path checks, so the listener is set even when later steps return early.
    setEnginListener()

        if (newPath.isEmpty()) {
            viewModel.refreshVideoTimeline.value = true
            return
        }

        // Without a taskId or its manager the scene keeps its old videoPath while the new trim and
        // speed stay applied.
        val taskResourceManager =
            taskId?.let { getLocalTaskResourceManager(it) } ?: run {
                viewModel.refreshVideoTimeline.value = true
                return
            }

        // A file already inside the task directory is used in place, without copying.
        if (taskResourceManager.isInDir(newPath)) {
            oriScene.videoPath = newPath
            viewModel.refreshVideoTimeline.value = true
            return
        }

        val target = taskResourceManager.copyResourceFrom(newPath)

        // A failed copy leaves videoPath unchanged but still refreshes the timeline.
        target.getOrNull()?.let { privateFile ->
            oriScene.videoPath = privateFile.absolutePath
        }
        viewModel.refreshVideoTimeline.value = true
}

/**
 * 选择本地视频
 */
suspend fun RapSelectMultiMediaActivity.pickLocalVideos(
    mimeType: Set<MimeType>,
    minCount: Int,
    maxCount: Int,
    maxSize: Int
) {
    // 取已注册的实现，没有则按登记的类创建并初始化
    val provider = synchronized(ProviderManager) {
        var found = ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
        if (found == null) {
            val clazz = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
            if (clazz != null) {
                // Same rules as findProvider: reflection failures store nothing, any other failure
                // removes the just-registered instance.
                found = try {
                    (clazz.newInstance() as ResourceSelectorProvider).also {
                        ProviderManager.providers[ResourceSelectorProvider::class.java] = it
                        it.init(application.applicationContext)
                    }
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProviderManager.providers.remove(ResourceSelectorProvider::class.java)
                    null
                }
            }
        }
        found
    }
    provider
        ?.select(mimeType, minCount, maxCount, maxSize = maxSize)?.forEach {
            val path = UriUtils.uri2File(it).absolutePath
            vm.videoList.add(LocalMediaBean(path))
            // The whole list is set again after each added item, so three picks set the adapter
            // three times.
            adapter.setList(vm.videoList)
            // Recomputed on every item from whether vm.maxVideoSize is positive.
            vm.enableSelectVideo.value = vm.maxVideoSize > 0
        }
}
