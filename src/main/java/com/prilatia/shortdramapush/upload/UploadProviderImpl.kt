/*
 * Routes uploadToHs and uploadToAliyun through one private upload call. That call turns
 * UploadUtils.uploadFile's success and failure callbacks into a single suspended result, (true,
 * url) on success or (false, "") on failure. The upload is tied to the process lifecycle from
 * ProcessLifecycleOwner.
 */
package com.prilatia.shortdramapush.upload

import androidx.lifecycle.ProcessLifecycleOwner
import com.brareto.audio_compose.utils.UploadUtils
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 上传文件：向服务端取上传凭证后上传（[UploadUtils]），返回 (是否成功, 文件地址)。
 * UploadUtils 的文件名已带账号、时间和 UUID，不会重名。
 */
class UploadProviderImpl : HsUploadProvider {

    override suspend fun uploadToHs(filePath: String, fileNameInCloud: String?): Pair<Boolean, String> =
        upload(filePath)

    override suspend fun uploadToAliyun(filePath: String): Pair<Boolean, String> = upload(filePath)

    /**
     * After the first resume or a cancellation, isActive is false, so a late or second callback is
     * dropped instead of resuming the continuation twice.
     */
    private suspend fun upload(filePath: String): Pair<Boolean, String> =
        suspendCancellableCoroutine { cont ->
            UploadUtils.uploadFile(ProcessLifecycleOwner.get().lifecycle, filePath, { url ->
                if (cont.isActive) cont.resume(Pair(true, url))
            }, {
                // The failure callback's argument is ignored, and the caller gets an empty
                // address.
                if (cont.isActive) cont.resume(Pair(false, ""))
            })
        }
}
