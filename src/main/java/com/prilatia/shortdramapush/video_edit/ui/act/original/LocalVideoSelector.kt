/*
 * Opens the resource selector to pick local videos within the given type, count and size limits.
 * It then appends each picked file as a LocalMediaBean to the view model's video list and
 * refreshes the adapter. The selector provider is looked up, or created under a lock on
 * ProviderManager. If no provider can be obtained, or nothing is picked, select returns without
 * changing anything. select suspends, so it must be called from a coroutine.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean

/**
 * 选择本地视频
 */
class LocalVideoSelector(
    private val mimeType: Set<MimeType>,
    private val minCount: Int,
    private val maxCount: Int,
    private val maxSize: Int,
    private val activity: SelectMultiMediaActivity
) {
    suspend fun select() {
        // 先取已注册的实例，没有时按注册的类创建并初始化
        val provider: ResourceSelectorProvider? = synchronized(ProviderManager) {
            var found = ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
                if (clazz != null) {
                    found = try {
                        val instance = clazz.newInstance() as ResourceSelectorProvider
                        ProviderManager.providers[ResourceSelectorProvider::class.java] = instance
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
                        ProviderManager.providers.remove(ResourceSelectorProvider::class.java)
                        null
                    }
                }
            }
            found
        }

        val selectList =
            provider
                ?.select(
                    mimeType = mimeType,
                    minCount = minCount,
                    maxCount = maxCount,
                    maxSize = maxSize
                )

        // Covers both a missing provider and an empty pick; the list and adapter stay untouched.
        if (selectList.isNullOrEmpty()) return

        // Each URI is turned into a file path. The adapter list and enableSelectVideo are
        // refreshed after every added item, so the flag turns false once getMaxVideoSize no longer
        // returns a positive value.
        selectList.forEach {
            val file = UriUtils.uri2File(it)
            activity.vm.videoList.add(LocalMediaBean(file.absolutePath))
            activity.adapter.setList(activity.vm.videoList)
            activity.vm.enableSelectVideo.value = activity.vm.getMaxVideoSize() > 0
        }
    }
}
