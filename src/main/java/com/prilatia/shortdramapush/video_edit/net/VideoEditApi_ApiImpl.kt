/*
 * Exposes VideoEditApi through two helpers that share one lazily built proxy. videoEditApi
 * launches the calls as a Job with error and finally callbacks, while suspendVideoEditApi runs
 * them in the caller's coroutine and returns a Result.
 */
package com.prilatia.shortdramapush.video_edit.net

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The proxy is built once, on first use, and SYNCHRONIZED makes concurrent first callers share
 * that single instance.
 */
private val mVideoEditApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(VideoEditApi::class.java, Any::class.java)
}


/**
 * 协程请求
 */
fun videoEditApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: (Throwable) -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend VideoEditApi.() -> Unit
): kotlinx.coroutines.Job = doLeakRequest(
    context,
    NetManager.getNetConfigByCached(Any::class.java),
    showToast,
    onError,
    onFinally
) {
    call.invoke(mVideoEditApi)
}

/**
 * 直接返回结果
 */
suspend fun <T> suspendVideoEditApi(
    showToast: Boolean = true,
    call: suspend VideoEditApi.() -> T
): Result<T> = suspendRequestNetApi(
    NetManager.getNetConfigByCached(Any::class.java),
    showToast
) {
    // The value of the block becomes T inside the returned Result.
    call.invoke(mVideoEditApi)
}
