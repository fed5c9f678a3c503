/*
 * Video clip transform that adds a mirror flag and KeyMoveData export and reload to the shared
 * motion contract.
 */
package com.brareto.de_duplicate.engine.intef.base.motion

import com.brareto.de_duplicate.engine.bean.KeyMoveData

public interface IVideoClipMotion : IMotionParams {

    fun getMotionData(): KeyMoveData
    fun isMirror(): Boolean
    fun loadMotionData(data: KeyMoveData)

    fun setMirror(isMirror: Boolean)
}
