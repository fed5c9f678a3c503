/*
 * Applies a new speed to a video element and, only when setSpeed reports a change, refreshes the
 * engine and timeline thumbnails.
 */
package com.brareto.de_duplicate.activity

import com.brareto.de_duplicate.engine.intef.ele.IVideoElement

/**
 * 编辑变速的回调
 */
class SpeedChangeCallback(val ele: IVideoElement, val act: DupTimeLineAct) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        if (ele.setSpeed(speed)) {
            //更新显示
            act.mEngine?.refresh()
            act.mCenterThumbs.updateWidth()
            act.mCenterThumbs.refreshMainSectionViews()
        }
    }
}
