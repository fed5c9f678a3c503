/*
 * Uploads local files to Qiniu storage and reports their URLs. The public uploadFiles starts a
 * recursive chain at index 0. Each step uploads one file through uploadFile, appends its URL, and
 * only then starts the next index, so the URLs keep pathList order. A failure ends the chain,
 * because no later step starts, and the batch gets onFailed.
 */
package com.brareto.audio_compose.utils

import androidx.lifecycle.Lifecycle
import com.brareto.audio_compose.audio_split.model.UpTokenResult
import com.brareto.audio_compose.net.mc.MCAudioComposeInterface
import com.brareto.data_center.bean.UserDataInterface
import com.brareto.data_center.engine.DataCenter
import com.brareto.network.Http
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainRawSubscriber
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.qiniu.android.storage.UploadManager
import java.util.UUID

object UploadUtils {

    /**
     * 上传文件列表，返回上传结果(都成功算成功，有一个失败就算失败)
     */
    fun uploadFiles(lifecycle: Lifecycle, pathList: List<String>, callback: UploadFileListCallback) {
        // pathList must not be empty: index 0 is read at once, and an empty list throws
        // IndexOutOfBoundsException.
        uploadFiles(lifecycle, 0, pathList, ArrayList(), callback)
    }

    private fun uploadFiles(lifecycle: Lifecycle, index: Int, pathList: List<String>, urlList: MutableList<String>, callback: UploadFileListCallback) {
        var showFailedOnce = false
        uploadFile(lifecycle, pathList[index], { url ->
            urlList.add(url)
            // The list grows by one per success, so with three paths the third URL makes size 3
            // and ends the chain.
            if (urlList.size == pathList.size) {
                //上传完成
                callback.onSuccess(urlList)
            } else {
                //递归上传其他文件
                uploadFiles(
                    lifecycle,
                    index + 1,
                    pathList,
                    urlList,
                    callback
                )
            }
        }, {
            //失败了，只回调一次就行
            if (!showFailedOnce) {
                // The flag is local to this step, so it only stops repeat failure reports for this
                // one file.
                showFailedOnce = true
                callback.onFailed()
            }
        })
    }

    fun uploadFile(
        lifecycle: Lifecycle,
        path: String,
        successCallback: (url: String) -> Unit,
        failedCallback: () -> Unit
    ) {
        // A new upload token is requested from the server for every file.
        Http.create(MCAudioComposeInterface::class.java, lifecycle).getUploadToken()
            .subscribe(object : MainRawSubscriber<UpTokenResult>() {
                override fun onResult(result: UpTokenResult) {
                    val uploadToken = result.token
                    val uploadPrefix = result.prefix
                    val userId = DataCenter.getInstance().create(UserDataInterface::class.java).accountId
                    // The key joins the account id, file name, current millis and a random UUID
                    // with underscores, so keys stay distinct.
                    val uploadKey = userId + "_" + FileUtils.getFileName(path) + "_" + System.currentTimeMillis().toString() + "_" + UUID.randomUUID()
                    val uploadManager = UploadManager()
                    uploadManager.put(path, uploadKey, uploadToken, { _, info, response ->
                        if (info.isOK()) {
                            // The URL is the token result's prefix, a slash, and the key returned
                            // in the storage response.
                            val url = uploadPrefix + "/" + response.getString("key")
                            successCallback.invoke(url)
                        } else {
                            LogUtils.d("上传异常:" + info.error)
                            failedCallback.invoke()
                        }
                    }, null)

                }

                override fun handleException(exception: NetworkException): Boolean {
                    failedCallback.invoke()
                    // Failure is reported first, and the returned value is whatever the parent
                    // handler returns.
                    return super.handleException(exception)
                }
            })

    }


}
