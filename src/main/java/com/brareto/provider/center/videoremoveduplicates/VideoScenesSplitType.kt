package com.brareto.provider.center.videoremoveduplicates

/**
 * How videoScenesSplit cuts a video into scenes.
 */
enum class VideoScenesSplitType {
    /** At the video's own transitions (scene cuts). */
    TRANSITIONS
}
