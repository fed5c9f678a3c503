package com.brareto.architecture.extens

/** This many dp in pixels. */
val Int.dp: Int
    get() = getDp(this)

val Int.dpF: Float
    get() = getDpF(this)
