/*
 * Runs AccountApi calls through one shared instance that NetManager creates on first use.
 * accountApi launches the block as a Job with error and finally hooks, while suspendAccountApi
 * waits and hands back the block's value as a Result. Both read the cached net config under the
 * Any key.
 */
package com.prilatia.shortdramapush.account.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * SYNCHRONIZED means concurrent first calls build only one instance.
 */
private val mAccountApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(AccountApi::class.java, Any::class.java)
}

/**
 * 协程请求
 */
fun accountApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend AccountApi.() -> Unit
): Job = doLeakRequest(
    context,
    NetManager.getNetConfigByCached(Any::class.java),
    showToast,
    onError,
    onFinally
) {
    // The block runs with the shared instance as its receiver, so its calls go straight to the
    // endpoints.
    call.invoke(mAccountApi)
}

/**
 * 直接返回结果
 */
suspend fun <T> suspendAccountApi(
    showToast: Boolean = true,
    call: suspend AccountApi.() -> T
): Result<T> = suspendRequestNetApi(
    NetManager.getNetConfigByCached(Any::class.java),
    showToast
) {
    call.invoke(mAccountApi)
}
