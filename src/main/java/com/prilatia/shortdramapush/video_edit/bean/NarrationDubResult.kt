/*
 * Wraps a single Long id in a data class with value-based equality.
 */
package com.prilatia.shortdramapush.video_edit.bean

data class NarrationDubResult(
    val id: Long
)
