/*
 * Declares a callback that receives motion parameters when they change.
 */
package com.brareto.crosscutting.engine.intef.motion

interface IOnMotionChangeListener {

    fun onChanged(motion: IMotionParams)
}
