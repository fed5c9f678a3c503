/*
 * Removes a local task by the id sent from Flutter and replies "1" when done or when no id is
 * given. It resolves LocalTaskProvider through ProviderManager in the same way as the other
 * handlers. Unlike them, it throws NullPointerException when no provider can be obtained, so that
 * path sends no success reply.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class DeleteLocalTaskHandler(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {
    suspend fun handle() {
        val args = call.getArgMap()
        // The id may be any type, and toString turns a number into text, for example 42 becomes
        // "42". A missing id stays null.
        val taskId = args["id"]?.toString()
        // A null or empty id deletes nothing but still answers "1".
        if (taskId.isNullOrEmpty()) {
            result.success("1")
            return
        }
        // Use the cached provider, or create, register and init it on first use
        val provider = synchronized(ProviderManager) {
            ProviderManager.providers[LocalTaskProvider::class.java] as? LocalTaskProvider
                ?: ProviderManager.providerClassMap[LocalTaskProvider::class.java]?.let { providerClass ->
                    try {
                        val instance = providerClass.newInstance() as LocalTaskProvider
                        @Suppress("UNCHECKED_CAST")
                        (ProviderManager.providers as MutableMap<Class<*>, Any>)[LocalTaskProvider::class.java] = instance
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
        } ?: throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")
        // taskId is known to be non-null and non-empty after the early return.
        provider.removeLocalTask(taskId)
        result.success("1")
    }
}
