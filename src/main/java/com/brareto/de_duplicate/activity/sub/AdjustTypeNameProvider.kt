/*
 * Supplies the adjust element's type name on demand, read from getElementType() on every call.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IAdjust

internal class AdjustTypeNameProvider(private val adjust : IAdjust) : () -> String {
    override fun invoke(): String {
        return adjust.getElementType().typeName
    }
}
