/*
 * Builds cache paths for generated files without creating them. The millisecond time plus a random
 * 0-99 number keeps names apart, and the one-argument form leaves part empty, as in
 * "<millis>_42_.mp3".
 */
package com.brareto.speech_engine.extens

import com.brareto.utils_standard.util.Utils
import kotlin.random.Random

/**
 * Gives a cache path like <cache>/<millis>_<0-99>_<part>.<extension>, preferring external cache.
 */
fun newFile(part: String, extension: String): String {
    return StringBuilder().apply {
        append(Utils.getApp().externalCacheDir?.absolutePath ?: Utils.getApp().cacheDir.absolutePath)
        append('/')
        append(System.currentTimeMillis())
        append('_')
        append(Random.nextInt(0, 100))
        append('_') //随机数。
        append(part)
        append('.')
        append(extension)
    }.toString()
}

fun newFile(extension: String): String {
    return newFile("", extension)
}
