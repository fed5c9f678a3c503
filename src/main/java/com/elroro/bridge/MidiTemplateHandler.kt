/*
 * Tells Flutter whether a midi template exists for an id, as the string "1" or "0". run reads "id"
 * and, only for a usable id, gets VideoEditProvider through findProvider and calls
 * getMidiTemplate. findProvider reuses the shared ProviderManager entry, or builds, caches and
 * initialises the registered implementation while holding the ProviderManager lock.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 按 id 获取 midi 模板，结果以 "1" / "0" 返回
 */
class MidiTemplateHandler(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {

    suspend fun run() {
        val id = call.getArgMap()["id"]?.toString()
        // Starts as false, so a missing id, "" or the text "null" all answer "0".
        var templateExists = false

        // An argument whose text is literally "null" is treated the same as no id.
        if (!id.isNullOrEmpty() && id != "null") {
            val videoEditProvider = findProvider<VideoEditProvider>()
                ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
            // "42" parses to 42L; a non-numeric id such as "abc" makes toLong throw
            // NumberFormatException out of run.
            templateExists = videoEditProvider.getMidiTemplate(id.toLong())
        }

        result.success(if (templateExists) "1" else "0")
    }

    /**
     * 取已缓存的 provider，没有则按注册的实现类创建、缓存并初始化
     */
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Locking ProviderManager means the check, creation and caching below happen as one step
        // for callers that use the same lock.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val implClass = ProviderManager.providerClassMap[T::class.java]
                if (implClass != null) {
                    provider = try {
                        // newInstance calls the implementation's no-argument constructor;
                        // reflection failures there go to the first two catches and return null.
                        val instance = implClass.newInstance() as T
                        ProviderManager.providers[T::class.java] = instance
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
                        // Drops the entry stored above so a provider whose init threw is not
                        // handed out later.
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            return provider
        }
    }
}
