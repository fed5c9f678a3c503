package com.prilatia.shortdramapush.deduplicate.processors_nv

/**
 * The bubble effects an ExtraBubble can carry.
 */
enum class BubblesType {
    Bullbe1, Bullbe2, Bullbe3, Bullbe4, Bullbe5, Bullbe6
}
