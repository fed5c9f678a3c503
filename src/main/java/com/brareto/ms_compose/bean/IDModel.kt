/*
 * Finds the motion operator of whichever visual element an IdInfo holds.
 */
package com.brareto.ms_compose.bean

import com.brareto.ms_compose.intef.motion.IMotionOperator

fun IdInfo.getMotionOperator(): IMotionOperator? {
    // The checks run in a fixed order (video, then videoRepate, then image), so video wins when
    // several are set. Audio and canvas elements give null.
    return if (video != null) {
        video?.getMotionOperator()
    } else if (videoRepate != null) {
        videoRepate?.getMotionOperator()
    } else if (image != null) {
        image?.getMotionOperator()
    } else {
        null
    }
}
