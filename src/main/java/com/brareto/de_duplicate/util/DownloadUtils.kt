/*
 * Downloads one URL into a directory through the shared Downloader and hands back the saved file's
 * absolute path. download reports through callbacks, sending failure, cancellation and a missing
 * result all to failed. downloadFile wraps it as a suspend function that yields the path or null.
 */
package com.brareto.de_duplicate.util

import android.content.Context
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object DownloadUtils {

    suspend fun downloadFile(
        context: Context, tsPath: String,
        dirPath: File? = null,
        isShowLoadDlg: Boolean = false
    ): String? {
        // Success resumes with the path, and every failure case resumes with null.
        return suspendCoroutine { c ->
            download(context, tsPath, {
                c.resume(it)
            }, dirPath, {
                c.resume(null)
            }, isShowLoadDlg)
        }
    }

    fun download(
        context: Context, url: String,
        success: (String) -> Unit,
        dir: File? = null,
        failed: (() -> Unit)? = null,
        showLoadingDlg: Boolean? = true
    ) {
        // Without a dir, the file lands in the temp cache directory.
        val path = (dir?.absolutePath ?: FileDirHelper.getTempCacheDir().absolutePath)
        val requestList = DownloadRequest.downloadToDir(url, path)
        val download = object : SimpleDownloadCallback() {
            override fun onSuccess(requestList: MutableList<DownloadRequest>?) {
                // Only the first entry's file is read; an empty or null list counts as failure.
                val filePath = requestList?.getOrNull(0)?.downloadFile?.absolutePath
                if (null != filePath) {
                    success.invoke(filePath)
                } else {
                    failed?.invoke()
                }
            }

            override fun onFail() {
                failed?.invoke()
            }

            override fun onCancel() {
                failed?.invoke()
            }

        }
        // Null or false shows no loading UI; download defaults to showing it, while downloadFile
        // defaults to hiding it.
        var loadingUiType = if (showLoadingDlg == true) UIType.UI_TYPE_NORMAL else UIType.UI_TYPE_NONE
        val downloader = Downloader.Builder(requestList)
            .setDownloadCallback(download)
            .useStandardTemplate()
            .setUiType(loadingUiType)
            .build()
        downloader.startDownload(context)
    }


}
