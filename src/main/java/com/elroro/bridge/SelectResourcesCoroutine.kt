/*
 * Opens the resource selector provider, fetched or created lazily under a lock on ProviderManager,
 * and answers the Flutter call with JSON holding the chosen files' absolute paths. A missing
 * provider or a null selection produces an empty paths list, not an error.
 */
package com.elroro.bridge

import android.net.Uri

import com.google.gson.Gson
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.utils_standard.util.UriUtils
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider

import io.flutter.plugin.common.MethodChannel

internal suspend fun selectResources(
    mimeType: Set<MimeType>, minCount: Int, maxCount: Int, maxSize: Int,
    result: MethodChannel.Result
) {
    // Look up the registered provider, creating and initialising it on first use
    val selector = synchronized(ProviderManager) {
        var provider = ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
        if (provider == null) {
            val providerClass = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
            if (providerClass != null) {
                provider = try {
                    val instance = providerClass.newInstance() as ResourceSelectorProvider
                    // Registered before init, so the generic catch can remove it again if init
                    // throws.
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
        provider
    }

    // If no provider could be obtained, select stays null and the reply carries no paths.
    val select = selector?.select(mimeType, minCount, maxCount, maxSize = maxSize)
    // Null entries are dropped, and each remaining URI is turned into a File so its absolute path
    // can be taken.
    val paths = select?.toList()?.mapNotNull {
        if (it == null) {
            return@mapNotNull null
        } else {
            UriUtils.uri2File(it).absolutePath.toString()
        }
    } ?: ArrayList<String>()

    // Two picked files give {"paths":["<path1>","<path2>"]}; with none, the list is [].
    val json = Gson().toJson(mapOf("paths" to paths))
    result.success(json)
}
