/*
 * Downloads one URL into a folder and reports either the local file path or a failure through
 * callbacks. download builds a single DownloadRequest, turns its outcome into success or failed
 * with a SimpleDownloadCallback, and starts it through the Downloader builder, using the standard
 * template and an optional loading UI.
 */
package com.brareto.del.subtitle.util

import android.content.Context
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import java.io.File

object DownloadUtils {
    fun download(url :String, context: Context, success: (String)->Unit, failed: ()->Unit, dir :File? = null, showLoadingDlg:Boolean? = true){
        // With no dir given, the file goes to the temp cache directory.
        val dirUse = dir?.absolutePath ?: FileDirHelper.getTempCacheDir().absolutePath
        val request = DownloadRequest.downloadToDir(url,dirUse)
        val downloadCallback = object : SimpleDownloadCallback() {
            override fun onSuccess(requestList: MutableList<DownloadRequest>?) {
                var localPath : String? = null
                // Only the first request is read, since only one was submitted; an empty list or a
                // missing file counts as failure.
                if (!requestList.isNullOrEmpty()) {
                    requestList[0].downloadFile?.let {
                        localPath = it.absolutePath
                    }
                }
                if(localPath != null){
                    success(localPath!!)
                }else{
                    failed()
                }
            }

            override fun onFail() {
                failed()
            }

            // Cancellation is reported as a failure too, so callers handle just two outcomes.
            override fun onCancel() {
                failed()
            }
        }
        Downloader.Builder(request)
            .setDownloadCallback(downloadCallback)
            .useStandardTemplate()
            .setUiType(if(showLoadingDlg == true) UIType.UI_TYPE_NORMAL else UIType.UI_TYPE_NONE)
            .build()
            .startDownload(context)
    }
}
