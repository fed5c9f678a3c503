/*
 * Gives callers two ways to run PayApi calls through the shared network layer. payApi launches a
 * Job with error and finally hooks; suspendPayApi returns the outcome as a Result. Both run the
 * caller's block with the same PayApi instance as its receiver.
 */
package com.prilatia.shortdramapush.pay.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Created on first use under a lock, so only one thread builds the Retrofit proxy and every later
 * call reuses it.
 */
private val mPayApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(PayApi::class.java, Any::class.java)
}

/**
 * 协程请求
 */
fun payApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend PayApi.() -> Unit
): Job = doLeakRequest(
    context,
    NetManager.getNetConfigByCached(Any::class.java),
    showToast,
    onError,
    onFinally
) {
    call.invoke(mPayApi)
}

/**
 * 直接返回结果
 */
suspend fun <T> suspendPayApi(
    showToast: Boolean = true,
    call: suspend PayApi.() -> T
): Result<T> = suspendRequestNetApi(
    NetManager.getNetConfigByCached(Any::class.java),
    showToast
) {
    call.invoke(mPayApi)
}
