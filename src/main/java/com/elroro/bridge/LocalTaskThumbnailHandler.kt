/*
 * Answers a Flutter method call with the thumbnail of a locally stored task, looked up by id. run
 * reads "id" from the call's argument map, gets LocalTaskProvider through findProvider and sends
 * the task's thumbnail back through the channel result. findProvider works on the process-wide
 * ProviderManager cache and locks on ProviderManager while it reads or fills it.
 */
package com.elroro.bridge

import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 通过id获取本地任务视频截图
 */
class LocalTaskThumbnailHandler(
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {

    suspend fun run() {
        val argMap = call.getArgMap()
        val id = argMap["id"]?.toString()

        // A missing, null or empty id answers "" without touching any provider.
        if (id.isNullOrEmpty()) {
            result.success("")
        } else {
            // With no registered implementation, run throws here and result is never called.
            val localTaskProvider = findProvider<LocalTaskProvider>()
                ?: throw NullPointerException("not found provider impl : LocalTaskProvider , please check @Provider")
            val localTask = localTaskProvider.findLocalTask(id)
            // An unknown id and a task without a thumbnail both answer "".
            result.success(localTask?.thumbnail ?: "")
        }
    }

    /**
     * 取已缓存的 provider，没有则按注册的实现类创建、缓存并初始化
     */
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // Callers that also lock ProviderManager cannot create and initialise the same provider
        // twice at once.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                // If no implementation class is registered, provider stays null and null is
                // returned.
                val implClass = ProviderManager.providerClassMap[T::class.java]
                if (implClass != null) {
                    provider = try {
                        val instance = implClass.newInstance() as T
                        // The instance is cached before init runs, so the last catch has to remove
                        // it when init fails.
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
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            return provider
        }
    }
}
