/*
 * Yields the black line element's type name, looked up through getElementType() whenever the
 * function is called.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IBlackLine

internal class BlackLineTypeNameProvider(private val element : IBlackLine) : () -> String {
    override fun invoke(): String {
        return element.getElementType().typeName
    }
}
