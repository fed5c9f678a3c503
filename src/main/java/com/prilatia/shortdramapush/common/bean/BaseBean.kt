/*
 * Generic response envelope: payload in data, with code, msg, status.
 */
package com.prilatia.shortdramapush.common.bean

data class BaseBean<T>(
    var data: T?,
    var code: String? = "",
    var msg: String? = "",
    var status: String? = "",
    var version: Int? = 0
)
