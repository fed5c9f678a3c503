/*
 * Compose progress: total count, current index and percent; sucess defaults to false.
 */
package com.brareto.de_duplicate.model

data class ComposeStatus(val totalNum:Int,val curIndex:Int,val curPrecent:Int,val sucess:Boolean = false)
