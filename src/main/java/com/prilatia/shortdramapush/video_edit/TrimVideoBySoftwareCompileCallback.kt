/*
 * Bridges one timeline compile to a suspended coroutine: progress goes to the optional callback as
 * a percentage label, finishing resumes with destVideoPath, and failing resumes with null. Both
 * outcomes first remove the stored timeline from the shared streaming context.
 */
package com.prilatia.shortdramapush.video_edit

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class TrimVideoBySoftwareCompileCallback(
    private val progressCallback: ((String) -> Unit)?,
    private val timeline: NvsTimeline,
    private val continuation: CancellableContinuation<String?>,
    private val destVideoPath : String?
    ) : NvsStreamingContext.CompileCallback{
    override fun onCompileProgress(nvsTimeline: NvsTimeline, progress: Int) {
        progressCallback?.invoke("视频处理中\n$progress%")
    }

    override fun onCompileFinished(nvsTimeline: NvsTimeline) {
        // The constructor's timeline is removed, not the argument, so the caller gets its result
        // only after it is released.
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        // A second resume would throw, so an inactive continuation is skipped.
        if (continuation.isActive){
            continuation.resume(destVideoPath)
        }

    }

    override fun onCompileFailed(nvsTimeline: NvsTimeline) {
        NvsStreamingContext.getInstance().removeTimeline(timeline)
        if (continuation.isActive){
            continuation.resume(null)
        }
    }

}
