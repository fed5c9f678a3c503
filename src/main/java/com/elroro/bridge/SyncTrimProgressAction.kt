/*
 * Sends a progress update to the Flutter side through FlutterProvider, always with value 0.0 and
 * an optional text. run finds the provider in ProviderManager, or creates and initialises it on
 * first use, while holding a lock on ProviderManager. If no implementation class is registered or
 * creation fails, run throws NullPointerException and sends nothing.
 */
package com.elroro.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider

class SyncTrimProgressAction(private val text: String?) {
    suspend fun run() {
        // Look up the registered provider, creating and initialising it on first use
        val found: ModuleProvider? = synchronized(ProviderManager) {
            var current: ModuleProvider? = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
            if (current == null) {
                val clazz = ProviderManager.providerClassMap[FlutterProvider::class.java]
                if (clazz != null) {
                    current = try {
                        val created = clazz.newInstance() as FlutterProvider
                        // The instance is stored before init. If init throws, the generic catch
                        // below removes the entry, so a later call tries to create the provider
                        // again instead of reusing a broken instance.
                        ProviderManager.providers[FlutterProvider::class.java] = created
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
                        ProviderManager.providers.remove(FlutterProvider::class.java)
                        null
                    }
                }
            }
            current
        }
        if (found == null) {
            throw NullPointerException("not found provider impl : " + "FlutterProvider" + " , please check @Provider")
        }
        val provider: FlutterProvider = found as FlutterProvider
        // The progress value is fixed at 0.0, and a null text is sent as an empty string.
        provider.syncProgress(0.0, text ?: "")
    }
}
