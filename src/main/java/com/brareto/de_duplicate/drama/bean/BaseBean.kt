/*
 * Generic envelope pairing a payload with code, message, status and version fields.
 */
package com.brareto.de_duplicate.drama.bean

data class BaseBean<T>(
    var data: T,
    var code: String?="",
    var msg: String?="",
    var status: String?="",
    var version: Int?=0
)
