/*
 * Callback interface with one hook, called when a video fails to decode.
 */
package com.brareto.de_duplicate.engine.intef

interface IErrorStatus {
    fun onVideoDecodeError()
}
