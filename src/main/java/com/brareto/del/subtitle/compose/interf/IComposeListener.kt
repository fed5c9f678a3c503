/*
 * Callbacks for a compose run: only onComplete must be implemented, while the error,
 * encoding-bitmap and progress callbacks default to doing nothing.
 */
package com.brareto.del.subtitle.compose.interf

import android.graphics.Bitmap

interface IComposeListener {

    /**
     * 错误信息
     */
    fun onError(code: Int, msg: String) {}

    /**
     * 编码过程图片
     */
    fun onEncodingBmp(bitmap: Bitmap) {}

    /**
     * 数据保存进度
     */
    fun onProgress(progress: Int) {}

    /**
     * 完成回调
     */
    fun onComplete(videoPath: String)
}
