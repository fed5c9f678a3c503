package com.brareto.speech_engine.extens

import com.brareto.utils_standard.util.Utils
import kotlin.random.Random

/**
 * Gives a cache path like <cache>/<millis>_<0-99>_<extens>.<re>, preferring external cache.
 */
fun newFile(extens: String, re: String): String {
    return StringBuilder().apply {
        append(Utils.getApp().externalCacheDir?.absolutePath ?: Utils.getApp().cacheDir.absolutePath)
        append('/')
        append(System.currentTimeMillis())
        append('_')
        append(Random.nextInt(0, 100))
        append('_') //随机数。
        append(extens)
        append('.')
        append(re)
    }.toString()
}

fun newFile(re: String): String {
    return newFile("", re)
}
