/*
 * Time-ranged mask settings; copyDepth also calls maskParams.copy(), since plain copy() would
 * reuse the same maskParams reference.
 */
package com.brareto.de_duplicate.engine.bean

data class MaskEleData(
    var inPointMs: Long,
    var outPointMs: Long,
    var maskParams: MaskSetParams,
    var applyAll:Boolean = true
){
    fun copyDepth():MaskEleData{
        return this.copy(maskParams = maskParams.copy())
    }

}
