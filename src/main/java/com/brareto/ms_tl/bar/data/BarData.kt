/*
 * Shared NULL_ID instance plus shown length: in 500, out 2500 gives 2000.
 */
package com.brareto.ms_tl.bar.data

val NULL_ID = IdBase("-1")

fun AxisData.getTotalShowMs() = this.outPointMs - this.inPointMs
