/*
 * Supplies the filter element's name by delegating to getName() each time the function is invoked.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal

internal class FilterNameProvider(private val element : IEffectNormal) : () -> String {
    override fun invoke(): String {
        return element.getName()
    }
}
