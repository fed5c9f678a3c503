/*
 * Trims a video as described by the Flutter call arguments and replies with the path of the
 * trimmed file. The arguments go through the bridge's Gson to build a VideoTrim. The
 * VideoEditProvider is found, or created on first use, while holding a lock on ProviderManager.
 * trimVideo then runs with a TrimResultHandler bound to the same bridge. The call gets either
 * success with the path or error code "-1", and a missing provider throws instead.
 */
package com.elroro.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoTrim
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class VideoTrimAction(
    private val bridge: DefaultFlutterBridge,
    private val call: MethodCall,
    private val result: MethodChannel.Result
) {
    suspend fun run() {
        // Writing the arguments to JSON and parsing them back maps the loosely typed argument map
        // onto VideoTrim fields by name, and Gson ignores keys that match no field.
        val json = bridge.gson.toJson(call.arguments)
        val trimVideo: VideoTrim = bridge.gson.fromJson(json, VideoTrim::class.java)
        // Look up the registered provider, creating and initialising it on first use
        val found: ModuleProvider? = synchronized(ProviderManager) {
            var current: ModuleProvider? = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
            if (current == null) {
                val clazz = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                if (clazz != null) {
                    current = try {
                        val created = clazz.newInstance() as VideoEditProvider
                        // The provider is registered before init. If init throws, the generic
                        // catch removes it so that no half-initialised provider stays in
                        // ProviderManager.
                        ProviderManager.providers[VideoEditProvider::class.java] = created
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
                        ProviderManager.providers.remove(VideoEditProvider::class.java)
                        null
                    }
                }
            }
            current
        }
        if (found == null) {
            throw NullPointerException("not found provider impl : " + "VideoEditProvider" + " , please check @Provider")
        }
        val videoEditProvider: VideoEditProvider = found as VideoEditProvider
        // A null from getOrNull and an empty path both lead to the same error reply below.
        val filePath: String? = videoEditProvider.trimVideo(trimVideo, TrimResultHandler(bridge)).getOrNull()
        if (filePath.isNullOrEmpty()) {
            result.error("-1", "时长裁剪失败", "")
            return
        }
        result.success(filePath)
    }
}
