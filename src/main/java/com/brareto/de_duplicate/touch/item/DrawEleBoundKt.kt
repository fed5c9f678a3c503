/*
 * Builds the line-segment array that Canvas.drawLines needs to outline a closed polygon.
 */
@file:JvmName("DrawEleBoundKt")

package com.brareto.de_duplicate.touch.item

import android.graphics.PointF

fun getPointsArray(pointFList: List<PointF>): FloatArray {
    val dstPoints = FloatArray(pointFList.size * 4)
    (pointFList.indices).forEach { index ->
        val pointF1 = pointFList[index]
        // The last point pairs with the first to close the shape, so four corners give 16 floats.
        val pointF2 =
            if (index < pointFList.size - 1) pointFList[index + 1] else pointFList[0]
        dstPoints[index * 4 + 0] = pointF1.x
        dstPoints[index * 4 + 1] = pointF1.y
        dstPoints[index * 4 + 2] = pointF2.x
        dstPoints[index * 4 + 3] = pointF2.y
    }
    return dstPoints
}
