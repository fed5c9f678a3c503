package com.brareto.architecture.network

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [call] in a coroutine that no lifecycle owns (it is not cancelled with a page; the
 * returned Job can be). A failure goes to the config's RequestHandler, then to [onError];
 * [onFinally] runs last either way.
 */
@OptIn(DelicateCoroutinesApi::class)
fun doLeakRequest(
    context: CoroutineContext,
    config: NetConfig,
    showToast: Boolean,
    onError: (Throwable) -> Unit,
    onFinally: () -> Unit,
    call: suspend () -> Unit
): Job = GlobalScope.launch(context) {
    try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        config.requestHandler?.onErrorCall(e, showToast)
        onError(e)
    } finally {
        onFinally()
    }
}

/**
 * Runs [call] in the caller's coroutine and returns its value as a Result. A null value fails
 * with EmptyException; every failure also goes to the config's RequestHandler.
 */
suspend fun <T> suspendRequestNetApi(
    config: NetConfig,
    showToast: Boolean,
    call: suspend () -> T?
): Result<T> = try {
    Result.success(call() ?: throw EmptyException())
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    config.requestHandler?.onErrorCall(e, showToast)
    Result.failure(e)
}
