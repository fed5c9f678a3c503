/*
 * Uploads local files to cloud storage one at a time. Each upload first fetches an upload token
 * and URL prefix from the server. It then hands the file to the Qiniu UploadManager under a key
 * built from the account id and file name, and reports prefix/key as that file's URL. The list
 * version chains these calls, starting the next file only from the previous file's success
 * callback, and reports the collected URLs once every file is done.
 */
package com.brareto.crosscutting.utils

import androidx.lifecycle.Lifecycle
import com.brareto.audio_compose.audio_split.model.UpTokenResult
import com.brareto.crosscutting.net.CrossCuttingInterface
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainRawSubscriber
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.qiniu.android.storage.UploadManager

object UploadUtils {

    fun uploadFiles(lifecycle: Lifecycle,pathList: List<String>,callback: UploadFileListCallback) {
        // The path list must not be empty, because index 0 is read at once.
        uploadFiles(lifecycle, 0, pathList, ArrayList(), callback)
    }

    private fun uploadFiles(
        lifecycle: Lifecycle,
        currIndex: Int,
        pathList: List<String>,
        urlList: MutableList<String>,
        callback: UploadFileListCallback
    ) {
        // This flag is local to one file's attempt, so at most one failure is reported for that
        // file. A failure also ends the chain, because the next file starts only on success.
        var hasCalledFailed = false
        uploadFile(lifecycle, pathList[currIndex], {
            urlList.add(it)
            // URLs keep the order of pathList because the files are uploaded strictly in turn.
            if (urlList.size == pathList.size) {
                callback.onSuccess(urlList)
            } else {
                uploadFiles(lifecycle, currIndex + 1, pathList, urlList, callback)
            }
        }, {
            if (!hasCalledFailed) {
                hasCalledFailed = true
                callback.onFailed()
            }
        })
    }

    fun uploadFile(
        lifecycle: Lifecycle,
        path: String,
        successCallback: ((String) -> Unit),
        failedCallback: ((String) -> Unit)
    ) {
        Http.create(
            CrossCuttingInterface::class.java,
            lifecycle
        ).getUploadToken().subscribe(object : MainRawSubscriber<UpTokenResult>() {
            override fun onResult(result: UpTokenResult) {
                val token = result.token
                val prefix = result.prefix
                // The key is accountId_fileName, so two files with the same name for the same
                // account get the same key.
                val uuid = "${
                    DataCenter.getInstance()
                        .create(UserDataInterface::class.java).getAccountId()
                }_${FileUtils.getFileName(path)}"
                val uploadManager = UploadManager()
                uploadManager.put(path,
                    uuid, token,
                    { _, info, response ->
                        if (info.isOK) {
                            // The reported URL joins the server-supplied prefix with the key
                            // returned in the upload response.
                            successCallback("$prefix/${response.getString("key")}")
                        } else {
                            LogUtils.w(info.error)
                            failedCallback(info.error)
                        }
                    }
                    , null)
            }

            override fun handleException(exception: NetworkException): Boolean {
                // Reports the failure to the caller, then still lets the base subscriber handle
                // the exception.
                failedCallback("获取上传凭证异常")
                return super.handleException(exception)
            }
        })
    }

}
