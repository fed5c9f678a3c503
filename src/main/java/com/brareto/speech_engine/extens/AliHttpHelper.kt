/*
 * Helpers for building a signed HTTP query. checkQuery sorts the parameters and joins them as
 * percent-encoded key=value pairs. createStringToSign joins the method, encoded path and encoded
 * query with '&'. getISO8601Time formats a UTC timestamp, and percentEncode does the encoding for
 * both builders.
 */
package com.brareto.speech_engine.extens

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone

fun checkQuery(queryParamsMap: Map<String, String>): String? {
    val keys = queryParamsMap.keys.toTypedArray()
    // Natural String order is case-sensitive, so keys {b, a, A} sort as A, a, b.
    Arrays.sort(keys)
    try {
        // 构造规范化查询字符串
        val canonicalizedQueryString = StringBuilder()
        for (key in keys) {
            // 这里注意对key和value进行编码
            canonicalizedQueryString.append("&")
                .append(percentEncode(key)).append("=")
                .append(percentEncode(queryParamsMap[key]))
        }

        // Each pair was prefixed with '&', so dropping the first character leaves e.g. "A=1&b=2".
        return canonicalizedQueryString.toString().substring(1)
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    return null
}

@Throws(UnsupportedEncodingException::class)
fun percentEncode(value: String?): String? {
    return value?.let {
        // URLEncoder output is adjusted: "a b*~" encodes to "a+b*%7E", then becomes "a%20b%2A~".
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace(
            "*",
            "%2A"
        ).replace("%7E", "~")
    }
}

/**
 * 构造stringToSign字符串
 * @param method
 * @param urlPath
 * @param queryString
 * @return
 */
fun createStringToSign(
    method: String,
    urlPath: String,
    queryString: String
): String? {
    try {
        val stringBuilder = StringBuilder()
        stringBuilder.append(method)
        stringBuilder.append("&")
        // Encoding again turns '/' into %2F and the query's '&' and '=' into %26 and %3D, so only
        // the two joining '&' stay literal.
        stringBuilder.append(percentEncode(urlPath))
        stringBuilder.append("&")
        stringBuilder.append(percentEncode(queryString))
        return stringBuilder.toString()
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        return null
    }
}

fun getISO8601Time(date: Date?): String {
    val nowDate: Date = date ?: Date()
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA)
    // 设置时区UTC
    sdf.timeZone = SimpleTimeZone(0, "GMT")
    return sdf.format(nowDate)
}
