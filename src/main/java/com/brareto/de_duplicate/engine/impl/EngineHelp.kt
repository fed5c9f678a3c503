/*
 * Helpers for clips whose videoType is 1. One clears the default pan-and-scan and motion animation
 * on such clips, and the other tests for that type.
 */
package com.brareto.de_duplicate.engine.impl

import com.meicam.sdk.NvsVideoClip

object EngineHelp {

    /**
     * 清除图片默认动画和缩放设置
     */
    fun clearImgDefaultAnim(videoClip: NvsVideoClip) {
        // 视频类型 1 为图片
        if (videoClip.videoType == 1) {
            // Clips of any other type are left untouched.
            videoClip.setPanAndScan(0f, 0f)
            videoClip.setImageMotionMode(0)
            videoClip.setImageMotionAnimationEnabled(false)
        }
    }

    /**
     * Uses the same type check as clearImgDefaultAnim.
     */
    fun isImageClip(clip: NvsVideoClip): Boolean {
        return clip.videoType == 1
    }
}
