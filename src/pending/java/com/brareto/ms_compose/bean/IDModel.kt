package com.brareto.ms_compose.bean

import com.brareto.ms_compose.intef.motion.IMotionOperator

/**
 * Checks video, then videoRepate, then image, so video wins if several are set. Audio and canvas
 * give null.
 */
fun IdInfo.getMotionOperator(): IMotionOperator? {
    return if (video != null) {
        video?.motionOperator
    } else if (videoRepate != null) {
        videoRepate?.motionOperator
    } else if (image != null) {
        image?.motionOperator
    } else {
        null
    }
}
