/*
 * Paged result envelope: optional item list, status fields and paging numbers; size is a string,
 * other counts are integers.
 */
package com.brareto.de_duplicate.drama.bean

data class BasePageBean<T>(
    var data: ArrayList<T>?=null,
    val code: String?="",
    var message: String?="",
    val status: String?="",
    val version: Int?=0,
    val page_index: Int?=0,
    val page_size: Int?=0,
    val size: String?="",
    val total_page: Int?=0
)
