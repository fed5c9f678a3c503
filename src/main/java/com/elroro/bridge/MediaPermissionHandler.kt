/*
 * Tells Flutter whether media permission is available, replying "1" or "0". It reads no arguments
 * and resolves ResourceSelectorProvider through ProviderManager like the other handlers. A
 * provider that is not registered or fails to create or init counts as no permission instead of
 * raising an error.
 */
package com.elroro.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.resourceselector.ResourceSelectorProvider
import io.flutter.plugin.common.MethodChannel

internal class MediaPermissionHandler(
    private val result: MethodChannel.Result
) {
    suspend fun handle() {
        // Use the cached provider, or create, register and init it on first use
        val provider = synchronized(ProviderManager) {
            // The cached instance is preferred, and a class from providerClassMap is created only
            // when no instance is cached.
            ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
                ?: ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]?.let { providerClass ->
                    try {
                        val instance = providerClass.newInstance() as ResourceSelectorProvider
                        @Suppress("UNCHECKED_CAST")
                        (ProviderManager.providers as MutableMap<Class<*>, Any>)[ResourceSelectorProvider::class.java] = instance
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
                        null
                    }
                }
        }
        // The elvis default covers a null provider. For example, a missing provider gives false
        // and the reply "0".
        val canMedia = provider
            ?.mediaPermission()
            ?: false
        // The answer goes to Flutter as a string flag, not a Boolean.
        result.success(if (canMedia) "1" else "0")
    }
}
