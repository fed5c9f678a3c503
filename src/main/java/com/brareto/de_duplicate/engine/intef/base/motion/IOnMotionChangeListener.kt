/*
 * Callback handed the IMotionParams of the element whose motion has changed.
 */
package com.brareto.de_duplicate.engine.intef.base.motion

//运动改变的回调
internal interface IOnMotionChangeListener {

    fun onChanged(motion: IMotionParams)
}
