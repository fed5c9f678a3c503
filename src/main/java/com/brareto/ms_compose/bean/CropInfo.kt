package com.brareto.ms_compose.bean

import android.graphics.Rect
import android.graphics.RectF

/**
 * Keep cropRect and realCropRect in step, as both describe one crop.
 */
data class CropInfo(var oriWidth: Int = 0,
                    var oriHeight: Int = 0,
                    var cropRect: RectF? = null, //percent
                    //add to avoid calculate from percent rect
                    var realCropRect: Rect? = null
)
