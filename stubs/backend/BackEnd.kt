// Stand-in for the app's back end, which can't be had here: the app's API (video_edit/net/VideoEditApi,
// account and pay), the modules' m=&a= interfaces and the speech and storage clouds they call. It
// serves on okhttp's MockWebServer, routed by the m/a pair or by path, and answers each request in
// the envelope its caller's result type reads (PlainAnswer), computed from the request:
// - a submitted task gets a new id and is kept in memory; its detail reports it done with what
//   was submitted (media URLs, texts, durations, params) and the results computed from it (Tasks.kt);
//   its params are exactly the ones submitted, so an object never sent stays absent (null);
// - a new task's submit costs its duration's price by the point rule (Catalog.price), taken from
//   the user's points; one that costs more than the user has is refused with code -10008 (积分不足);
// - an upload token names this server's /files as the prefix; a multipart upload (field "file",
//   optional "key") is kept and served back at /files/KEY;
// - the user is signed in without VIP, with a new account's 10 gift points (less what tasks cost) and none bought; an order is created and never
//   paid; free chances, coin payments and exchange codes are refused; a tutorial's video is a
//   1 s one made by ffmpeg;
// - a share link (v1/tools/retrievevideo) resolves to a 3 s video with sound served at /files;
// - a text-to-speech call that wants audio gets silence as long as the text (0.2 s a character);
// - catalogs, materials, point rules, products and orders come from a small data set of their own, a
//   list asked for by page all on its first page (Catalog.kt); a file at /files also answers a
//   downloader's HEAD with its length.
package backend

import com.brareto.network.annotation.Route
import okhttp3.MultipartReader
import okhttp3.ResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation

object BackEnd {
    private val INTERFACES = listOf(
            "com.prilatia.shortdramapush.video_edit.net.VideoEditApi", "com.prilatia.shortdramapush.account.api.AccountApi",
            "com.prilatia.shortdramapush.account.api.LoginApi", "com.prilatia.shortdramapush.pay.api.PayApi",
            "com.brareto.ai_common.net.AiCommonInterface", "com.brareto.audio_compose.net.AIGroundInterface",
            "com.brareto.audio_compose.net.BytedanceInterface", "com.brareto.audio_compose.net.mc.MCAudioComposeInterface",
            "com.brareto.audio_compose.net.ss.SSAudioComposeInterface", "com.brareto.caption_property.net.AnimVideoInterface",
            "com.brareto.caption_property.net.AnimVideoInterface2", "com.brareto.crosscutting.net.CrossCuttingInterface",
            "com.brareto.de_duplicate.net.AnimVideoInterface", "com.brareto.del.subtitle.net.AiGenerateInterface",
            "com.brareto.guide.net.GuideInterface", "com.brareto.pay.net.PayInterface",
            "com.brareto.simple_music_selector.net.mc.MusicSelectorInterface2", "com.brareto.speech_engine.net.AIGroundInterface",
            "com.brareto.speech_engine.net.AliInterface", "com.brareto.speech_engine.net.AliInterface2",
            "com.brareto.speech_engine.net.BaiduInterface", "com.brareto.speech_engine.net.BaiduLongInterface",
            "com.brareto.speech_engine.net.BraretoInterface", "com.brareto.speech_engine.net.BytedanceAudioInterface",
            "com.brareto.speech_engine.net.BytedanceInterface", "com.brareto.speech_engine.net.TgApiInterface",
            "com.brareto.speech_engine.net.TgTokenApiInterface", "com.brareto.stats.api.ReportApi",
            "com.brareto.vip.net.VipInterface", "com.brareto.vip.net.VipInterface2", "com.brareto.vip.net.VipInterface3",
            "com.brareto.voice_actor.net.TextSpeechInterface", "com.brareto.convert.api.ConvertApi",
    )
    private val HTTP = listOf("GET", "POST", "PUT", "DELETE", "PATCH").map { "retrofit2.http.$it" }
    private val WRAPPERS = setOf("io.reactivex.Observable", "io.reactivex.Flowable", "io.reactivex.Single", "io.reactivex.Maybe",
            "retrofit2.Call", "kotlinx.coroutines.Deferred")

