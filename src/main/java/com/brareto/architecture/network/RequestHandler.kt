package com.brareto.architecture.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * App-wide hooks of a NetConfig: NetInterceptor runs the first two around every call, and the
 * request helpers hand every failure to onErrorCall.
 */
interface RequestHandler {
    fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request

    fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response

    /**
     * Returns true when the error was handled.
     */
    fun onErrorCall(e: Throwable, showToast: Boolean): Boolean
}
