/*
 * Helpers that treat clips with videoType 1 as images; clearImgDefaultAnim resets pan/scan and
 * motion settings on such clips and leaves other clips unchanged.
 */
package com.brareto.crosscutting.engine.impl

import com.meicam.sdk.NvsVideoClip

object EngineHelp {
    /**
     * 清除视频片段的默认动画： 如果clip是图片 则清除
     */
    fun clearImgDefaultAnim(videoClip: NvsVideoClip) {
        // videoType 1 = image clip
        if (videoClip.videoType == 1) {
            videoClip.setPanAndScan(0f, 0f)
            videoClip.imageMotionMode = 0
            videoClip.setImageMotionAnimationEnabled(false)
        }
    }

    fun isImageClip(clip: NvsVideoClip)=clip.videoType == 1

}
