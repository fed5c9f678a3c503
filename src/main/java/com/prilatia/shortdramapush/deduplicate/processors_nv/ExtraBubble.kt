/*
 * Pairs a bubble type with local colour and mask file paths.
 */
package com.prilatia.shortdramapush.deduplicate.processors_nv

data class ExtraBubble(
    var bubbleType: BubblesType,
    var localColorPath: String,
    var localMaskPath: String,
)
