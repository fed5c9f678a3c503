package com.brareto.architecture.network

import okhttp3.CookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * What NetManager builds one Retrofit and its OkHttp client from.
 */
class NetConfig private constructor(builder: Builder) {

    /**
     * When the system property [HOST_PROPERTY] is set (e.g. "http://127.0.0.1:8080"), its scheme,
     * host and port replace those of the given base URL and the path is kept; runs and tests point
     * the app at this machine with it.
     */
    val baseUrl: String? = builder.baseUrl
        get() {
            val host = System.getProperty(HOST_PROPERTY)
            if (field.isNullOrEmpty() || host.isNullOrEmpty()) return field
            val to = host.toHttpUrl()
            return field!!.toHttpUrl().newBuilder().scheme(to.scheme).host(to.host).port(to.port)
                .build().toString()
        }
    val connectTimeoutSecs: Int = 15
    val readTimeoutSecs: Int = 15
    val writeTimeoutSecs: Int = 15
    val cookieJar: CookieJar? = null
    val logEnable: Boolean = false
    val logTag: String = "NetManager"
    val clientBuilderInterceptor: ((OkHttpClient.Builder) -> OkHttpClient.Builder)? = null
    val requestHandler: RequestHandler? = builder.requestHandler
    val interceptors: List<Interceptor> = emptyList()
    val retrofitCallAdapterFactory: List<CallAdapter.Factory> = emptyList()
    val retrofitConverterFactory: List<Converter.Factory> = builder.converterFactories.toList()

    class Builder {
        internal var baseUrl: String? = null
        internal var requestHandler: RequestHandler? = null
        internal val converterFactories = mutableListOf<Converter.Factory>()

        fun setBaseUrl(baseUrl: String): Builder = apply { this.baseUrl = baseUrl }

        fun addRetrofitConverterFactory(factory: Converter.Factory): Builder =
            apply { converterFactories.add(factory) }

        fun setRequestHandler(handler: RequestHandler): Builder = apply { requestHandler = handler }

        fun build(): NetConfig = NetConfig(this)
    }

    companion object {
        const val HOST_PROPERTY = "brareto.net.host"
    }
}
