/*
 * Uploads filePath through the given provider and returns the provider's Boolean and String pair
 * unchanged: the "hs" type adds a timestamp string, and every other type goes to Aliyun.
 */
package com.elroro.bridge

import com.prilatia.shortdramapush.providers.upload.HsUploadProvider

suspend fun uploadResult(
    type: String,
    uploadProvider: HsUploadProvider,
    filePath: String,
): Pair<Boolean, String> {
    // Any type other than exactly "hs", including an empty one, takes the Aliyun branch.
    return if (type == "hs") {
        uploadProvider.uploadToHs(filePath, System.currentTimeMillis().toString())
    } else {
        uploadProvider.uploadToAliyun(filePath)
    }
}
