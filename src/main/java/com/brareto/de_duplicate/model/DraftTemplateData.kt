/*
 * Holds an optional scene-split mode and its element list, both defaulting to null.
 */
package com.brareto.de_duplicate.model

import com.brareto.de_duplicate.engine.bean.ElementData

data class DraftTemplateData(
    var sceneSplit: SpilteMode? = null,
    var sceneSplitPreData: List<ElementData>? = null,
)
