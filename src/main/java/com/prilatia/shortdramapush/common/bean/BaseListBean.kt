/*
 * Generic list wrapper holding nullable items and a count.
 */
package com.prilatia.shortdramapush.common.bean

import java.util.ArrayList

data class BaseListBean<T>(
    var list: ArrayList<T>? = null,
    var count: Int? = 0
)
