/*
 * Uploads local files to Qiniu storage, requesting a fresh upload token for each file. uploadFile
 * stores the file under a key built from the account id and the file name, then reports prefix/key
 * as its URL. uploadFiles chains these uploads one after another, starting the next only from the
 * previous success callback, so a failure stops the chain.
 */
package com.brareto.del.subtitle.util

import androidx.lifecycle.Lifecycle
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.del.subtitle.bean.UpTokenResult
import com.brareto.del.subtitle.net.AiGenerateInterface
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainRawSubscriber
import com.brareto.utils_standard.util.FileUtils
import com.qiniu.android.storage.UploadManager

object UploadUtils {

    /**
     * 串行, 上传成功一个， 再上传下一个
     */
    fun uploadFiles(lifecycle: Lifecycle, pathList: List<String>, callback: UploadFileListCallback) {
        // Starts the recursion at the first path, with an empty list that collects URLs in path
        // order.
        uploadFiles(lifecycle, 0, pathList, mutableListOf(), callback)
    }

    private fun uploadFiles(
        lifecycle: Lifecycle,
        index: Int,
        pathList: List<String>,
        urlList: MutableList<String>,
        callback: UploadFileListCallback
    ) {
        var showFailedOnce = false
        uploadFile(
            lifecycle,
            pathList[index],
            { url ->
                urlList.add(url)
                // With three paths, the third URL makes the sizes equal and onSuccess fires. The
                // earlier URLs recurse to the next index instead.
                if (urlList.size == pathList.size) {
                    callback.onSuccess(urlList)
                } else {
                    uploadFiles(lifecycle, index + 1, pathList, urlList, callback)
                }
            },
            {
                // The flag is local to this call, so it guards only this one file's failure
                // callback.
                if (!showFailedOnce) {
                    showFailedOnce = true

                    callback.onFailed()
                }
            }
        )
    }


    fun uploadFile(
        lifecycle: Lifecycle,
        path: String,
        successCallback: (String) -> Unit,
        failedCallback: () -> Unit
    ) {
        Http.create(AiGenerateInterface::class.java, lifecycle)
            .getUploadToken()
            .subscribe(object : MainRawSubscriber<UpTokenResult>() {
                override fun onResult(result: UpTokenResult) {
                    val token = result.token
                    val prefix = result.prefix

                    // Account 42 and file a.mp4 give the key 42_a.mp4, so the same file name maps
                    // to the same key for that account.
                    val key = "${DataCenter.getInstance().create(UserDataInterface::class.java).accountId}_${FileUtils.getFileName(path)}"
                    val uploadManager = UploadManager()
                    uploadManager.put(path, key, token, { _, info, response ->
                        if (info!!.isOK) {
                            successCallback.invoke("$prefix/${response!!.getString("key")}")
                        } else {
                            failedCallback.invoke()
                        }
                    }, null)
                }

                override fun handleException(exception: NetworkException): Boolean {
                    failedCallback.invoke()
                    return super.handleException(exception)
                }
            })
    }
}
