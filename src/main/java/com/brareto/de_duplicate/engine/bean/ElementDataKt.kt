/*
 * Extension helpers for the timeline beans, exposed to Java as ElementDataKt.
 */
@file:JvmName("ElementDataKt")

package com.brareto.de_duplicate.engine.bean

/**
 * Uses only the timeline points, ignoring trim points; e.g. in 1000, out 4000 gives 3000.
 */
fun AxisData.getTotalShowMs() = outPointMs - inPointMs
