/*
 * Holds a bubble type with its local color and mask file paths, all mutable.
 */
package com.brareto.de_duplicate.model

data class ExtraBubble(
    var bubbleType: BubblesType,
    var localColorPath: String,
    var localMaskPath: String
)
