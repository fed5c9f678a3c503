/*
 * Paged response envelope: list payload in data, plus code, message, status, page index, size and
 * total pages.
 */
package com.prilatia.shortdramapush.common.bean

import java.util.ArrayList

data class BasePageBean<T>(
    var data: ArrayList<T>? = null,
    val code: String? = "",
    var message: String? = "",
    val  status: String? = "",
    val  version: Int? = 0,
    val page_index: Int? = 0,
    val page_size: Int? = 0,
    val size: String? = "",
    val total_page: Int? = 0
)
