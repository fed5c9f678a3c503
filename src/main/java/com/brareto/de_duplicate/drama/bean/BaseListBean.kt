/*
 * Holds an optional item list, null by default, with a count defaulting to 0.
 */
package com.brareto.de_duplicate.drama.bean

data class BaseListBean<T>(
    var list: ArrayList<T>?=null,
    var count: Int?=0,
)
