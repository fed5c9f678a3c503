package com.brareto.videocrop.ffmpeg

/**
 * Every hook is a no-op, so subclasses override only what they need.
 */
open class ExecuteBinaryResponseHandler {

    /** on Success  */
    open fun onSuccess(message: String) {}

    /** on Failure  */
    open fun onFailure(message: String) {}

    /** on Progress  */
    open fun onProgress(message: String) {}

    /** on Start  */
    open fun onStart() {}

    /** on Finish  */
    open fun onFinish() {}
}
