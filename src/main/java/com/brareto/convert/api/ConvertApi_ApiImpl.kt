/*
 * Runs calls on a shared ConvertApi client inside doLeakRequest and returns the Job, so callers
 * can cancel the call.
 */
package com.brareto.convert.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Built once, on first use; the synchronized lazy stops concurrent first calls from creating two
 * clients.
 */
private val mConvertApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(
        ConvertApi::class.java,
        ConvertNetConfig::class.java
    )
}

/**
 * 转化上报
 */
public fun convertApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: (Throwable) -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend ConvertApi.() -> Unit
): Job {
    // call runs with the shared client as its receiver.
    return doLeakRequest(
        context, NetManager.getNetConfigByCached(ConvertNetConfig::class.java),
        showToast, onError, onFinally
    ) { call(mConvertApi) }
}
