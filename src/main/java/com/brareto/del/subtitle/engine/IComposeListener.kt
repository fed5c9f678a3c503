/*
 * Receives compose progress percent, the output file, or a failure message with code.
 */
package com.brareto.del.subtitle.engine

import java.io.File

/**
 *  封装编辑完成回调
 */
interface IComposeListener {

    fun onProgressChange(progress : Int)
    fun onComposeSuccess(file : File)
    fun onComposeFailed(msg : String, code : Int)
}
