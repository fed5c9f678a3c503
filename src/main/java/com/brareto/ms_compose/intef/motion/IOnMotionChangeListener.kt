/*
 * Callback that receives the motion operator whose transform has changed.
 */
package com.brareto.ms_compose.intef.motion

interface IOnMotionChangeListener {
    fun onChanged(motion: IMotionOperator)
}
