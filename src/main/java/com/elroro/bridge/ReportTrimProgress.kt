/*
 * Passes a progress string to the Flutter provider, using the same locked ProviderManager lookup
 * as the FFmpeg handlers. The lock is the ProviderManager object itself, so two callers of this
 * block cannot both create an instance. If the cache is empty, the registered class is
 * instantiated, cached, and initialised with the application context before use.
 */
package com.elroro.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider

internal suspend fun reportTrimProgress(progress: String?) {
    // Look up the registered provider, creating and caching it on first use
    val provider: ModuleProvider? = synchronized(ProviderManager) {
        var found: ModuleProvider? = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
        if (found == null) {
            val clazz = ProviderManager.providerClassMap[FlutterProvider::class.java]
            if (clazz != null) {
                found = try {
                    val instance = clazz.newInstance() as FlutterProvider
                    // The instance is cached before init runs. If init throws, null is returned
                    // here and the instance is removed again.
                    ProviderManager.providers[FlutterProvider::class.java] = instance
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
                    ProviderManager.providers.remove(FlutterProvider::class.java)
                    null
                }
            }
        }
        found
    }
    // This is reached when no class is registered, or when creating or initialising it failed
    // above.
    if (provider == null) {
        throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
    }
    (provider as FlutterProvider).syncProgress(0.0, progress ?: "")

}
