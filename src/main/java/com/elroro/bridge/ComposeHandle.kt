/*
 * Serves the Flutter method-channel call named compose and picks its action from the string type
 * argument. For videoRemoveSubtitles it turns the call arguments into a bean through a Gson round
 * trip. It then launches the work in the top activity's lifecycle scope and resolves the
 * video-edit provider. It forwards each progress message to the Flutter provider and finally
 * answers the channel with success or error. The launched job is kept in composeJob so that a
 * later stop call can cancel it and wait for it to end. Both providers are found, or created
 * lazily, while holding a lock on ProviderManager.
 */
package com.elroro.bridge

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.elroro.bean.VideoRemoveSubtitlesComposeBean
import com.elroro.tools.getArgMap
import com.google.gson.Gson
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.toast.dToast
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class ComposeHandle {

    private val gson = Gson()

    /**
     * Looked up again on every call, so it follows whichever activity is on top at that moment and
     * is null when the stack is empty.
     */
    private fun getLifecycleScope(): LifecycleCoroutineScope? {
        return ActivityStack.topActivity?.lifecycleScope
    }

    private fun getActivity(): LibActivity<*>? {
        return ActivityStack.topActivity
    }

    /**
     * Holds only the most recent compose job; each new videoRemoveSubtitles call overwrites it, so
     * stop reaches only the latest one.
     */
    private var composeJob: Job? = null

    fun doCompose(call: MethodCall, result: MethodChannel.Result) {
        // Any other method name shows a debug toast and returns without calling result.
        if (call.method != "compose") {
            dToast("call.method != compose")
            return
        }
        val args = call.getArgMap()
        // A missing or non-string type becomes null and falls to the else branch, which answers
        // with error code -1.
        val type = args["type"] as? String
        when (type) {
            "videoRemoveSubtitles" -> {
                // With no top activity the safe call skips the launch, composeJob is set to null
                // and result is not called.
                composeJob = getLifecycleScope()?.launch {
                    // The raw arguments are serialized to JSON and parsed back, so the argument
                    // keys must match the bean's property names videoPath and deSubtitleArea.
                    val json = gson.toJson(call.arguments)
                    val bean = gson.fromJson(json, VideoRemoveSubtitlesComposeBean::class.java)
                    // Look up the registered provider, creating and caching it on first use
                    val editProvider = synchronized(ProviderManager) {
                        var provider = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
                        if (provider == null) {
                            val clazz = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                            if (clazz != null) {
                                // The new instance is cached before init runs, so an exception
                                // thrown by init lands in the generic catch, which removes it from
                                // the cache again.
                                provider = try {
                                    val instance = clazz.newInstance() as VideoEditProvider
                                    ProviderManager.providers[VideoEditProvider::class.java] = instance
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
                                    ProviderManager.providers.remove(VideoEditProvider::class.java)
                                    null
                                }
                            }
                        }
                        // When there is no cached instance and no registered class, this null
                        // makes the elvis operator throw NullPointerException.
                        provider
                    } ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
                    editProvider.composeVideoOnlyRemoveSubtitles(
                        videoPath = bean.videoPath,
                        deSubtitleArea = bean.deSubtitleArea,
                        onProgress = { message ->
                            getLifecycleScope()?.launch {
                                // Every progress message launches its own coroutine and resolves
                                // the Flutter provider again in the same way as the video-edit
                                // provider above.
                                val flutterProvider = synchronized(ProviderManager) {
                                    var provider = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                                    if (provider == null) {
                                        val clazz = ProviderManager.providerClassMap[FlutterProvider::class.java]
                                        if (clazz != null) {
                                            provider = try {
                                                val instance = clazz.newInstance() as FlutterProvider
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
                                    provider
                                } ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
                                // The numeric progress is always sent as 0.0, only the text
                                // changes, and a null message is sent as an empty string.
                                flutterProvider.syncProgress(0.0, message ?: "")
                            }
                        },
                    ).run {
                        // The provider returns a Kotlin Result: on success its value goes to
                        // Flutter, and on failure code -1 is sent with the exception message,
                        // which may be null.
                        if (isSuccess) {
                            result.success(getOrNull())
                        } else {
                            result.error("-1", exceptionOrNull()?.message, null)
                        }
                    }
                }
            }

            "stop" -> getLifecycleScope()?.launch {
                // Waits for the cancelled job to finish before clearing it and replying "1", so
                // the reply comes only after the job has stopped; with no job it replies at once.
                composeJob?.cancelAndJoin()
                composeJob = null
                result.success("1")
            }

            "release" -> {}
            else -> result.error("-1", "错误的合成类型:$type", null)
        }
    }
}
