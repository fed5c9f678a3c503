/*
 * Declares a single recreate call that takes no arguments and returns nothing.
 */
package com.brareto.de_duplicate.engine.intef.base

interface ICloneTrack {
    fun recreate()
}
