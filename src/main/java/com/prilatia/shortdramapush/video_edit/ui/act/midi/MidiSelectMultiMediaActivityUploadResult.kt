/*
 * Uploads a local audio file through the upload provider and returns the provider's pair
 * unchanged. The provider is fetched from ProviderManager under a lock. If no instance is cached,
 * it is created from its registered class, stored and initialised with the application context.
 * Unlike the video selection, a missing provider is treated as an error here.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.midi

import android.content.Context
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider

internal suspend fun uploadLocalAudio(localAudioPath: String): Pair<Boolean, String> {
    // Take the cached provider, or create, register and init it on first use
    val provider: ModuleProvider = synchronized(ProviderManager) {
        var found: ModuleProvider? =
            ProviderManager.providers[HsUploadProvider::class.java] as? HsUploadProvider
        if (found == null) {
            val clazz = ProviderManager.providerClassMap[HsUploadProvider::class.java]
            if (clazz != null) {
                found = try {
                    val created: ModuleProvider = clazz.newInstance() as HsUploadProvider
                    // The instance is stored before init so that the generic catch can remove it
                    // again if init throws.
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
    } ?: throw NullPointerException("not found provider impl : HsUploadProvider , please check @Provider")
    val uploder = provider as HsUploadProvider
    // The second argument is the current epoch time in milliseconds, as a decimal string.
    return uploder.uploadToHs(localAudioPath, System.currentTimeMillis().toString())
}
