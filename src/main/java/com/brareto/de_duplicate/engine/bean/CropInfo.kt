package com.brareto.de_duplicate.engine.bean

import android.graphics.Rect
import android.graphics.RectF

/**
 * 裁剪信息
 * 用于画面裁切
 */
class CropInfo(
    var oriWidth: Int = 0,
    var oriHeight: Int = 0,
    var cropRect: RectF? = null,
    var realCropRect: Rect? = null
) {

}
