/*
 * Labels a mask-or-blur element: a getType() of 0 selects the first fixed label, and any other
 * value selects the second.
 */
package com.brareto.de_duplicate.activity.sub

import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur

internal class BlurTypeNameProvider(private val element : IMskAndBlur) : () -> String {
    override fun invoke(): String {
        return if(element.getType() == 0) "模糊" else "马赛克"
    }
}
