package com.brareto.architecture.extens

/** This many dp in pixels. */
fun Int.getDp(): Int = getDp(this)

fun Int.getDpF(): Float = getDpF(this)
