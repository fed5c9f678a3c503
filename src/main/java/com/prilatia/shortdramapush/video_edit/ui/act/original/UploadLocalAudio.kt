/*
 * Uploads a local audio file through HsUploadProvider, fetching that provider from ProviderManager
 * or creating it on first use inside a block synchronized on ProviderManager, so concurrent
 * callers of this function share one instance. The result is the pair returned by uploadToHs, with
 * the current time in milliseconds passed as the second argument.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import android.content.Context
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider

internal suspend fun uploadLocalAudio(localAudioPath: String): Pair<Boolean, String> {

    // Look up a cached provider, otherwise create, register and initialise one
    val impl: ModuleProvider? = synchronized(ProviderManager) {
        // The safe cast yields null when the cached entry is some other type, which then falls
        // through to creating a new provider.
        var found: ModuleProvider? = ProviderManager.providers[HsUploadProvider::class.java] as? HsUploadProvider
        if (found == null) {
            val providerClass = ProviderManager.providerClassMap[HsUploadProvider::class.java]
            if (providerClass != null) {
                found = try {
                    val created: ModuleProvider = providerClass.newInstance() as HsUploadProvider
                    // The provider is cached before init runs, so if init throws, the generic
                    // catch removes it again rather than leaving a half-initialised instance.
                    ProviderManager.providers[HsUploadProvider::class.java] = created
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
                    ProviderManager.providers.remove(HsUploadProvider::class.java)
                    null
                }
            }
        }
        found
    }
    // Reached when no class is mapped for HsUploadProvider or creation failed.
    if (impl == null) {
        throw NullPointerException("not found provider impl : HsUploadProvider , please check @Provider")
    }
    return (impl as HsUploadProvider).uploadToHs(localAudioPath, "${System.currentTimeMillis()}")
}
