/*
 * Connects a Flutter engine to native Android features over one MethodChannel. registerFromFlutter
 * creates the channel and installs a handler that dispatches each incoming call by its method
 * name. A handler branch either replies at once or launches a coroutine in the top activity's
 * lifecycle scope and passes the call and its Result to a helper. callFlutter goes the other way:
 * it invokes a Dart method on the same channel and suspends until Dart replies, so it needs
 * registerFromFlutter to have stored the channel first. Providers are resolved lazily, either
 * through property delegates or through findProvider, which creates and initialises a missing one
 * under a lock.
 */
package com.elroro.bridge

import android.os.Environment
import android.webkit.WebSettings
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.elroro.tools.VideoUtils
import com.elroro.tools.getArgMap
import com.google.gson.Gson
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import com.tencent.bugly.crashreport.CrashReport
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.utils.JumpUtil
import com.prilatia.shortdramapush.common.utils.ShareUtil
import com.prilatia.shortdramapush.providers.AppProvider
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.account.UserInfo
import com.prilatia.shortdramapush.providers.pay.CouponPayInfo
import com.prilatia.shortdramapush.providers.pay.PayProvider
import com.prilatia.shortdramapush.providers.resourceselector.MimeType
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DefaultFlutterBridge : FlutterBridge {

    private var composeJob: Job? = null

    /**
     * Resolved through ModuleProviderLazy on first access; internal so other code in the module
     * can use the same instance.
     */
    internal val accountProvider: AccountProvider by ModuleProviderLazy(AccountProvider::class.java)

    private val payProvider: PayProvider by ModuleProviderLazy(PayProvider::class.java)
    /**
     * Shared Gson instance, used both to build JSON replies and to convert channel arguments into
     * typed objects.
     */
    internal val gson = Gson()

    /**
     * One ComposeHandle lives as long as the bridge, so every "compose" call is routed through the
     * same handler object.
     */
    private val composeHandle = ComposeHandle()

    /**
     * Null until registerFromFlutter runs; callFlutter reads it. If it is still null there,
     * invokeMethod is never made and the suspended coroutine is not resumed.
     */
    private var methodChannel: MethodChannel? = null

    /**
     * Asks WebSettings for the system WebView user agent. Any Throwable falls back to the fixed
     * string below, so the caller always gets a non-empty value.
     */
    private fun defaultWebViewUserAgent(): String {
        return try {
            WebSettings.getDefaultUserAgent(application)
        } catch (throwable: Throwable) {
            "Mozilla/5.0 (Android; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
        }
    }

    /**
     * Computed on the first "getUserAgent" call and reused after that, so WebSettings is queried
     * at most once per bridge.
     */
    private val webViewUserAgent: String by lazy {
        defaultWebViewUserAgent()
    }

    /**
     * Looked up again on every access, so it always follows the current top activity. When there
     * is none it is null, and the `lifecycleScope?.launch` branches below start nothing.
     * Coroutines launched here are cancelled when that activity's lifecycle is destroyed.
     */
    internal val lifecycleScope: LifecycleCoroutineScope?
        get() = ActivityStack.topActivity?.lifecycleScope
    /**
     * Same top activity as above; branches that need a UI host skip their work when this is null.
     */
    internal val activity: LibActivity<*>?
        get() = ActivityStack.topActivity

    // Looks up a registered provider, creating and initialising it on first use.
    private inline fun <reified T : ModuleProvider> findProvider(): T? = synchronized(ProviderManager) {
        // A cached instance is returned first. Otherwise providerClassMap maps the requested type
        // to an implementation class, which is created by reflection. The whole lookup holds the
        // ProviderManager lock, so two threads cannot create the same provider twice.
        ProviderManager.providers[T::class.java] as? T
            ?: ProviderManager.providerClassMap[T::class.java]?.let { providerClass ->
                try {
                    (providerClass.newInstance() as T).also { provider ->
                        ProviderManager.providers[T::class.java] = provider
                        // The new provider is cached before init runs. That is why a failing init
                        // has to be undone in the generic catch below.
                        provider.init(application.applicationContext)
                    }
                } catch (e: InstantiationException) {
                    // Reflective creation failed before anything was cached, so there is nothing
                    // to remove and the lookup just yields null.
                    e.printStackTrace()
                    null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes the instance cached just above, so the next lookup tries to create
                    // it again instead of returning a half-initialised provider.
                    ProviderManager.providers.remove(T::class.java)
                    null
                }
            }
    }

    /**
     * Unlike findProvider, this throws when no implementation is registered. The handler branches
     * that call it do not catch the exception.
     */
    private fun videoEditProvider(): VideoEditProvider =
        findProvider<VideoEditProvider>()
            ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")


    override fun registerFromFlutter(engine: FlutterEngine) {

        // The channel name comes from the channel property. Dart must open a MethodChannel with
        // the same name, or no calls will arrive.
        methodChannel = MethodChannel(engine.dartExecutor.binaryMessenger, channel)

        // Every call is logged as "method:arguments" before dispatch.
        methodChannel?.setMethodCallHandler { call, result ->

            "${call.method}:${call.arguments}".logD()

            // Branches are tried in order, and an unmatched method name falls through to the final
            // else.
            when {
                call.method == "marketComment" ->
                    activity?.let { JumpUtil.goToShop(it, true) }

                // Always replies with an empty string.
                call.method == "getIdfa" ->
                    result.success("")

                // The map left after removing "message" carries only the extra fields. For
                // example, {message: "open", page: "home"} uploads message "open" with map {page:
                // "home"}.
                call.method == "messageUpload" -> {
                    val map = call.getArgMap()
                    val message = map["message"].toString()
                    map.remove("message")
                    findProvider<StatsProvider>()
                        ?.uploadMapMessage(application, message, map)
                    // Replies "1" even when no StatsProvider is found.
                    result.success("1")
                }

                call.method == "homeCourseGuidance" -> videoEditProvider().showHomeGuideInfoDlg()

                // The id is split at "?". For example, "abc?path=x" gives it[0] = "abc" and it[1]
                // = "path=x".
                call.method == "toMiniProgram" -> call.getArgMap()["id"]?.toString()
                    ?.also {
                        it.split("?").also {
                            accountProvider.toMiniProgram(it[0], it[1])
                        }
                    }


                // Long-running branches like this one run in the activity's coroutine scope, and
                // the helper replies through result when it finishes.
                call.method == "ffmpeg" -> {
                    lifecycleScope?.launch {
                        executeCommand(call, result)
                    }
                }

                // Replies with the stored OAID as a string.
                call.method == "getDeviceId" -> result.success(CommonKVOwner.OAID.toString())

                call.method == "midiTemplateExist" -> {
                    lifecycleScope?.launch {
                        MidiTemplateHandler(call, result).run()
                    }
                }

                // Missing or wrongly typed arguments default to show = false and text = "".
                call.method == "loading" -> {
                    val map = call.getArgMap()
                    val show = map["show"] as? Boolean ?: false
                    val text = map["text"] as? String ?: ""
                    val cancelable = map["cancelable"] as? Boolean
                    activity?.setLoadingDialog(show = show, msg = text)
                }

                call.method == "jumpGroup" ->
                    videoEditProvider()
                        .showJumpGroupDlg()

                call.method == "taskLocalCover" -> {
                    lifecycleScope?.launch {
                        fetchLocalTaskThumbnail(call, result)
                    }
                }

                call.method == "taskComposeFilePath" -> {
                    lifecycleScope?.launch {
                        TaskComposeFilePathHandler(call, result).handle()
                    }
                }

                call.method == "concatAudio" -> {
                    lifecycleScope?.launch {
                        concatAudioFiles(call, result)
                    }
                }

                call.method == "saveTo" -> {
                    lifecycleScope?.launch {
                        saveFiles(call, result)
                    }
                }


                call.method == "upload" -> {
                    lifecycleScope?.launch {
                        UploadCallHandler(call, result)()
                    }
                }

                call.method == "trimVideo" -> {
                    lifecycleScope?.launch {
                        VideoTrimAction(this@DefaultFlutterBridge, call, result).run()
                    }
                }

                call.method == "deleteLocalTask" -> {
                    lifecycleScope?.launch {
                        removeLocalTaskFromFlutter(call, result)
                    }
                }

                call.method == "checkUpgrade" -> {
                    lifecycleScope?.launch {
                        checkUpgradeStateFromFlutter(call, this@DefaultFlutterBridge, result)
                    }
                }

                // Runs synchronously on the channel's calling thread, and ComposeHandle owns the
                // reply.
                call.method == "compose" -> composeHandle.doCompose(call, result)

                // Needs a live activity. An empty or missing path replies error "-1", and the
                // non-local return leaves the whole handler lambda.
                call.method == "getVideoInfo" -> {
                    activity?.apply {
                        val path = call.getArgMap()["path"]?.toString()
                        if (path.isNullOrEmpty()) {
                            result.error("-1", "视频不存在", null)
                            return@setMethodCallHandler
                        }
                        // Reply values: width and height as given, and duration in milliseconds.
                        // For example, durationS = 12.345 gives durationMs = 12345. The reply is a
                        // JSON string, not a map.
                        val videoInfo = VideoUtils.getVideoInfo(path)
                        result.success(
                            Gson().toJson(
                                mapOf(
                                    "width" to videoInfo.width,
                                    "height" to videoInfo.height,
                                    "durationMs" to (videoInfo.durationS * 1000).toInt()
                                )
                            )
                        )
                    }

                }

                call.method == "videoEdit" -> {
                    videoEditProvider()
                        .toEdit()
                }

                call.method == "couponPay" -> {
                    activity?.apply {
                        // Round-trips the raw arguments through Gson: the platform map is
                        // serialised to JSON and then parsed into CouponPayInfo.
                        val info = gson.toJson(call.arguments).run {
                            gson.fromJson(this, CouponPayInfo::class.java)
                        }
                        payProvider.showPayTypeDialog(
                            info.orderItem,
                            "兑换码",
                            info.couponId,
                            PayResultCouponCallback,
                        )
                    }
                }

                call.method == "loginWeChat" -> {
                    lifecycleScope?.launch {
                        loginWechatAndReply(result)
                    }
                }

                call.method == "requestProtocol" -> {
                    lifecycleScope?.launch {
                        checkProtocol(this@DefaultFlutterBridge, result)
                    }
                }

                call.method == "getChannel" -> {
                    // If no AppProvider is found, the reply is the string "null".
                    result.success(findProvider<AppProvider>()?.appChannel.toString())
                }

                call.method == "getPlatformInfo" -> {
                    // Replies with a JSON object whose androidId is "" when the provider or value
                    // is missing.
                    result.success(
                        gson.toJson(
                            mapOf(
                                "androidId" to (findProvider<AppProvider>()
                                    ?.androidId ?: "")
                            )
                        )
                    )
                }

                call.method == "getUserInfo" -> {
                    // Replies error "-1" when no user is stored; otherwise replies with the stored
                    // user's JSON.
                    if (UserKVOwner.userInfo == null) result.error("-1", null, null)
                    else result.success(UserKVOwner.userInfo?.toJson().toString())
                }

                call.method == "updateUserInfo" -> {
                    // Gson serialises null arguments as "null", so a null payload clears the
                    // stored user. Any other payload replaces it and sets the crash-report user
                    // id.
                    val json = gson.toJson(call.arguments)
                    val userInfo: UserInfo? =
                        if (json == "null") null
                        else gson.fromJson(json, UserInfo::class.java)
                    UserKVOwner.userInfo = userInfo
                    userInfo?.also {
                        userInfo.user?.let { user ->
                            CrashReport.setUserId(user.id.toString())
                        }
                    }
                    result.success("1")
                }

                // Protocol flag reported as "1" or "0".
                call.method == "isProtocol" ->
                    result.success(if (CommonKVOwner.protocol) "1" else "0")

                call.method == "getDiskInfo" -> {
                    // Free and total space of external storage, in bytes. Any failure yields an
                    // empty list and a reply of zeros.
                    val info: List<Long> = try {
                        val path = Environment.getExternalStorageDirectory()
                        listOf(path.freeSpace, path.totalSpace)
                    } catch (e: Throwable) {
                        emptyList()
                    }
                    if (info.isNullOrEmpty()) {
                        result.success(Gson().toJson(mapOf("free" to 0, "total" to 0)))
                    } else {
                        result.success(
                            Gson().toJson(
                                mapOf(
                                    "free" to info[0],
                                    "total" to info[1],
                                )
                            )
                        )
                    }

                }

                call.method == "getUserAgent" -> result.success(webViewUserAgent)

                call.method == "pickMedia" -> {
                    val map = call.arguments<Map<String, Any?>>()
                    // mimeType 1 selects photos, 2 selects videos, and any other value or a
                    // missing one selects all media. The counts default to 1 and maxSize to 1600.
                    val mimeType = when (map?.get("mimeType") as? Int) {
                        1 -> MimeType.ofPhoto()
                        2 -> MimeType.ofVideo()
                        else -> MimeType.ofAll()
                    }
                    val minCount = map?.get("minCount") as? Int ?: 1
                    val maxCount = map?.get("maxCount") as? Int ?: 1
                    val maxSize = map?.get("maxSize") as? Int ?: 1600
                    lifecycleScope?.launch {
                        selectResources(mimeType, minCount, maxCount, maxSize, result)
                    }
                }

                call.method == "mediaPermission" -> {
                    lifecycleScope?.launch {
                        MediaPermissionHandler(result).handle()
                    }
                }

                call.method == "extractTune" -> {
                    lifecycleScope?.launch {
                        separateVideoVoice(call, result)
                    }
                }

                call.method == "share" -> {
                    // Only the first entry of "files" is shared. A missing or non-list value
                    // returns from let without sharing.
                    call.getArgMap().let { paramMap ->
                        val target = paramMap["target"].toString()
                        val files = paramMap["files"]?.let { paramFiles ->
                            paramFiles as? ArrayList<*>
                        }?.getOrNull(0)
                        "file:$files".logD()
                        files ?: return@let

                        when (target) {
                            "qq" -> ShareUtil.shareImageToQQ(files.toString())
                            "wechat" -> ShareUtil.shareWechatFriend(files.toString())
                            "wechatMoment" -> ShareUtil.shareWechatMoment(files.toString())
                            "common" -> ShareUtil.shareImages(arrayListOf(files.toString()))
                            else -> "暂不支持:$target"
                        }
                    }
                }

                call.method == "toast" -> {
                    // Empty or missing text shows nothing.
                    val text = call.getArgMap()["text"] as? String ?: ""
                    if (text.isNotEmpty()) text.toast()
                }

                // 未知接口
                else -> {
                    "未知接口:${call.method}".dToast()
                    // The debug toast names the unknown method, and Dart then receives a
                    // not-implemented reply.
                    result.notImplemented()
                }
            }
        }
    }


    /**
     * Resumes with the reply's toString, or "" for a null reply. Because error and notImplemented
     * also resume with "", callers cannot tell a failure from an empty answer.
     */
    override suspend fun callFlutter(
        methodName: String,
        args: String?
    ): String = suspendCancellableCoroutine { continuation ->
        methodChannel?.invokeMethod(methodName, args, object : MethodChannel.Result {
            override fun success(result: Any?) {
                continuation.resume(result?.toString() ?: "")
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                continuation.resume("")
            }

            override fun notImplemented() {
                continuation.resume("")
            }
        })
    }

    /**
     * Fixed channel name shared by both directions of the bridge.
     */
    override val channel: String
        get() = "com.prilatia.shortdramapush/channel"
}
