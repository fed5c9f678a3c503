/*
 * Reads and writes SRT subtitle text as lists of SrtEntity, converting between the "HH:MM:SS,mmm"
 * time form and milliseconds. parseSrtFile splits the file into blank-line-separated blocks and
 * skips any block that lacks a number line or a time line. saveSrt2File writes each cue back as
 * its number, time range, text and a blank line.
 */
package com.brareto.crosscutting.utils

import com.brareto.utils_standard.util.NumberUtils
import java.io.File

object SrtUtils {

    /**
     * 解析srt文件
     */
    fun parseSrtFile(file: File): List<SrtEntity> {
        val srt = mutableListOf<SrtEntity>()
        // Carriage returns are dropped so CRLF files still split on blank lines; each cue block
        // must be number, time line, then text. Blank lines left at a block's start (after a cue
        // with empty text) are skipped.
        file.readText().replace("\r", "").split("\n\n").forEach {
            val lines = it.lines().dropWhile { line -> line.isEmpty() }
            val number = lines.getOrNull(0)
            val time = lines.getOrNull(1)
            val content = StringBuilder()
            // Text lines are joined with no separator, so a two-line cue is read back as one line.
            for (index in 2..<lines.size) {
                content.append(lines[index])
            }
            if (number == null || time == null) {
                return@forEach
            }
            try {
                val times = time.split(" --> ")
                val begin = convertTime2Ms(if (times.size - 1 >= 0) times[0] else "0")
                // A time line without " --> " leaves end as "0", which convertTime2Ms cannot split
                // into three parts; the exception is caught and the block is dropped.
                val end = convertTime2Ms(if (1 <= times.size - 1) times[1] else "0")
                srt.add(SrtEntity(NumberUtils.safeParse(number, 0), begin, end, content.toString()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return srt
    }


    /**
     * 写srt文件
     */
    fun saveSrt2File(data: List<SrtEntity>, file: File) {
        val builder = StringBuilder()
        data.forEach {
            builder.append(it.number).append("\n")
            builder.append(convertTime2Str(it.begin))
                .append(" --> ")
                .append(convertTime2Str(it.end))
                .append("\n")
            builder.append(it.content).append("\n")
            builder.append("\n")
        }
        // These trailing newlines produce empty blocks, which parseSrtFile skips when the file is
        // read back.
        builder.append("\n\n\n\n")
        file.writeText(builder.toString())
    }

    /**
     * SRT 格式 （ 00:00:01,000） 转毫秒
     */
    private fun convertTime2Ms(time: String): Long {
        val parts = time.split(":")
        val secondParts = parts[2].split(",")

        // Example: "01:02:03,004" gives 3600000 + 120000 + 3000 + 4 = 3723004 ms.
        return parts[0].toLong() * 60 * 60 * 1000 +
                parts[1].toLong() * 60 * 1000 +
                secondParts[0].toLong() * 1000 +
                secondParts[1].toLong()
    }

    /**
     * 毫秒转 SRT 格式 （ 00:00:01,000）
     */
    private fun convertTime2Str(ms: Long): String {
        val second = ms / 1000
        val minute = second / 60
        val hour = minute / 60

        val minuteOfHour = minute % 60
        val secondOfMinute = second % 60
        val msOfSecond = ms % 1000

        // Fields are zero-padded to two digits and milliseconds to three, so 3723004 ms becomes
        // "01:02:03,004"; hours of 100 or more print unpadded.
        return (if (hour < 10) "0$hour" else hour.toString()) +
                ":" +
                (if (minuteOfHour < 10) "0$minuteOfHour" else minuteOfHour.toString()) +
                ":" +
                (if (secondOfMinute < 10) "0$secondOfMinute" else secondOfMinute.toString()) +
                "," +
                if (msOfSecond >= 100) {
                    msOfSecond.toString()
                } else if (msOfSecond in 10..99) {
                    "0$msOfSecond"
                } else {
                    "00$msOfSecond"
                }
    }
}
