/*
 * Uploads a local audio file through the registered upload provider and returns the provider's
 * success flag with its optional string. The provider is looked up in ProviderManager's shared
 * instance map and is created from its registered class when no instance exists yet.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.rap

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider

/**
 * Throws NullPointerException when no instance exists and none can be created.
 */
internal suspend fun uploadLocalAudio(localAudioPath: String): Pair<Boolean, String?> {
    // Reuse a registered provider, or create, register and init one from its registered class
    val provider = synchronized(ProviderManager) {
        var impl: ModuleProvider? = ProviderManager.providers[HsUploadProvider::class.java] as? HsUploadProvider
        if (impl == null) {
            val clazz = ProviderManager.providerClassMap[HsUploadProvider::class.java]
            if (clazz != null) {
                impl = try {
                    val created: ModuleProvider = clazz.newInstance() as HsUploadProvider
                    // Registration happens before init, so an init failure reaches the generic
                    // catch, which removes the half-initialised entry.
                    ProviderManager.providers[HsUploadProvider::class.java] = created
                    created.init(application.applicationContext)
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
        impl
    } ?: throw NullPointerException("not found provider impl : HsUploadProvider , please check @Provider")
    // The current epoch milliseconds, as a decimal string, are passed as the second argument.
    return (provider as HsUploadProvider).uploadToHs(localAudioPath, System.currentTimeMillis().toString())
}
