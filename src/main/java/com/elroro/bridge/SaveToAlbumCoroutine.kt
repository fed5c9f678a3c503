/*
 * Saves one file to the album, naming it from the current millisecond time.
 */
package com.elroro.bridge

import com.prilatia.shortdramapush.common.utils.MediaStoreUtil

suspend fun saveToAlbumCoroutine(filePath: String): Boolean {
    return MediaStoreUtil.saveToAlbum(filePath, "Magic_" + System.currentTimeMillis())
}
