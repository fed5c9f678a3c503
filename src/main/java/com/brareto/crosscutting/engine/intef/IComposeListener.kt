/*
 * Callbacks for a compose job: progress, failure message and code, or output file.
 */
package com.brareto.crosscutting.engine.intef

import java.io.File

interface IComposeListener {
    fun onProgressChange(progress: Int)
    fun onComposeFailed(msg: String, code: Int)
    fun onComposeSuccess(outFile: File)
}
