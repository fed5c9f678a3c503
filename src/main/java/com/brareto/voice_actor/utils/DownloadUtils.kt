/*
 * Downloads a preview audio file from a url into the shared temporary cache directory and reports
 * the local path, or a failure, through two callbacks. FileManager supplies the folder, the
 * decoded url supplies the file name, and a Downloader built with an anonymous callback carries
 * the result back.
 */
package com.brareto.voice_actor.utils

import android.content.Context
import android.text.TextUtils
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.net.URLDecoder

object DownloadUtils {

    /**
     * errorCallback runs for an empty url, a failed download and a download that gives no file.
     */
    fun downloadPreviewAudio(context: Context, url: String, successCallback: (path:String)->Unit, errorCallback: ()->Unit) {
        if (TextUtils.isEmpty(url)) {
            errorCallback.invoke()
            return
        }
        val tempCacheDir = FileManager.getTempCacheDir()
        // The url is percent-decoded before its name is taken, so equal urls map to the same local
        // file; malformed escapes make decode throw here, before any download starts.
        val fileName = FileUtils.getFileName(URLDecoder.decode(url, "UTF-8"))
        val path = File(tempCacheDir, fileName).absolutePath
        val request = DownloadRequest.downloadToFile(url, path)
        val downloaderCallback = object : SimpleDownloadCallback() {
            override fun onSuccess(taskList: MutableList<DownloadRequest>) {
                // Only the first finished request counts; an empty list or a missing file path
                // ends in errorCallback.
                val first = taskList.getOrNull(0)
                first?.downloadFile?.absolutePath?.let {
                    successCallback.invoke(it)
                } ?: errorCallback.invoke()
            }

            override fun onFail(e: Exception) {
                errorCallback.invoke()
            }

        }
        Downloader.Builder(request)
            .setDownloadCallback(downloaderCallback)
            .useStandardTemplate()
            .build()
            .startDownload(context)
    }

}
