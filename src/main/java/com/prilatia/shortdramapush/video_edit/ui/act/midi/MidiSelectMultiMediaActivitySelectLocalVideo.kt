/*
 * Lets the multi-media selection screen pick local videos through the resource selector provider
 * and add them to its video list. The provider is looked up in ProviderManager under a lock, and
 * is created and initialised only when no instance is cached yet. It is then asked for URIs that
 * match the requested MIME types and the count and size limits. Each returned URI becomes a file
 * path wrapped in a LocalMediaBean, and the adapter is refreshed with the whole list. If no
 * provider can be obtained or nothing is selected, the list stays unchanged.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.content.Context
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean

internal suspend fun MidiSelectMultiMediaActivity.selectLocalVideo(mimeType: Set<MimeType>, minCount: Int, maxCount: Int, maxSize: Int) {

    // Take the cached provider, or create, register and init it on first use
    val provider: ModuleProvider? = synchronized(ProviderManager) {
        var found: ModuleProvider? =
            ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
        if (found == null) {
            val clazz = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
            if (clazz != null) {
                found = try {
                    val created: ModuleProvider = clazz.newInstance() as ResourceSelectorProvider
                    // The instance is stored before init runs, so if init throws, the last catch
                    // removes it again.
                    ProviderManager.providers[ResourceSelectorProvider::class.java] = created
                    val context: Context = application.applicationContext
                    created.init(context)
                    created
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
    val resourceSelectorProvider = provider as ResourceSelectorProvider?
    val sourceUri = resourceSelectorProvider?.select(mimeType, minCount, maxCount, maxSize = maxSize)
    if (!sourceUri.isNullOrEmpty()) {
        for (i in sourceUri) {
            val path = UriUtils.uri2File(i).absolutePath
            vm.videoList.add(LocalMediaBean(path))
            adapter.setList(vm.videoList)
            // This flag depends only on maxVideoSize, not on how many items were just added.
            vm.enableSelectVideo.value = vm.maxVideoSize > 0
        }
    }
}
