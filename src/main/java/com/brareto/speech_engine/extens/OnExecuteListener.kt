/*
 * Callback for an operation: output path on success, message on failure.
 */
package com.brareto.speech_engine.extens

interface OnExecuteListener {
    fun onSuccess(path: String)
    fun onFailed(msg: String)
}
