/*
 * Shortens a video's duration on request from Flutter and returns the output URI. run turns the
 * call's raw arguments into a VideoTrim through a Gson round trip that uses the bridge's gson
 * instance. It then gets VideoEditProvider through findProvider and passes it the trim together
 * with a TrimResultHandler built from the same bridge. findProvider reads and fills the
 * ProviderManager cache while holding the ProviderManager lock.
 */
package com.elroro.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoTrim
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 视频时长裁剪处理
 */
class VideoTrimHandler(
    private val bridge: DefaultFlutterBridge,
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {

    suspend fun run() {
        // Serialising to JSON and parsing it back turns the untyped map from the channel into a
        // typed VideoTrim without copying each field by hand.
        val json = bridge.gson.toJson(call.arguments)
        val trim = bridge.gson.fromJson(json, VideoTrim::class.java)
        val videoEditProvider = findProvider<VideoEditProvider>()
            ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        // getOrNull turns a failed result into null, so a failure and an empty URI both end in the
        // error branch below.
        val outUri = videoEditProvider.trimVideo(trim, TrimResultHandler(bridge)).getOrNull()

        if (outUri.isNullOrEmpty()) {
            // Error code "-1" with empty details covers both a failed trim and a missing output
            // URI.
            result.error("-1", "时长裁剪失败", "")
        } else {
            result.success(outUri)
        }
    }

    /**
     * 取已缓存的 provider，没有则按注册的实现类创建、缓存并初始化
     */
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // The ProviderManager lock keeps the cache check and the creation together for callers
        // that use the same lock.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val implClass = ProviderManager.providerClassMap[T::class.java]
                if (implClass != null) {
                    provider = try {
                        val instance = implClass.newInstance() as T
                        // Caching happens before init, so the last catch removes the entry if init
                        // throws.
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
                        // This keeps a provider whose init failed from being returned by a later
                        // lookup.
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            return provider
        }
    }
}