    /** Result types by m/a pair ("m/a") and by path (relative to the base URL). */
    private val byRoute = HashMap<String, Type>()
    private val byPath = HashMap<String, Type>()
    private val tasks = ConcurrentHashMap<String, JSONObject>()
    private val files = ConcurrentHashMap<String, ByteArray>()
    private val ids = AtomicLong(System.currentTimeMillis() / 1000 * 1000)
    /** The user's gift points: a new account's 10, less what the submitted tasks cost. */
    @Volatile private var points = 10L
    private lateinit var server: MockWebServer
    /** The server's URL, made once: each MockWebServer.url() call looks the host name up again. */
    private lateinit var base: okhttp3.HttpUrl

    /** The storage token handed out: the storage SDK's form (ak:sign:policy), signed by nobody. */
    private val UPLOAD_TOKEN = "stand-in:" + Base64.getUrlEncoder().encodeToString("unsigned".toByteArray()) + ":" +
            Base64.getUrlEncoder().encodeToString("""{"scope":"stand-in","deadline":4102444800}""".toByteArray())

    /** Starts the server on the loopback interface and returns its base URL. */
    fun start(): String {
        INTERFACES.mapNotNull { runCatching { Class.forName(it) }.getOrNull() }.flatMap { it.declaredMethods.toList() }.forEach { method ->
            val type = resultType(method) ?: return@forEach
            val route = method.getAnnotation(Route::class.java)
            if (route != null) byRoute.putIfAbsent("${route.m}/${route.a}", type)
            else path(method)?.takeIf { it.isNotEmpty() }?.let { byPath.putIfAbsent(it, type) }
        }
        server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                answer(request)
            } catch (e: Exception) {
                println("SERVER 500 ${request.method} ${request.path}: $e")
                MockResponse().setResponseCode(500).setBody(e.toString())
            }
        }
        server.start()
        base = server.url("/")
        return base.toString()
    }

    fun stop() = server.shutdown()

    private fun url(path: String) = base.resolve(path)!!.toString()

    private fun path(method: Method): String? = method.annotations.firstOrNull { it.annotationClass.java.name in HTTP }?.let {
        val value = it.annotationClass.java.getMethod("value").invoke(it) as String
        (if (value.contains("://")) value.substringAfter("://").substringAfter('/', "") else value).substringBefore('?').trim('/')
    }

    private fun resultType(method: Method): Type? {
        val last = method.genericParameterTypes.lastOrNull()
        if (last is ParameterizedType && last.rawType == Continuation::class.java) {
            return (last.actualTypeArguments[0] as? WildcardType)?.lowerBounds?.firstOrNull() ?: last.actualTypeArguments[0]
        }
        val type = method.genericReturnType
        return if (type is ParameterizedType && (type.rawType as Class<*>).name in WRAPPERS) type.actualTypeArguments[0] else type
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.trim('/')
        if ((request.method == "GET" || request.method == "HEAD") && path.startsWith("files/")) {
            val bytes = files[path.removePrefix("files/")] ?: return MockResponse().setResponseCode(404)
            // a downloader's HEAD gets the length only
            return if (request.method == "HEAD") MockResponse().setHeader("Content-Length", bytes.size) else MockResponse().setBody(Buffer().write(bytes))
        }
        val contentType = request.getHeader("Content-Type").orEmpty()
        if (contentType.startsWith("multipart/") && url.queryParameter("m") == null) return upload(request, contentType)
        val params = params(request)
        val m = url.queryParameter("m") ?: params.optString("m").takeIf { it.isNotEmpty() }
        val a = url.queryParameter("a") ?: params.optString("a").takeIf { it.isNotEmpty() }
        val key = if (m != null && a != null) "$m/$a" else byPath.keys.filter { path == it || path.endsWith("/$it") }.maxByOrNull { it.length }
        val type = key?.let { byRoute[it] ?: byPath[it] }
                ?: return MockResponse().setResponseCode(404).also { println("SERVER 404 ${request.method} ${request.path}") }
        if (type == ResponseBody::class.java) return MockResponse().setHeader("Content-Type", "audio/wav")
                .setBody(Buffer().write(silence(params.optString("text", params.optString("tex")).length * 0.2)))
        val answer = PlainAnswer.envelope(type)
        refusal(key)?.let { return json(JSONObject().put("code", 403).put("status", "ERROR").put("msg", it).put("message", it)) }
        charge(key, params)?.let { return json(JSONObject().put("code", -10008).put("status", "ERROR").put("msg", it).put("message", it)) }
        if (answer is JSONObject) act(key, params, answer, request)
        return json(answer)
    }

    private fun json(body: Any?) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
            .setHeader("X-Reqid", ids.incrementAndGet()).setBody(body.toString())

    /** No free chance, coin payment or exchange code goes through. */
    private fun refusal(key: String): String? = when (key) {
        "app/saveAiCostRecord", "pay/funSave" -> "免费次数已用完"
        "pay/charge" -> "余额不足"
        "code/exchange" -> "兑换码无效"
        else -> null
    }

    /** A new task's price taken from the user's points; the refusal's message when they fall short. */
    @Synchronized private fun charge(key: String, params: JSONObject): String? {
        if (!params.has("sourceDuration") || params.has("id") || key.substringAfterLast('/') !in SUBMITS) return null
        val price = Catalog.price(params.optLong("sourceDuration"))
        if (price > points) return "积分不足，本次需要${price}积分，当前剩余${points}积分"
        points -= price
        return null
    }

    /** The request's query, form or JSON fields as one object. */
    private fun params(request: RecordedRequest): JSONObject {
        val json = JSONObject()
        val url = request.requestUrl!!
        url.queryParameterNames.forEach { json.put(it, url.queryParameter(it)) }
        val text = request.body.clone().readUtf8()
        when {
            text.startsWith("{") -> runCatching { JSONObject(text) }.getOrNull()?.let { body -> body.keys().forEach { json.put(it, body.get(it)) } }
            request.getHeader("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded") ->
                text.split('&').filter { it.contains('=') }.forEach {
                    json.put(java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8"), java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8"))
                }
        }
        return json
    }

    /** What the route does with the request: tasks, tokens, the user, orders. */
    private fun act(key: String, params: JSONObject, answer: JSONObject, request: RecordedRequest) {
        val data = answer.opt("data") as? JSONObject ?: answer.opt("info") as? JSONObject ?: answer.opt("result") as? JSONObject ?: answer
        val stage = key.substringAfterLast('/')
        when {
            stage in SUBMITS || key == "aitask/txtSubmit" || key == "task/submit" -> {
                val id = params.optString("id").ifEmpty { params.optString("taskId") }.ifEmpty { ids.incrementAndGet().toString() }
                val task = tasks.getOrPut(id) { JSONObject().put("id", id).put("taskId", id).put("createTime", System.currentTimeMillis().toString()) }
                Tasks.submit(key, params, task) { name, bytes -> files[name] = bytes; url("/files/$name") }
                if (answer.opt("data") is String) answer.put("data", id) else own(data, bare(task, data === answer))
            }
            stage in DETAILS || key == "aitask/txtResult" || key == "voice/getresult" || key == "aliyun/ttsResult" -> {
                val id = params.optString("id").ifEmpty { params.optString("taskId") }
                tasks[id]?.let { own(data, bare(it, data === answer)) }
            }
            stage in Tasks.ROLES -> tasks[params.optString("id")]?.let { Tasks.roles(stage, params, it, data) }
            key == "security/uploadToken" || key == "voice/volcToken" -> {
                if (answer.opt("data") is String) answer.put("data", UPLOAD_TOKEN)
                listOf(answer, data).forEach { if (it.has("token")) it.put("token", UPLOAD_TOKEN); if (it.has("prefix")) it.put("prefix", url("/files")) }
            }
            key in USERS -> (data.optJSONObject("user") ?: data).let { user ->
                PlainAnswer.fill(user, JSONObject().put("id", 10001).put("userId", 10001).put("name", "剧友").put("nickname", "剧友").put("accessToken", "stand-in"))
                // a new account's gift points (temp); none bought (perpetual)
                data.optJSONObject("points")?.put("temp", points)?.put("perpetual", 0)
            }
            key in ORDERS -> PlainAnswer.fill(data, JSONObject().put("orderId", ids.incrementAndGet().toString()).put("order_id", ids.get().toString()))
            // a share link resolves to a 3 s video with sound that this server serves
            key == "v1/tools/retrievevideo" -> PlainAnswer.fill(data, JSONObject().put("url", sample("link.mp4", "sine", "-t", "3", "-shortest")))
            // a tutorial plays its first video
            key == "v1/document/mediaTutorial" -> data.put("contents", JSONArray().put(sample())).put("title", "教程")
        }
        Catalog.act(key, params, answer, data)
    }

    /** [task]'s fields written into [data]; its params as they were submitted (none when none was). */
    private fun own(data: JSONObject, task: JSONObject) {
        PlainAnswer.fill(data, task)
        if (data.opt("params") is JSONObject) task.optJSONObject("params").let { if (it == null) data.remove("params") else data.put("params", it) }
    }

    /** The task's fields, without the envelope's own when the result has no data object. */
    private fun bare(task: JSONObject, envelope: Boolean) =
            if (envelope) JSONObject(task.toString()).apply { remove("code"); remove("status"); remove("msg") } else task

    private val SUBMITS = setOf("submitTask", "submit", "dubbing", "redoDubbing", "genNarration", "optimize", "redoOptimize",
            "modifyParams", "SubmitDubbingPreview", "rewrite", "tts")
    private val DETAILS = setOf("taskDetail", "dubbingPreviewDetail", "optimizeHistory", "list", "getresult", "ttsResult", "query")
    private val USERS = setOf("v1/user/info", "user/info", "user/newVipInfo", "v1/account/vipInfo")
    private val ORDERS = setOf("v1/pay/createOrder", "v1/pay/createOrderAgreement", "pay/createOrder", "pay/rechargeOrder")

    /** A video made by ffmpeg (1 s, or [sound] over the [options]' time), served at /files/NAME. */
    private fun sample(name: String = "sample.mp4", sound: String? = null, vararg options: String = arrayOf("-t", "1")) =
            ffmpeg(name, "-f", "lavfi", "-i", "testsrc=size=320x240:rate=10", *(sound?.let { arrayOf("-f", "lavfi", "-i", it) } ?: emptyArray()),
                    *options, "-pix_fmt", "yuv420p")

    /** A file made once by [make] (nothing kept when it gives none) and served at /files/NAME. */
    internal fun media(name: String, make: () -> ByteArray?): String {
        if (!files.containsKey(name)) make()?.let { files[name] = it }
        return url("/files/$name")
    }

    /** A file made once by ffmpeg from [args] (its output file appended) and served at /files/NAME. */
    internal fun ffmpeg(name: String, vararg args: String) = media(name) {
        val file = java.io.File.createTempFile("stand-in", "." + name.substringAfterLast('.'))
        ProcessBuilder(listOf("ffmpeg", "-nostdin", "-v", "error", "-y") + args + file.path)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor()
        file.readBytes().also { file.delete() }.takeIf { it.isNotEmpty() }
    }

    /** A storage upload: the file part kept under its key (or a new one) and served back at /files/KEY. */
    private fun upload(request: RecordedRequest, contentType: String): MockResponse {
        val boundary = contentType.substringAfter("boundary=").trim('"')
        var key: String? = null
        var bytes: ByteArray? = null
        MultipartReader(request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = part.headers["Content-Disposition"].orEmpty().substringAfter("name=\"").substringBefore('"')
                when (name) {
                    "key" -> key = part.body.readUtf8()
                    "file" -> bytes = part.body.readByteArray()
                }
            }
        }
        val stored = key ?: ids.incrementAndGet().toString()
        files[stored] = bytes ?: return MockResponse().setResponseCode(400)
        return json(JSONObject().put("key", stored).put("hash", stored).put("url", url("/files/$stored")))
    }

    /** 16-bit mono PCM silence at 16 kHz in a WAV file. */
    internal fun silence(seconds: Double): ByteArray {
        val size = (seconds.coerceAtLeast(0.2) * 16000).toInt() * 2
        val header = Buffer().writeUtf8("RIFF").writeIntLe(36 + size).writeUtf8("WAVEfmt ").writeIntLe(16).writeShortLe(1).writeShortLe(1)
                .writeIntLe(16000).writeIntLe(32000).writeShortLe(2).writeShortLe(16).writeUtf8("data").writeIntLe(size)
        return header.readByteArray() + ByteArray(size)
    }
}
