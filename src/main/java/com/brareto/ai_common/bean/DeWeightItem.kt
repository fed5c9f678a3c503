/*
 * Pairs a FuncSecondSort with a mutable enabled flag.
 */
package com.brareto.ai_common.bean

import com.brareto.de_duplicate.model.FuncSecondSort

data class DeWeightItem(
    val raw : FuncSecondSort,
    var enabled : Boolean
)
