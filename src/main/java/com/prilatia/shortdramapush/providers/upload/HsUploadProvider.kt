/*
 * Declares upload operations for a local file path, each suspending and returning a success flag
 * paired with a string.
 */
package com.prilatia.shortdramapush.providers.upload

import com.brareto.architecture.provider.ModuleProvider

interface HsUploadProvider : ModuleProvider {
    suspend fun uploadToHs(filePath: String, fileNameInCloud: String ?= ""): Pair<Boolean, String>
    suspend fun uploadToAliyun(filePath: String): Pair<Boolean, String>
}
