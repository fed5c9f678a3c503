/*
 * Turns one timeline compile into a coroutine result: progress goes out as a percentage label,
 * finishing resumes with outPath and failing resumes with null, each after the stored timeline is
 * removed from the streaming context. The nullable nvsTimeline arguments are ignored.
 */
package com.prilatia.shortdramapush.video_edit

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class TrimVideoCompileCallback(
    private val progressCallback: ((String) -> Unit)?,
    private val timeline: NvsTimeline,
    private val continuation: CancellableContinuation<String?>,
    private val outPath : String?
    ) : NvsStreamingContext.CompileCallback{
    override fun onCompileProgress(nvsTimeline: NvsTimeline?, progress: Int) {
        progressCallback?.invoke("视频处理中\n$progress%")
    }

    override fun onCompileFinished(nvsTimeline: NvsTimeline?) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        if (continuation.isActive){
            // outPath may itself be null, so a null result alone does not mean the compile failed.
            continuation.resume(outPath)
        }

    }

    override fun onCompileFailed(nvsTimeline: NvsTimeline?) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        if (continuation.isActive){
            continuation.resume(null)
        }
    }

}
