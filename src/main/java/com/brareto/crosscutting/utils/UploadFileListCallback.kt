/*
 * Receives the result of a multi-file upload: the URLs, or failure.
 */
package com.brareto.crosscutting.utils

interface  UploadFileListCallback {

    fun onSuccess(urlList:List<String>)

    fun onFailed()

}
