/*
 * Holds one shared disk media cache, built on first access under the app cache directory.
 */
package com.brareto.exoplayer

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import com.brareto.utils_standard.util.Utils
import java.io.File

object ExoCache {

    val cache: SimpleCache by lazy {
        val file = File(Utils.getApp().cacheDir, "ExoplayerCache")
        // 100 * 1024 * 1024 caps the cache at 104,857,600 bytes, evicting least recently used
        // content first.
        val leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024)
        val exoDatabaseProvider = StandaloneDatabaseProvider(Utils.getApp())
        SimpleCache(file,leastRecentlyUsedCacheEvictor,exoDatabaseProvider)
    }

}
