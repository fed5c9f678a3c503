package com.elroro.tools

import android.content.Intent
import android.net.Uri
import com.elroro.bridge.DefaultFlutterBridge
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.toast
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.suspendCancellableCoroutine

object FlutterTool {

    /**
     * A null params map is replaced by an empty one, so the fragment always gets a map.
     */
    fun getFragment(route: String, params: Map<String, Any?>?): FlutterFragment {
        return FlutterBoostFragment.CachedEngineFragmentBuilder()
            .url(route)
            .urlParams(params ?: HashMap())
            .build()
    }

    private val defaultFlutterBridge = DefaultFlutterBridge()

    fun getDefaultFlutterBridge(): DefaultFlutterBridge = defaultFlutterBridge

    // Returns the registered provider, creating and registering it from the class map if needed
    private fun <T : ModuleProvider> getProvider(clazz: Class<T>): T {
        // Lookup and creation share one lock on ProviderManager, so concurrent callers create at
        // most one instance per class.
        val provider: T? = synchronized(ProviderManager) {
            // A cached entry is used only if it is an instance of clazz; otherwise a new one is
            // built from providerClassMap.
            var found: T? = ProviderManager.providers[clazz]?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
            if (found == null) {
                val providerClass = ProviderManager.providerClassMap[clazz]
                if (providerClass != null) {
                    found = try {
                        clazz.cast(providerClass.newInstance()).also {
                            ProviderManager.providers[clazz] = it
                            it.init(application.applicationContext)
                        }
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ProviderManager.providers.remove(clazz)
                        null
                    }
                }
            }
            found
        }
        // A missing class mapping or any failure while creating or initialising the provider ends
        // here as a NullPointerException.
        return provider ?: throw NullPointerException("not found provider impl : ${clazz.simpleName} , please check @Provider")
    }

    /**
     * Suspends until FlutterBoost reports onStart; if setup throws, the result is false instead.
     */
    suspend fun initEngine(): Boolean = suspendCancellableCoroutine {
        try {
            FlutterBoost.instance().setup(application, object : FlutterBoostDelegate {

                override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
                    val pageName = options.pageName()
                    val params = options.arguments()
                    // Without a top activity there is nothing to start from, so the route is
                    // dropped silently.
                    val currentActivity = ActivityStack.topActivity ?: return
                    if (pageName == "ypapp://dramapush/dupTimeLine") {
                        try {
                            val videoEditProvider = getProvider(VideoEditProvider::class.java)
                            videoEditProvider.init(application)
                            videoEditProvider.toDupTimeline(
                                params.getOrDefault("videoPath", "").toString(),
                                params.getOrDefault("future", "").toString()
                            )
                        } catch (e: Throwable) {
                            // Failures show a toast instead of propagating back into the Flutter
                            // side.
                            logD(e.message.toString())
                            "进入功能失败，请检查配置数据。".toast()
                        }
                    } else if (pageName == "ypapp://dramapush/removeSubtitlesPreview") {
                        try {
                            val videoEditProvider = getProvider(VideoEditProvider::class.java)
                            videoEditProvider.init(application)
                            videoEditProvider.toRemoveSubtitle(
                                params.getOrDefault("future", "").toString()
                            )
                        } catch (e: Throwable) {
                            logD(e.message.toString())
                            "进入功能失败，请检查配置数据。".toast()
                        }
                    } else if (pageName == "ypapp://dramapush/crossCutting") {
                        try {
                            val videoEditProvider = getProvider(VideoEditProvider::class.java)
                            videoEditProvider.init(application)
                            videoEditProvider.toCrossCutting()
                        } catch (e: Throwable) {
                            logD(e.message.toString())
                            "进入功能失败，请检查配置数据。".toast()
                        }
                    }
                    else if (pageName.startsWith("ypapp://")) {
                        try {
                            val uri = Uri.parse(pageName)
                            val intent = Intent("com.prilatia.shortdramapush.route")
                            intent.addCategory("android.intent.category.DEFAULT")
                            // Only String, Boolean and Int values are copied as extras; values of
                            // any other type are dropped.
                            params.forEach {
                                when (it.value) {

                                    is String -> {
                                        intent.putExtra(it.key, it.value as String)
                                    }
                                    is Boolean -> {
                                        intent.putExtra(it.key, it.value as Boolean)
                                    }
                                    is Int -> {
                                        intent.putExtra(it.key, it.value as Int)
                                    }
                                }
                            }
                            intent.data = uri

                            // The request code from the options is passed on, so the result
                            // returns to the current top activity.
                            currentActivity.startActivityForResult(intent, options.requestCode())
                        } catch (e: Throwable) {
                            logD(e.message.toString())
                            "进入功能失败，请检查配置数据。".toast()
                        }
                    } else {
                        "跳转目标:${options.pageName()}".toast()
                    }
                }

                override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                    // Reuses the cached engine, so it must outlive this activity; the transparent
                    // background lets the previous screen show during transitions.
                    val activityBuilder = FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity::class.java)
                        .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                        .destroyEngineWithActivity(false)
                        .uniqueId(options.uniqueId())
                        .url(options.pageName())
                        .urlParams(options.arguments())

                    val intent = activityBuilder.build(FlutterBoost.instance().currentActivity())
                    FlutterBoost.instance().currentActivity().startActivity(intent)
                }
            }, object : FlutterBoost.Callback {
                override fun onStart(engine: FlutterEngine) {
                    // The bridge is registered before resuming, so code after initEngine can rely
                    // on the channels being in place.
                    defaultFlutterBridge.registerFromFlutter(engine)
                    it.resume(true) { }
                }
            })
        } catch (tr: Throwable) {
            it.resume(false) { }
        }
    }

}
