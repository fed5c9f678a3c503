/*
 * getConfig builds a new NetConfig on every call. It pairs a request handler, which adds the token
 * and shows errors as toasts, with a converter factory, which parses responses with Gson and turns
 * a non-OK BraretoResponse status into a BusinessException.
 */
package com.brareto.audio_compose.net.mc

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.network.BusinessException
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetConfigOwner
import com.brareto.architecture.network.RequestHandler
import com.brareto.audio_compose.text2audio.model.BraretoResponse
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.BusinessStatus
import com.brareto.utils_standard.util.ToastUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * The main API: the login token goes as the query parameter "token", and a BraretoResponse whose
 * status is not OK fails with a BusinessException whose body is the raw JSON.
 */
class MultiTTSNetConfig : NetConfigOwner {
    override fun getConfig(): NetConfig {
        return NetConfig.Builder()
            .setBaseUrl("https://api.example/")
            .addRetrofitConverterFactory(BraretoConverterFactory(Gson()))
            .setRequestHandler(object : RequestHandler {
                override fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request {
                    // The token is read on every request, so a new login applies to the next call.
                    val token = DataCenter.getInstance().create(UserDataInterface::class.java).token
                    return request.newBuilder()
                        .url(request.url.newBuilder().addQueryParameter("token", token).build())
                        .build()
                }

                // The response passes through unchanged; the status check happens in the
                // converter.
                override fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response {
                    return response
                }

                // For a BusinessException the message is the raw JSON body, so that text is what
                // the toast shows.
                override fun onErrorCall(e: Throwable, showToast: Boolean): Boolean {
                    if (showToast) {
                        ToastUtils.showShort(e.message)
                    }
                    // The error counts as handled only when a toast was shown.
                    return showToast
                }
            })
            .build()
    }

    /**
     * This converter never returns null, so Retrofit uses it for every response type.
     */
    private class BraretoConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> {
            val adapter = gson.getAdapter(TypeToken.get(type))
            return Converter<ResponseBody, Any?> { body ->
                val json = body.use { it.string() }
                val result = adapter.fromJson(json)
                // Only types that are BraretoResponse are checked; other types, or a JSON null,
                // are returned as parsed.
                if (result is BraretoResponse && result.status != BusinessStatus.OK) {
                    throw BusinessException(json)
                }
                result
            }
        }
    }
}
