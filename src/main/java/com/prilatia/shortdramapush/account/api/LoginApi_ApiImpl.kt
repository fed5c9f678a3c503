/*
 * Gives callers one shared LoginApi instance, created lazily by NetManager from the NullNetConfig
 * settings. There are two entry points. loginApi starts the request through doLeakRequest and
 * returns its Job, with callbacks for errors and completion. suspendLoginApi suspends and wraps
 * the outcome in a Result through suspendRequestNetApi.
 */
package com.prilatia.shortdramapush.account.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

// LoginApi 缓存的 API 实例
private val mLoginApi: LoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    // With SYNCHRONIZED lazy mode, first calls arriving from several threads at once still create
    // only one instance.
    NetManager.get(LoginApi::class.java, NullNetConfig::class.java)
}

// 使用协程进行网络请求（异步方式）
fun loginApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true, // 是否显示 Toast 提示
    onError: (Throwable) -> Unit = {}, // 错误回调
    onFinally: () -> Unit = {}, // 完成回调
    call: suspend (LoginApi) -> Unit // 异步 API 调用
): Job {

    return doLeakRequest(
        context,
        NetManager.getNetConfigByCached(NullNetConfig::class.java),
        showToast,
        onError,
        onFinally,
        { call(mLoginApi) }
    )
}

// 使用挂起函数进行网络请求并返回结果（同步方式）
suspend fun <T> suspendLoginApi(
    showToast: Boolean = true, // 是否显示 Toast 提示
    call: suspend (LoginApi) -> T // 异步 API 调用，返回结果
): Result<T> {
    return suspendRequestNetApi(
        NetManager.getNetConfigByCached(NullNetConfig::class.java),
        showToast,
        { call(mLoginApi) }
    )
}
