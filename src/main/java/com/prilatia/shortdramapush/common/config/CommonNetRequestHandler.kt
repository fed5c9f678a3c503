/*
 * Turns each outgoing request into the server's JSON form with common identity headers, then
 * checks, decrypts and normalizes each response before callers see it. onBeforeRequest rebuilds
 * POST form bodies as JSON and adds headers. onAfterRequest buffers the body, decrypts the data
 * field with keys carried in a response header, and rejects non-200 business codes. onErrorCall
 * turns the resulting exceptions into toasts or page jumps. Failures on a fixed set of order and
 * task endpoints are also reported through StatsProvider, and getProvider creates providers on
 * demand under the ProviderManager lock.
 */
package com.prilatia.shortdramapush.common.config

import android.util.Base64
import android.webkit.WebSettings
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application
import com.brareto.architecture.network.ApiException
import com.brareto.architecture.network.EmptyException
import com.brareto.architecture.network.RequestHandler
import com.brareto.architecture.network.toJsonBody
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.logger.logE
import com.brareto.provider.center.logger.logI
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.EncodeUtils
import com.brareto.utils_standard.util.EncryptUtils
import com.brareto.utils_standard.util.StringUtils
import com.prilatia.shortdramapush.common.CommonKVOwner
import com.prilatia.shortdramapush.common.R
import com.prilatia.shortdramapush.common.UserKVOwner
import com.prilatia.shortdramapush.common.bean.BaseBean
import com.prilatia.shortdramapush.common.bean.HttpException
import com.prilatia.shortdramapush.providers.AppProvider
import com.prilatia.shortdramapush.providers.account.AccountProvider
import com.prilatia.shortdramapush.providers.flutter.FlutterProvider
import com.prilatia.shortdramapush.providers.stats.StatsProvider
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CommonNetRequestHandler: RequestHandler {
    private val accountProvider: AccountProvider by ModuleProviderLazy(AccountProvider::class.java)
    private val appProvider: AppProvider by ModuleProviderLazy(AppProvider::class.java)
    /**
     * Computed once on first use and reused for every request; any failure yields an empty string,
     * which leaves the request's existing User-Agent in place.
     */
    private val webViewUserAgent: String by lazy {
        try {
            val ua = WebSettings.getDefaultUserAgent(application)
                .orEmpty().ifEmpty { System.getProperty("http.agent") }
            // 非可见ASCII字符转义，避免请求头中出现非法字符
            buildString {
                ua.forEach { c ->
                    if (c.code in 32..126) {
                        append(c)
                    } else {
                        append(String.format("\\u%04x", c.code))
                    }
                }
            }
        } catch (_: Throwable) {
            ""
        }
    }
    override fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request {
        val requestBuilder = request.newBuilder()
        // Only POST FormBody requests are rewritten; other methods and body types keep their body
        // and only gain headers.
        if (request.method == "POST" && request.body is FormBody) {
            val formBody = request.body as FormBody
            val jsonObject = JsonObject()
            for (i in 0 until formBody.size) {
                // Every value becomes a JSON string, so a=1&b=x turns into {"a":"1","b":"x"}; a
                // repeated name keeps only its last value, because addProperty replaces it.
                jsonObject.addProperty(formBody.name(i), formBody.value(i))
            }
            val jsonParams = jsonObject.toString()
            val newRequestBody = jsonParams.toRequestBody("application/json;charset=utf-8".toMediaTypeOrNull())
            requestBuilder.post(newRequestBody)
        }
        //传公共头参数
        addCommonHeader(requestBuilder)
        return requestBuilder.build()
    }

    private fun addCommonHeader(builder: Request.Builder) {
        val tokenId = CommonKVOwner.OAID
        val appVersion = appProvider.appVersionName
        val userInfo = UserKVOwner.userInfo
        val token = userInfo?.user?.accessToken.orEmpty()
        // With no stored user or token, accessToken is sent as an empty string rather than left
        // out.
        builder.addHeader("accessToken", token)
            .addHeader("channel", appProvider.appChannel) // 使用AppProvider获取渠道
            .addHeader("sysCode", "Android")
            .addHeader("appVersion", appVersion)
            .addHeader("tokenId", EncodeUtils.base64Encode(tokenId).toString())
            .addHeader("aid", appProvider.androidId) // 使用AppProvider获取Android ID
        if (webViewUserAgent.isNotEmpty()) {
            // The old header is removed first so the request carries a single User-Agent value.
            builder.removeHeader("User-Agent").addHeader("User-Agent", webViewUserAgent)
        }
    }

    override fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response {
        // Non-2xx HTTP status codes never reach body parsing; the reporter may still read the body
        // before the ApiException is thrown.
        if (!response.isSuccessful) {
            reportApiError(response)
            throw ApiException(response.message, response.code)
        }
        val source = response.body?.source()
        // Asks for the whole body to be buffered; reading from a clone leaves the original buffer
        // unread, so reportApiError can read it again later.
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer
        var bodyString = buffer?.clone()?.readString(Charset.forName("UTF-8")).orEmpty()
        if (bodyString.isEmpty()) {
            throw EmptyException()
        }

        // Any failure in this block is rethrown as the same decryption-failure ApiException,
        // including a body that is not a JSON object.
        try {
            val jsonObject = JSONObject(bodyString)
            val dataString = jsonObject.optString("data")
            if (dataString.isNotEmpty()) {
                val headData = response.headers["security_key"]
                // Decryption runs only when data is non-empty and the security_key header is
                // present; otherwise the body passes on unchanged.
                if (!headData.isNullOrEmpty()) {
                    val decryptedData = decryptBody(dataString,headData)
                    if (decryptedData.isNullOrEmpty() || decryptedData == "null") {
                        throw ApiException("数据解密失败")
                    }
                    logI(decryptedData,"Net 解密数据")
                    // The decrypted text is parsed back into JSON, so
                    // {"code":"200","data":"<cipher>"} becomes {"code":"200","data":{"id":1}}
                    // rather than holding an escaped string.
                    jsonObject.put("data", if (decryptedData.startsWith("[")) JSONArray(decryptedData) else JSONObject(decryptedData))
                    bodyString = jsonObject.toString()
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            throw ApiException("数据解密失败")
        }

        try {
            // The code field is compared as a string, so only the exact text "200" counts as
            // success.
            val baseBean: BaseBean<*> = Gson().fromJson(bodyString, object : TypeToken<BaseBean<*>>() {}.type)
            if ("200" != baseBean.code) {
                reportApiError(response)
                throw HttpException(baseBean)
            }
            // The body was consumed above, so the response is rebuilt with the possibly decrypted
            // text for later converters.
            return response.newBuilder().body(bodyString.toResponseBody("application/json; charset=utf-8".toMediaTypeOrNull())).build()
        } catch (throwable: Exception) {
            // IOExceptions pass through unchanged; any other exception here is reported and
            // wrapped in an ApiException carrying its message or a generic server-error text.
            if (throwable is IOException) throw throwable
            reportApiError(response)
            throw ApiException(
                throwable.message ?: StringUtils.getString(R.string.common_net_server_error)
            )
        }
    }

    private fun reportApiError(response: Response){
        val url = response.request.url.toString()
        // Returns early unless the URL contains one of the listed order or task paths, so only
        // those endpoints are reported.
        if (!url.contains("order/create") && !url.contains("order/items") && !url.contains("v1/tools/retrievevideo")
            && !url.contains("v1/task/narration/submitTask")
            && !url.contains("v1/task/narration/taskDetail")
            && !url.contains("v1/task/narration/optimize")
            && !url.contains("v1/task/narration/redoOptimize")
            && !url.contains("v1/task/narration/dubbing")
            && !url.contains("v1/task/SubmitDubbingPreview")
            && !url.contains("v1/task/dubbingPreviewDetail")
            && !url.contains("v1/task/narration/modifyParams")
            && !url.contains("v1/task/original/submitTask")
            && !url.contains("v1/task/original/taskDetail")
            && !url.contains("v1/task/original/genNarration")
            && !url.contains("v1/task/original/dubbing")
            && !url.contains("v1/task/original/modifyParams")
            && !url.contains("v1/task/original/speakers")
            && !url.contains("v1/task/original/createSpeaker")
            && !url.contains("v1/task/original/updateSpeaker")
            && !url.contains("v1/task/love/submitTask")
            && !url.contains("v1/task/love/taskDetail")
            && !url.contains("v1/task/love/modifyParams")
            && !url.contains("v1/task/energy/submitTask")
            && !url.contains("v1/task/energy/taskDetail")) return
        val source = response.body?.source()
        source?.request(Long.MAX_VALUE)
        val buffer = source?.buffer
        // Reads a clone of the buffered body, leaving the response body itself unconsumed.
        val bodyString = buffer?.clone()?.readString(Charset.forName("UTF-8")).orEmpty()
        val statsProvider = getProvider<StatsProvider>()
        statsProvider.reportAiCenter(
            mapOf(
                "url" to response.request.url.toString(),
                "requestParams" to response.request.body,
                "response" to bodyString,
                "stateCode" to response.code,
                "timeCostMs" to response.receivedResponseAtMillis - response.sentRequestAtMillis,
            ).toJsonBody()
        )
    }

    // 先RSA解密出 iv:key，再AES解密数据
    private fun decryptBody(encryptedData: String,headData:String?): String? {
        // Every null return leads onAfterRequest to throw its decryption-failure ApiException.
        if (headData.isNullOrEmpty()) return null
        val appProvider = getProvider<AppProvider>()

        // RSA解密
        val key = String(EncryptUtils.decryptBase64RSA(
            headData.toByteArray(),
            Base64.decode( appProvider.mCRandomId, Base64.NO_WRAP), // 使用AppProvider获取密钥
            2048,
            "RSA/None/PKCS1Padding"
        ))

        if (key.isEmpty()) return null

        // The plain text is expected as "iv:key": "abc:xyz" gives IV "abc" and key "xyz", and
        // parts after the second are ignored.
        val keyArr = key.split(":")
        val mAESKey = keyArr.getOrNull(1)
        val mAESIv = keyArr.getOrNull(0)
        if (mAESKey.isNullOrEmpty()) return null
        if (mAESIv.isNullOrEmpty()) return null
        // The raw bytes of both strings are used directly, so under AES/CBC the IV must be 16
        // bytes and the key 16, 24 or 32.
        return String(
            EncryptUtils.decryptBase64AES(
                encryptedData.toByteArray(),
                mAESKey.toByteArray(),
                "AES/CBC/PKCS7Padding",
                mAESIv.toByteArray()
            )
        )
    }

    override fun onErrorCall(e: Throwable, showToast: Boolean): Boolean{
        // Toasts appear only when showToast is set; the code handling below runs in every case.
        if (showToast) {
            when (e) {
                is EmptyException -> {//数据为空
                    logE("HTTP Response <---", "数据为空")
                    toast(StringUtils.getString(R.string.common_net_data_error))
                }

                //服务端业务错误
                is HttpException -> {
                }

                else -> {

                    //请求失败（连接不上网络或服务异常等）
                    if (e is ApiException) {
                        toast(StringUtils.getString(R.string.common_net_server_error))
                    } else if (e is SocketTimeoutException) {
                        toast(StringUtils.getString(R.string.common_net_time_out))
                    } else if (e is UnknownHostException || e is ConnectException) {
                        toast(StringUtils.getString(R.string.common_net_disconnect))
                    } else if (e is JSONException || e is JsonParseException) {
                        toast(StringUtils.getString(R.string.common_net_data_error))
                    } else {
                        toast(StringUtils.getString(R.string.common_net_server_error))
                        logE("HTTP Response <---", "请求失败 " + e.message)
                    }
                }
            }
        }
        // Returns true when the error led to a page jump, false otherwise.
        return when (e) {
            is HttpException -> {
                when (e.baseBean.code) {
                    "-10004", "-10007" -> {
                        getProvider<AccountProvider>().toVipPage()
                        return true
                    }
                    "-10008" -> {
                        // Code -10008 opens the integral page.
                        getProvider<AccountProvider>().toIntegralPage()
                        return true
                    }
                    "401", "403", "-1003", "-4001" -> {//用户登录信息过期
                        // Clears the stored user before opening the login page, so the next
                        // request sends an empty accessToken; this toast appears even when
                        // showToast is false.
                        UserKVOwner.userInfo = null
                        toast("登录信息已过期，请重新登录")
                        getProvider<FlutterProvider>().toPage("ypapp://dramapush/login", mapOf())
                        return true
                    }
                    else -> {
                        // Any other business code shows the server's message if one is present.
                        e.baseBean.msg?.let { toast(it) }
                        false
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    // 从ProviderManager获取Provider实例，未创建时实例化并初始化
    private inline fun <reified T : ModuleProvider> getProvider(): T {
        // The lookup and creation happen under one lock, so concurrent callers get a single
        // instance.
        val provider = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    provider = try {
                        (clazz.newInstance() as T).also {
                            // The instance is registered before init runs; if init throws, the
                            // catch below removes it again.
                            ProviderManager.providers[T::class.java] = it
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
                        ProviderManager.providers.remove(T::class.java)
                        null
                    }
                }
            }
            provider
        }
        // A NullPointerException is thrown when no implementation class is mapped or it cannot be
        // created.
        return provider
            ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
    }
}
