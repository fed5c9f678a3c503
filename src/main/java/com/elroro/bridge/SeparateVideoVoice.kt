/*
 * Handles a Flutter request to pull the audio out of a video. It reads the "path" argument and
 * gets the FFmpeg provider from the ProviderManager cache, creating it on first use. It then
 * passes the path to videoVoiceSeparate. A missing path and empty output become error code -1
 * replies; a missing provider throws.
 */
package com.elroro.bridge

import com.elroro.tools.argMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal suspend fun DefaultFlutterBridge.separateVideoVoice(call: MethodCall, result: MethodChannel.Result) {
    // Any non-null value is converted with toString, so a number passes as text. Only an absent or
    // null "path" fails here; an empty string is passed on.
    val path = call.argMap["path"]?.toString()
    if (path == null) {
        result.error("-1", "视频文件路径错误", "")
        return
    }
    // Look up the registered provider, creating and caching it on first use
    val provider: ModuleProvider? = synchronized(ProviderManager) {
        var found: ModuleProvider? = ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
        if (found == null) {
            val clazz = ProviderManager.providerClassMap[FFmpegProvider::class.java]
            if (clazz != null) {
                // The instance is cached before init runs, so it is removed again only in the
                // general catch.
                found = try {
                    val instance = clazz.newInstance() as FFmpegProvider
                    // The instance is cached before init runs. If init throws, this call gets
                    // null and the instance is dropped from the cache.
                    ProviderManager.providers[FFmpegProvider::class.java] = instance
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
                    ProviderManager.providers.remove(FFmpegProvider::class.java)
                    null
                }
            }
        }
        found
    }
    if (provider == null) {
        throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
    }
    val output = (provider as FFmpegProvider).videoVoiceSeparate(path)
    // Both null and empty output count as failure.
    if (output.isNullOrEmpty()) {
        result.error("-1", "提取失败", null)
        return
    }
    result.success(output)
}
