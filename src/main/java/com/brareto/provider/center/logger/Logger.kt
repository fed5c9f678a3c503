/*
 * Logs at debug, info and error levels under a fixed default tag; the String extensions log the
 * receiver itself.
 */
package com.brareto.provider.center.logger

import android.util.Log

private const val TAG = "ShortDramaPush"

fun logD(msg: String, tag: String = TAG) {
    Log.d(tag, msg)
}

fun logI(msg: String, tag: String = TAG) {
    Log.i(tag, msg)
}

fun logE(msg: String, tag: String = TAG) {
    Log.e(tag, msg)
}

@JvmName("logDText")
fun String.logD() = logD(this)

@JvmName("logEText")
fun String.logE() = logE(this)
