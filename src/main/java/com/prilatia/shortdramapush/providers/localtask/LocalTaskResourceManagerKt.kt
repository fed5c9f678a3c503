/*
 * Turns a task bean or an id string into a LocalTaskResourceManager and hex-encodes MD5 digests
 * for file names. Each access builds a new manager that holds only the id.
 */
@file:JvmName("LocalTaskResourceManagerKt")

package com.prilatia.shortdramapush.providers.localtask

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

val LocalTaskBean.resourceManager: LocalTaskResourceManager
    get() = taskId.localTaskResourceManager

val String.localTaskResourceManager: LocalTaskResourceManager
    get() = LocalTaskResourceManager(this)

fun String.Md5Crypt(): String {
    val buffer = StringBuffer()
    try {
        MessageDigest.getInstance("MD5").apply {
            update(this@Md5Crypt.toByteArray())
        }.digest().apply {
            for (i in this.indices) {
                // Bytes are signed, so the mask maps them to 0..255, and values under 0x10 get a
                // leading zero, for example 0x0a becomes "0a", giving 32 characters.
                val value = this[i].toInt() and 0xFF
                if (value < 0x10) {
                    buffer.append("0")
                }
                buffer.append(Integer.toHexString(value))
            }
        }
    } catch (e: NoSuchAlgorithmException) {
        // A missing algorithm is only logged, so nothing is appended to the buffer.
        e.printStackTrace()
    }
    return buffer.toString()
}
