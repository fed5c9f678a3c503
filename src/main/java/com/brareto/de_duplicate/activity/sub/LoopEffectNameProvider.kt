/*
 * Supplies the loop effect's name by delegating to getName() whenever the function runs.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect

internal class LoopEffectNameProvider(private val element : ILoopEffect) : () -> String {
    override fun invoke(): String {
        return element.getName()
    }
}
