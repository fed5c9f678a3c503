/*
 * Crops a clip by attaching a regional Transform 2D effect and keeping its eight-float normalized
 * region in mRegion. View rectangles pass through the translator in both directions, and every
 * region change goes straight to the effect.
 */
package com.brareto.de_duplicate.engine.impl.base

import android.graphics.RectF

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator
import com.brareto.de_duplicate.engine.intef.base.IVideoCropAction

class VideoCropActionImpl(
    val transLator: ILocationTranslator,
    val videoClip: NvsVideoClip
) : IVideoCropAction {

    private var mCropTransformFx: NvsVideoFx
    private var mRegion: FloatArray = floatArrayOf(-1f, -0.4f, -1f, -0.6f, 1f, -0.6f, 1f, -0.4f)//左上、左下，右下，右上

    init {
        //添加一个Transform2D特效来实现裁剪
        mCropTransformFx = videoClip.appendBuiltinFx("Transform 2D")
        mCropTransformFx.setRegional(true)
        mCropTransformFx.setIgnoreBackground(true)
        mCropTransformFx.setRegion(mRegion)
    }

    override var cropViewRect: RectF?
        get() {
        // Rebuilt from the top-left and bottom-right corners on each read, so it follows the
        // current mapping.
        return transLator.mapNormalizedToViewArea(mRegion)
    }
        set(viewArea) {
        // A null rect throws here.
        mRegion = transLator.mapViewAreaToNormalized(viewArea!!)
        mCropTransformFx.setRegion(mRegion)
    }


    override fun setFeatherWidth(radius: Float) {
        mCropTransformFx.setRegionalFeatherWidth(radius)
    }

    override fun setNormaizeRegion(region: FloatArray) {
        // Arrays without exactly eight floats are ignored; a valid one is kept by reference.
        if (region.size != 8) {
            return
        }
        mRegion = region
        mCropTransformFx.setRegion(mRegion)
    }
}
