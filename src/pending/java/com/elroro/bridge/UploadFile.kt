/*
 * Handles a Flutter upload request: it validates the upload type and file path from the call
 * arguments, obtains a cached or newly created HsUploadProvider, performs the upload on the IO
 * dispatcher, and answers through the MethodChannel result. Both supported types use the same
 * provider and differ only in the uploadByFile arguments and which field of its result is
 * returned.
 */
package com.elroro.bridge

import android.content.Context
import com.elroro.tools.getArgMap
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.prilatia.shortdramapush.providers.upload.HsUploadProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadFile(
    call: MethodCall,
    result: MethodChannel.Result
) {
    val argMap = getArgMap(call)
    val typeStr = argMap["type"].toString()
    // Only hs and aliyun pass; anything else, including a missing type that toString turns into
    // the text null, is rejected before any provider is touched.
    if (typeStr != "hs" && typeStr != "aliyun") {
        result.error("-1", "不支持此上传方式:" + typeStr, null)
        return
    }
    val filePath = argMap["file"].toString()
    if (filePath.isEmpty()) {
        result.error("-1", "文件不存在", null)
        return
    }

    // A null provider means either no implementation class is registered or creating or
    // initialising it threw; both cases get the same error.
    val provider: HsUploadProvider? = findHsUploadProvider()
    if (provider == null) {
        result.error("-1", "UploadProvider不存在", null)
        return
    }
    // The upload runs on the IO dispatcher, and the function resumes in its original context
    // before replying.
    val uploadPair = withContext(Dispatchers.IO) {
        uploadResult(typeStr, provider, filePath)
    }
    // The second value of the pair is the file key or URL on success and an error text on failure.
    if (uploadPair.first) {
        result.success(uploadPair.second)
    } else {
        result.error("-1", "上传失败:" + uploadPair.second as String, null)
    }
}

/**
 * 获取HsUploadProvider，未创建时实例化、缓存并初始化
 */
private fun findHsUploadProvider(): HsUploadProvider? = synchronized(ProviderManager) {
    // Under the ProviderManager lock, a cached instance is reused; otherwise one is created from
    // the registered class, cached, then initialised.
    var provider = ProviderManager.providers[HsUploadProvider::class.java] as? HsUploadProvider
    if (provider == null) {
        val providerClass = ProviderManager.providerClassMap[HsUploadProvider::class.java]
        if (providerClass != null) {
            try {
                provider = providerClass.newInstance() as HsUploadProvider
                ProviderManager.providers[HsUploadProvider::class.java] = provider
                val applicationContext: Context = application.applicationContext
                provider.init(applicationContext)
            } catch (e: InstantiationException) {
                e.printStackTrace()
                provider = null
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                provider = null
            } catch (e: Exception) {
                e.printStackTrace()
                provider = null
            }
        }
    }
    provider
}

private fun uploadResult(
    typeStr: String,
    provider: HsUploadProvider,
    filePath: String
): Pair<Boolean, String> {
    var uploadState = false
    var uploadKey = "-1"
    when (typeStr) {
        "hs" -> {
            val uploadResult =
                provider.uploadByFile(
                    filePath = filePath,
                    type = "rengong",
                    bizType = "marketing",
                    uploadUrl = "/file-center-api/file/api/update",
                    downloadUrl = "/file-center-api/file/api/download"
                )
            // A null result from uploadByFile counts as a failure.
            uploadState = uploadResult?.isSuccess ?: false
            // The fallback chain prefers fileKey, then errorMsg, then a fixed message, so a failed
            // upload with errorMsg timeout and no key yields (false, timeout).
            uploadKey = uploadResult?.fileKey ?: uploadResult?.errorMsg ?: "上传出现错误"
        }

        "aliyun" -> {
            val uploadResult =
                provider.uploadByFile(
                    filePath = filePath
                )
            uploadState = uploadResult?.isSuccess ?: false
            // The aliyun path returns fileUrl instead of a key and has no errorMsg fallback.
            uploadKey = uploadResult?.fileUrl ?: "上传出现错误"
        }
    }
    return uploadState to uploadKey
}
