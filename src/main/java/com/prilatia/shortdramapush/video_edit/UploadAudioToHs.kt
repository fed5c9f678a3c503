/*
 * Uploads an audio file through HsUploadProvider and returns its result pair. A lock on
 * ProviderManager guards the shared registry: a missing provider is created from its registered
 * class, stored and initialised with the application context, and if none results the call throws
 * a NullPointerException.
 */
package com.prilatia.shortdramapush.video_edit

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider

suspend fun uploadAudioToHs(audio : String) : Pair<Boolean, String> {
    // Look up the registered provider, creating and initialising it on first use.
    val provider: ModuleProvider? = synchronized(ProviderManager) {
        // The safe cast treats an entry of another type as absent.
        var found: ModuleProvider? = ProviderManager.providers[HsUploadProvider::class.java] as? HsUploadProvider
        if (found == null) {
            val providerClass = ProviderManager.providerClassMap[HsUploadProvider::class.java]
            if (providerClass != null) {
                var created: ModuleProvider? = null
                try {
                    // A failure in newInstance or in this cast happens before anything is stored.
                    val instance: ModuleProvider = providerClass.newInstance() as HsUploadProvider
                    // The instance is stored before init runs. If init throws, this call
                    // fails and the stored instance is removed, so a later lookup retries.
                    ProviderManager.providers[HsUploadProvider::class.java] = instance
                    instance.init(application.applicationContext)
                    created = instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ProviderManager.providers.remove(HsUploadProvider::class.java)
                }
                found = created
            }
        }
        found
    }
    if (provider == null) {
        // Reached when no class is registered or creation failed.
        throw NullPointerException("not found provider impl : HsUploadProvider , please check @Provider")
    }
    return (provider as HsUploadProvider)
        .run {
            // The current time in milliseconds, as a string, is the second argument.
            uploadToHs(audio, System.currentTimeMillis().toString())
        }
}
