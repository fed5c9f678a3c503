/*
 * Lets a layer drive a main IMotionOperator by relative offsets rather than absolute values. The
 * id, keyframe operator and bounds come straight from the main operator. mData records the last
 * layer position, scale and rotation, and each setter applies the change from that record to the
 * main operator. For an IVideoClipMotion this change goes to every keyframe, or else to the static
 * keyMotionData, and the edited data is reloaded. Other operators get the change through their own
 * setters. Each setter updates the main operator before it overwrites the record, because the
 * change is measured against the previous record.
 */
package com.brareto.ms_compose.impl.motion

import android.graphics.PointF

import com.brareto.ms_compose.bean.IdInfo
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.intef.motion.IKeyFrameMotion
import com.brareto.ms_compose.intef.motion.IMotionOperator
import com.brareto.ms_compose.intef.motion.IVideoClipMotion

/**
 * 动画缩放比例以主轴缩放比例为基准，其余属性效果与主轴相同
 */
internal class LayerMotionImpl(val mMainMaiton: IMotionOperator) : IMotionOperator {
    //保存值
    private val mData = KeyMotionData(0L)

    override fun getId(): IdInfo {
        return mMainMaiton.getId()
    }

    override fun getKeyMotionOperator(): IKeyFrameMotion {
        return mMainMaiton.getKeyMotionOperator()
    }

    override fun getBoundList(): MutableList<PointF> {
        return mMainMaiton.getBoundList()
    }

    /**
     * Leaves both the main operator and the recorded layer position unchanged.
     */
    override fun move(viewDx: Float, viewDy: Float) {
        //对于图层，当前不支持
    }

    /**
     * Translates additively, so each target keeps its offset from the layer. Example: recorded
     * transX 10, keyframe transX 30 and new engineX 50 give the keyframe 50 + (30 - 10) = 70.
     */
    override fun setMove(engineX: Float, engineY: Float) {
        if (mMainMaiton is IVideoClipMotion) {
            //视屏动画,需获取全部信息
            val motionData = mMainMaiton.getMotionData()

            //关键帧
            if (!motionData.keyTransList.isNullOrEmpty()) {
                // Every translation keyframe moves by the same amount, which shifts the animation
                // path without flattening it. The static keyMotionData is not touched in this
                // branch.
                motionData.keyTransList?.forEach {
                    val spaceX = it.transX - mData.transX
                    val spaceY = it.transY - mData.transY
                    it.transX = engineX + spaceX
                    it.transY = engineY + spaceY
                }
            } else {
                val spaceX = motionData.keyMotionData.transX - mData.transX
                val spaceY = motionData.keyMotionData.transY - mData.transY
                motionData.keyMotionData.transX = engineX + spaceX
                motionData.keyMotionData.transY = engineY + spaceY
            }
            // The edits were made on the data the main operator returned, and loading it hands the
            // new values back to that operator.
            mMainMaiton.loadMotionData(motionData)
        } else {
            val spaceX = mMainMaiton.getMoveX() - mData.transX
            val spaceY = mMainMaiton.getMoveY() - mData.transY
            mMainMaiton.setMove(engineX + spaceX, engineY + spaceY)
        }

        //记录
        mData.transX = engineX
        mData.transY = engineY
    }

    /**
     * Returns the last layer position given to setMove, not the main operator's own position.
     */
    override fun getMoveX(): Float {
        return mData.transX
    }

    override fun getMoveY(): Float {
        return mData.transY
    }

    /**
     * Scales multiplicatively: the target's scale is divided by the recorded layer scale and
     * multiplied by the new one. A zero input is stored as 0.0001, so later calls never divide by
     * a recorded zero. Example: recorded 2, keyframe 3 and new 4 give 4 * (3 / 2) = 6.
     */
    override fun setScale(sx: Float, sy: Float) {
        val rsx = if (sx == 0F) 0.0001F else sx
        val rsy = if (sy == 0F) 0.0001F else sy
        if (mMainMaiton is IVideoClipMotion) {
            //视屏动画,需获取全部信息
            val motionData = mMainMaiton.getMotionData()

            //关键帧
            if (!motionData.keyScaleList.isNullOrEmpty()) {
                motionData.keyScaleList?.forEach {
                    val spaceX = it.scaleX / mData.scaleX
                    val spaceY = it.scaleY / mData.scaleY
                    it.scaleX = rsx * spaceX
                    it.scaleY = rsy * spaceY
                }
            } else {
                val spaceX = motionData.keyMotionData.scaleX / mData.scaleX
                val spaceY = motionData.keyMotionData.scaleY / mData.scaleY
                motionData.keyMotionData.scaleX = rsx * spaceX
                motionData.keyMotionData.scaleY = rsy * spaceY
            }
            mMainMaiton.loadMotionData(motionData)
        } else {
            val spaceX = mMainMaiton.getScaleX() / mData.scaleX
            val spaceY = mMainMaiton.getScaleY() / mData.scaleY
            mMainMaiton.setScale(rsx * spaceX, rsy * spaceY)
        }

        //记录
        mData.scaleX = rsx
        mData.scaleY = rsy
    }

    override fun getScaleX(): Float {
        return mData.scaleX
    }

    override fun getScaleY(): Float {
        return mData.scaleY
    }

    /**
     * Rotates additively, like setMove. Example: recorded 30, keyframe 45 and new 90 give 90 + (45
     * - 30) = 105.
     */
    override fun setRotate(degree: Float) {
        if (mMainMaiton is IVideoClipMotion) {
            //视屏动画,需获取全部信息
            val motionData = mMainMaiton.getMotionData()

            //关键帧
            if (!motionData.keyRotationList.isNullOrEmpty()) {
                motionData.keyRotationList?.forEach {
                    val space = it.rotation - mData.rotation
                    it.rotation = space + degree
                }
            } else {
                val space = motionData.keyMotionData.rotation - mData.rotation
                motionData.keyMotionData.rotation = space + degree
            }
            mMainMaiton.loadMotionData(motionData)
        } else {
            val space = mMainMaiton.getRotate() - mData.rotation
            mMainMaiton.setRotate(degree + space)
        }
        //记录
        mData.rotation = degree
    }

    override fun getRotate(): Float {
        return mData.rotation
    }
}
