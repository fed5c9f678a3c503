package com.prilatia.shortdramapush.video_edit.ui.act.rap

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import com.prilatia.shortdramapush.video_edit.bean.LocalMediaBean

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
        // Lookup and creation share the ProviderManager lock, so concurrent callers end up with
        // one instance.
        var found = ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
        if (found == null) {
            val clazz = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
            if (clazz != null) {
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
                    null
                }
            }
        }
        found
    }
    // A missing provider or a null selection adds nothing and throws nothing.
    provider
        ?.select(mimeType, minCount, maxCount, maxSize = maxSize)?.forEach {
            // Each selected uri is stored as an absolute file path.
            val path = UriUtils.uri2File(it).absolutePath
            vm.videoList.add(LocalMediaBean(path))
            // The list is reset and enableSelectVideo recomputed once per picked item.
            adapter.setList(vm.videoList)
            vm.enableSelectVideo.value = vm.maxVideoSize > 0
        }
}
