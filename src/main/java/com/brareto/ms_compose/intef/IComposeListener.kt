/*
 * Reports the export result: the output File, or error text and code, plus progress.
 */
package com.brareto.ms_compose.intef

import java.io.File

interface IComposeListener {
    fun onComposeSuccess(composeFile:File)
    fun onComposeFailed(errInfo:String,errCode:Int)
    fun onProgressChange(process: Int)
}
