/*
 * Turns bracketed markers inside text into speech-engine markup, with one method per output style.
 * Each method scans the untouched input for "[...]" spans and applies every rewrite to a separate
 * copy with replaceFirst, so scan positions never shift as the copy grows or shrinks. Depending on
 * the method, a marker is one of the pause words 短, 中 and 长, a positive number followed by 秒, or
 * lowercase letters ending in a tone digit 0–5 that annotate the single character just before the
 * bracket. The methods differ only in what each kind becomes: break tags, phoneme tags in py or
 * sapi form, or nothing at all, while unrecognised brackets are left as written.
 */
package com.brareto.speech_engine

import com.brareto.utils_standard.util.NumberUtils
import java.util.Locale

/**
 * Holds no state, so each call depends only on its argument and the calls can be made in any
 * order.
 */
object Utils {
    /**
     * 将文本中的 [n秒] 标记按 replace 格式替换
     */
    fun replaceBreak(text: String, replace: String): String {
        // result collects the rewrites, while text stays unchanged and is the only string that is
        // scanned.
        var result = text
        var start = 0
        var startIndex: Int
        // startIndex is captured through also, so the same position is used both to find the
        // matching ']' and, in the pinyin branches, to look back one character.
        while (text.indexOf('[', start).also { startIndex = it } != -1) {
            val endIndex = text.indexOf(']', startIndex)
            // An unclosed '[' ends the whole scan, so any later markers, even closed ones, are
            // left as they are.
            if (endIndex == -1) {
                break
            }
            // Resuming one past '[' rather than past ']' means a '[' inside a marker is scanned
            // again: "[a[2秒]" is seen first as "a[2秒" and then as "2秒".
            start = startIndex + 1
            val marker = text.substring(start, endIndex)
            // At least one character must come before 秒, so a lone "[秒]" is skipped.
            if (marker.length >= 2 && marker.last() == '秒') {
                val formatString: String = marker.substring(0, marker.length - 1)
                // A value such as "0.5" passes this test, but "0" or "-1" does not, and that
                // marker then stays in the output.
                if (NumberUtils.safeParse(formatString, 0.0f) > 0) {
                    // replaceFirst with string arguments matches literally, and each occurrence
                    // found in text triggers one call, so repeated identical markers are replaced
                    // one at a time, left to right.
                    result = result.replaceFirst(
                        "[" + marker + "]",
                        String.format(Locale.getDefault(), replace, formatString)
                    )
                }
            }
        }

        return result
    }

