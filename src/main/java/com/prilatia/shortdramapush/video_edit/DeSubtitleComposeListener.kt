/*
 * Turns the subtitle-removal compose callbacks into a coroutine result: completion resumes with
 * the output video path and an error resumes with null. The isActive checks stop a cancelled or
 * already-resumed continuation from being resumed again.
 */
package com.prilatia.shortdramapush.video_edit

import android.graphics.Bitmap
import com.brareto.del.subtitle.compose.interf.IComposeListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DeSubtitleComposeListener(private val continuation: CancellableContinuation<String?>,private val progressCallback : ((String) -> Unit)?) : IComposeListener {

    override fun onEncodingBmp(bitmap: Bitmap) {
        super.onEncodingBmp(bitmap)
    }

    override fun onComplete(videoPath: String) {
        if (continuation.isActive){
            continuation.resume(videoPath)
        }
    }

    override fun onError(code: Int, msg: String) {
        super.onError(code, msg)

        if (continuation.isActive){
            continuation.resume(null)
        }
    }

    override fun onProgress(progress: Int) {
        super.onProgress(progress)
        // Each tick reaches the optional callback as a label ending in the percentage, such as
        // 40%.
        progressCallback?.invoke("去除字幕:$progress%")
    }
}
