/*
 * Splits text at newlines and the listed punctuation, drops empty pieces, and cuts pieces over ten
 * characters into roughly ten-character chunks.
 */
@file:JvmName("SrtUtilsKt")

package com.brareto.crosscutting.utils

fun splitText(text: String): List<String> {
    // 分词
    val segments = mutableListOf<String>()
    text.split("[\n，,。：-]".toRegex()).forEach {
        if (it.isNotEmpty()) segments.add(it)
    }
    // 长度
    val languageParts = mutableListOf<String>()
    segments.forEach {
        if (it.length <= 10) {
            languageParts.add(it)
        } else {
            // A remainder of up to five characters joins the last chunk: length 25 gives chunks of
            // 10 and 15, while length 26 gives 10, 10 and 6.
            val num = if (it.length % 10 > 5) {
                it.length / 10 + 1
            } else {
                it.length / 10
            }
            for (index in 0..<num) {
                val chunk = it.substring(
                    if (index == 0) 0 else index * 10,
                    if (index == num - 1) it.length else (index * 10) + 10
                )
                languageParts.add(chunk)
            }
        }
    }
    return languageParts
}
