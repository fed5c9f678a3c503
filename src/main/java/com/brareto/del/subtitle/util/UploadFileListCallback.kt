/*
 * Reports the outcome of a list upload: all resulting URLs, or failure.
 */
package com.brareto.del.subtitle.util

interface UploadFileListCallback {
    /**
     * 上传成功
     */
    fun onSuccess(urlList: MutableList<String>)

    /**
     * 上传失败
     */
    fun onFailed()
}
