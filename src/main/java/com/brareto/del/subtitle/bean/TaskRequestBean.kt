/*
 * Groups one task request's values as immutable properties.
 */
package com.brareto.del.subtitle.bean

/**
 * Only mode_type, item_id and amount lack defaults and must be given; type defaults to 7, factor
 * to 0.9f, and every other field to null.
 */
data class TaskRequestBean(
    val mode_type :String,
    val referUrl :String? = null,
    val item_id :String,
    val amount :String,
    val type :Int = 7,
    val size :Map<String,Int>? = null,
    val args :Map<String,Any>? = null,
    val clientData :Any? = null,
    val srt :Any? = null,
    val factor: Float ? = 0.9f,
    val audioType :String? = null
)
