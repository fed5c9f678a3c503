/*
 * Exposes a lazily built Retrofit client for the event-upload endpoint and two ways to call it:
 * one launches the request and returns a Job, the other suspends and returns a Result. Both run
 * the caller's lambda with that client as receiver and use the cached config for ReportNetConfig.
 */
package com.brareto.stats.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Built on first use under a lock, so concurrent first calls create one client.
 */
private val mReportApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(
        ReportApi::class.java,
        ReportNetConfig::class.java
    )
}


/**
 * 上报
 */
public fun reportApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: (Throwable) -> Unit = {},
    onFinally: () ->
    Unit = {},
    call: suspend ReportApi.() -> Unit
): Job {
    // The call lambda runs against the shared client, and showToast, onError and onFinally are
    // passed through to doLeakRequest unchanged.
    return doLeakRequest(
        context, NetManager.getNetConfigByCached(ReportNetConfig::class.java),
        showToast, onError, onFinally
    ) { call(mReportApi) }
}


/**
 * 上報
 */
public suspend fun <T> suspendReportApi(
    showToast: Boolean = true,
    call: suspend ReportApi.() -> T?
): Result<T> {
    return suspendRequestNetApi(
        NetManager.getNetConfigByCached(ReportNetConfig::class.java),
        showToast
    ) {
        // The lambda may return null; that value goes to suspendRequestNetApi as is.
        call(mReportApi)
    }
}
