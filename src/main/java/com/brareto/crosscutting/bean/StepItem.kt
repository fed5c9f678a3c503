/*
 * Tracks a step's title, progress, status (INIT by default) and waitCount, all mutable.
 */
package com.brareto.crosscutting.bean

data class StepItem(var title:String,var progress:Int,var status:StepStatus= StepStatus.INIT,var waitCount:Int=0)
