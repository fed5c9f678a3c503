/*
 * Turns a MethodChannel.Result into a suspended continuation. success resumes with the value's
 * string form, so a null value becomes "null". error and notImplemented both resume with "0", and
 * notImplemented also shows a toast. Only one callback may fire per instance, because resuming a
 * continuation a second time throws IllegalStateException.
 */
package com.elroro.bridge

import com.brareto.provider.center.toast.toast
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class FlutterCallResult(private val coroutine: CancellableContinuation<String>) : MethodChannel.Result {

    override fun success(result: Any?) {
        coroutine.resume(result.toString())
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        coroutine.resume("0")
    }

    override fun notImplemented() {
        "notImplemented".toast()
        coroutine.resume("0")
    }
}
