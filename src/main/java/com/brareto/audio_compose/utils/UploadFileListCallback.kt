/*
 * Reports a batch upload's result: every file URL, or failure.
 */
package com.brareto.audio_compose.utils

interface UploadFileListCallback {
    fun onSuccess(urlList: List<String>)
    fun onFailed()
}
