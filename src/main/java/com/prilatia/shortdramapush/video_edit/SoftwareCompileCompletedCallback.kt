/*
 * Passes a finished compile to a suspended coroutine only when it fails: a nonzero errorType
 * resumes it with null and shows a short toast with the error type, encoder kind and message.
 */
package com.prilatia.shortdramapush.video_edit

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SoftwareCompileCompletedCallback(private val continuation: CancellableContinuation<String?>) : NvsStreamingContext.CompileCallback3 {
    override fun onCompileCompleted(timeline: NvsTimeline?, isHardwareEncoder: Boolean, errorType: Int, errorMsg: String?, extra: Int) {
        // An errorType of zero counts as success, and this callback then does nothing.
        if (errorType != 0){
            if (continuation.isActive){
                continuation.resume(null)
            }
            ToastUtils.showShort("软编监听\nErrorType:${errorType}\n" +
                    "isHardwareEncoder:${isHardwareEncoder}\n" +
                    "ErrorMsg:${errorMsg}")
        }
    }

}
