/*
 * Turns a Flutter method-channel reply into a resumed coroutine carrying a string: the reply's
 * toString on success, or "0" on error or notImplemented.
 */
package com.elroro.bridge

import com.brareto.provider.center.toast.toast
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation

internal class CallFlutterResult(private val coroutine: CancellableContinuation<String>) : MethodChannel.Result {
    override fun success(result: Any?) {
        // A null reply becomes the text "null", not "0".
        coroutine.resumeWith(Result.success(result.toString()))
    }
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        coroutine.resumeWith(Result.success("0"))
    }
    override fun notImplemented() {
        "notImplemented".toast()
        coroutine.resumeWith(Result.success("0"))
    }

}
