/*
 * Yields the loop mirror's type name, looked up through getElementType() whenever the function is
 * called.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror

internal class LoopMirrorTypeNameProvider(private val element : ILoopMirror) : () -> String {
    override fun invoke(): String {
        return element.getElementType().typeName
    }
}