    /**
     * 将停顿标记和拼音标记转换为 SSML（py 拼音）
     */
    fun newReplaceBreak(text: String): String {
        var result = text
        var start = 0
        var startIndex: Int
        while (text.indexOf('[', start).also { startIndex = it } != -1) {
            val endIndex = text.indexOf(']', startIndex)
            if (endIndex == -1) {
                break
            }
            start = startIndex + 1
            val marker = text.substring(start, endIndex)
            // The three pause words map to rising break strengths and must match exactly, so "[短
            // ]" falls through to the checks below.
            if (marker == "短") {
                result = result.replaceFirst("[" + marker + "]", "<break strength=\"x-weak\"/>")
            } else if (marker == "中") {
                result = result.replaceFirst("[" + marker + "]", "<break strength=\"medium\"/>")
            } else if (marker == "长") {
                result = result.replaceFirst("[" + marker + "]", "<break strength=\"x-strong\"/>")
            } else {
                // This test runs before the pinyin test, so a marker ending in 秒 is never treated
                // as pinyin.
                if (marker.length >= 2 && marker.last() == '秒') {
                    val formatString: String = marker.substring(0, marker.length - 1)
                    val formatTime = NumberUtils.safeParse(formatString, 0.0f)
                    if (formatTime > 0.0f) {
                        var replace = String.format(
                            Locale.getDefault(),
                            "<break time=\"%ss\"/>",
                            formatString
                        )
                        // Durations above 10 are capped, so "[12秒]" becomes <break time="10.0s"/>,
                        // while "[2秒]" keeps its own text and becomes <break time="2s"/>.
                        if (formatTime > 10.0f) {
                            replace =
                                String.format(Locale.getDefault(), "<break time=\"%ss\"/>", "10.0")
                        }
                        result = result.replaceFirst("[" + marker + "]", replace)
                    }
                } else if (marker.length > 1) {
                    // A pinyin marker needs a tone digit 0–5 as its last character and only
                    // lowercase ASCII letters before it, as in "hang2"; uppercase or accented
                    // letters make flag false.
                    val last = marker.last()
                    if (last in '0'..'5') {
                        val formatString: String = marker.substring(0, marker.length - 1)
                        var flag = true
                        for (char in formatString) {
                            if (char !in 'a'..'z') {
                                flag = false
                            }
                        }
                        // startIndex > 0 makes sure a character precedes '[' to be annotated, so a
                        // marker at the very start of the text is left alone.
                        if (flag && startIndex > 0) {
                            // oldText is the preceding character plus the whole bracket:
                            // "行[hang2]" becomes <phoneme alphabet="py" ph="hang2">行</phoneme>.
                            val oldText = text.substring(startIndex - 1, endIndex + 1)
                            val charTxt = oldText.substring(0, 1)
                            val newText = String.format(
                                Locale.getDefault(),
                                "<phoneme alphabet=\"py\" ph=\"%s\">%s</phoneme>",
                                marker,
                                charTxt
                            )
                            // If an earlier rewrite already changed that preceding character, for
                            // example when it was the ']' of another marker, oldText is not found
                            // in result and nothing is replaced.
                            result = result.replaceFirst(oldText, newText)
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * 将停顿标记和拼音标记转换为 SSML（sapi 音标，声调前加空格）
     */
    fun newReplaceMcBreak(text: String): String {
        // Scanning, pause words and durations behave exactly as in newReplaceBreak; only the
        // phoneme output differs.
        var result = text
        var start = 0
        var startIndex: Int
        while (text.indexOf('[', start).also { startIndex = it } != -1) {
            val endIndex = text.indexOf(']', startIndex)
            if (endIndex == -1) {
                break
            }
            start = startIndex + 1
            val marker = text.substring(start, endIndex)
            if (marker == "短") {
                result = result.replaceFirst("[" + marker + "]", "<break strength=\"x-weak\"/>")
            } else if (marker == "中") {
                result = result.replaceFirst("[" + marker + "]", "<break strength=\"medium\"/>")
            } else if (marker == "长") {
                result = result.replaceFirst("[" + marker + "]", "<break strength=\"x-strong\"/>")
            } else {
                if (marker.length >= 2 && marker.last() == '秒') {
                    val formatString: String = marker.substring(0, marker.length - 1)
                    val formatTime = NumberUtils.safeParse(formatString, 0.0f)
                    if (formatTime > 0.0f) {
                        var replace = String.format(
                            Locale.getDefault(),
                            "<break time=\"%ss\"/>",
                            formatString
                        )
                        if (formatTime > 10.0f) {
                            replace =
                                String.format(Locale.getDefault(), "<break time=\"%ss\"/>", "10.0")
                        }
                        result = result.replaceFirst("[" + marker + "]", replace)
                    }
                } else if (marker.length > 1) {
                    val last = marker.last()
                    if (last in '0'..'5') {
                        val formatString: String = marker.substring(0, marker.length - 1)
                        var flag = true
                        for (char in formatString) {
                            if (char !in 'a'..'z') {
                                flag = false
                            }
                        }
                        if (flag && startIndex > 0) {
                            val oldText = text.substring(startIndex - 1, endIndex + 1)
                            val charTxt = oldText.substring(0, 1)

                            // A space goes before the final tone digit, so "hang2" becomes "hang
                            // 2" in the sapi ph attribute.
                            val ph = StringBuilder(marker).apply {
                                insert(length - 1, " ")
                            }.toString()

                            val newText = String.format(
                                Locale.getDefault(),
                                "<phoneme alphabet=\"sapi\" ph=\"%s\">%s</phoneme>",
                                ph,
                                charTxt
                            )
                            result = result.replaceFirst(oldText, newText)
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * 去掉短/中/长停顿标记，秒数停顿取整后转换为 break 标签
     */
    fun newReplaceTgBreak(text: String): String {
        // Same scan as newReplaceBreak, but pause words are deleted and durations are written in
        // whole seconds.
        var result = text
        var start = 0
        var startIndex: Int
        while (text.indexOf('[', start).also { startIndex = it } != -1) {
            val endIndex = text.indexOf(']', startIndex)
            if (endIndex == -1) {
                break
            }
            start = startIndex + 1
            val marker = text.substring(start, endIndex)
            if (marker == "短") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else if (marker == "中") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else if (marker == "长") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else {
                if (marker.length >= 2 && marker.last() == '秒') {
                    val formatString: String = marker.substring(0, marker.length - 1)
                    val formatTime = NumberUtils.safeParse(formatString, 0.0f)
                    if (formatTime > 0.0f) {
                        // The duration is truncated, not rounded: "[1.5秒]" gives <break
                        // time="1s"></break> and "[0.5秒]" gives <break time="0s"></break>.
                        var replace = String.format(
                            Locale.getDefault(),
                            "<break time=\"%ss\"></break>",
                            formatTime.toInt().toString()
                        )
                        // Above the cap the self-closing form with "10.0s" is used, unlike the
                        // paired tag used for shorter durations.
                        if (formatTime > 10.0f) {
                            replace =
                                String.format(Locale.getDefault(), "<break time=\"%ss\"/>", "10.0")
                        }
                        result = result.replaceFirst("[" + marker + "]", replace)
                    }
                } else if (marker.length > 1) {
                    val last = marker.last()
                    if (last in '0'..'5') {
                        val formatString: String = marker.substring(0, marker.length - 1)
                        var flag = true
                        for (char in formatString) {
                            if (char !in 'a'..'z') {
                                flag = false
                            }
                        }
                        if (flag && startIndex > 0) {
                            val oldText = text.substring(startIndex - 1, endIndex + 1)
                            val charTxt = oldText.substring(0, 1)
                            // Pinyin goes into a py attribute with no alphabet attribute:
                            // "行[hang2]" becomes <phoneme py ="hang2">行</phoneme>.
                            val newText = String.format(
                                Locale.getDefault(),
                                "<phoneme py =\"%s\">%s</phoneme>", marker,
                                charTxt,
                            )
                            result = result.replaceFirst(oldText, newText)
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * 去掉所有停顿标记和拼音标记
     */
    fun newReplaceBdBreak(text: String): String {
        // Produces plain text: every recognised marker is removed, and unrecognised brackets stay.
        var result = text
        var start = 0
        var startIndex: Int
        while (text.indexOf('[', start).also { startIndex = it } != -1) {
            val endIndex = text.indexOf(']', startIndex)
            if (endIndex == -1) {
                break
            }
            start = startIndex + 1
            val marker = text.substring(start, endIndex)
            if (marker == "短") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else if (marker == "中") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else if (marker == "长") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else {
                if (marker.length >= 2 && marker.last() == '秒') {
                    val formatString: String = marker.substring(0, marker.length - 1)
                    val formatTime = NumberUtils.safeParse(formatString, 0.0f)
                    // Only durations above zero are removed, so "[0秒]" stays in the text.
                    if (formatTime > 0.0f) {
                        result = result.replaceFirst("[" + marker + "]", "")
                    }
                } else if (marker.length > 1) {
                    val last = marker.last()
                    if (last in '0'..'5') {
                        val formatString: String = marker.substring(0, marker.length - 1)
                        var flag = true
                        for (char in formatString) {
                            if (char !in 'a'..'z') {
                                flag = false
                            }
                        }
                        if (flag && startIndex > 0) {
                            val oldText = text.substring(startIndex - 1, endIndex + 1)
                            // The annotated character is kept and only the bracket goes, so
                            // "行[hang2]" becomes "行".
                            result = result.replaceFirst(oldText, oldText.substring(0, 1))
                        }
                    }
                }
            }
        }

        return result
    }

    /**
     * 去掉短/中/长停顿标记，秒数停顿和拼音标记转换为 SSML
     */
    fun newReplaceALiBreak(text: String): String {
        // Pause words are deleted as in newReplaceTgBreak, while durations and pinyin follow
        // newReplaceBreak, including the 10-second cap and the py alphabet.
        var result = text
        var start = 0
        var startIndex: Int
        while (text.indexOf('[', start).also { startIndex = it } != -1) {
            val endIndex = text.indexOf(']', startIndex)
            if (endIndex == -1) {
                break
            }
            start = startIndex + 1
            val marker = text.substring(start, endIndex)
            if (marker == "短") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else if (marker == "中") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else if (marker == "长") {
                result = result.replaceFirst("[" + marker + "]", "")
            } else {
                if (marker.length >= 2 && marker.last() == '秒') {
                    val formatString: String = marker.substring(0, marker.length - 1)
                    val formatTime = NumberUtils.safeParse(formatString, 0.0f)
                    if (formatTime > 0.0f) {
                        var replace = String.format(
                            Locale.getDefault(),
                            "<break time=\"%ss\"/>",
                            formatString
                        )
                        // For example, "[15秒]" becomes <break time="10.0s"/>, while "[3.5秒]"
                        // becomes <break time="3.5s"/>.
                        if (formatTime > 10.0f) {
                            replace =
                                String.format(Locale.getDefault(), "<break time=\"%ss\"/>", "10.0")
                        }
                        result = result.replaceFirst("[" + marker + "]", replace)
                    }
                } else if (marker.length > 1) {
                    val last = marker.last()
                    if (last in '0'..'5') {
                        val formatString: String = marker.substring(0, marker.length - 1)
                        var flag = true
                        for (char in formatString) {
                            if (char !in 'a'..'z') {
                                flag = false
                            }
                        }
                        if (flag && startIndex > 0) {
                            // As in the other pinyin branches, the text before '[' must exist and
                            // still be unchanged in result for the phoneme tag to be inserted.
                            val oldText = text.substring(startIndex - 1, endIndex + 1)
                            val charTxt = oldText.substring(0, 1)
                            val newText = String.format(
                                Locale.getDefault(),
                                "<phoneme alphabet=\"py\" ph=\"%s\">%s</phoneme>",
                                marker,
                                charTxt
                            )
                            result = result.replaceFirst(oldText, newText)
                        }
                    }
                }
            }
        }

        return result
    }
}
