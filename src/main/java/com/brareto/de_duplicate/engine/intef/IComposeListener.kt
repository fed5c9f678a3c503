package com.brareto.de_duplicate.engine.intef

import java.io.File

/**
 * Receives export callbacks: progress as an integer, a failure message with its code, or the
 * finished output file.
 */
interface IComposeListener {
    //合成进度回调
    fun onProgressChange(progress: Int)

    //合成失败回调
    fun onComposeFailed(msg: String, code: Int)

    //合成成功回调
    fun onComposeSuccess(file: File)
}
