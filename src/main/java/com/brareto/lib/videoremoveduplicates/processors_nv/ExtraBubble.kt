/*
 * Mutable pairing of a bubble type with local paths to its color and mask videos.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

data class ExtraBubble(var bubbleType: BubblesType, var localColorPath: String, var localMaskPath: String)
