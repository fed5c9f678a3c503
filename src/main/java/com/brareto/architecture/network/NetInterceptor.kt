package com.brareto.architecture.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Lets the handler rewrite the request before it is sent and check or replace the response.
 */
class NetInterceptor(private val handler: RequestHandler) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = handler.onBeforeRequest(chain.request(), chain)
        return handler.onAfterRequest(chain.proceed(request), chain)
    }
}
