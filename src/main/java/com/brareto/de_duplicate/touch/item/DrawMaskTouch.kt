/*
 * Provides an editing overlay for a mask layer on the preview. draw strokes the mask outline in
 * red and places the feather, width and height handle bitmaps around it, with the canvas shifted
 * and rotated by the mask info. onTouch hit-tests on ACTION_DOWN to pick an operation. One-finger
 * moves then apply drag, feather, width or height deltas, and two-finger moves apply scale and
 * rotation, writing into the layer's MaskSetParams and pushing them with applyMaskInfo before
 * refreshing the engine and invalidating. The drawing and touch code share the host motion
 * snapshot, the last touch point and the handle distances, so ACTION_DOWN must come before any
 * move.
 */
package com.brareto.de_duplicate.touch.item

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.util.Log
import android.view.MotionEvent
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.engine.bean.KeyMoveData
import com.brareto.de_duplicate.engine.bean.MaskSetParams
import com.brareto.de_duplicate.engine.impl.base.mask.NvMaskHelper
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.MaskType
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.touch.IPaintItem
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import kotlin.math.atan2
import kotlin.math.roundToInt

/**
 * Edits the MaskSetParams returned by maskLayer.getMaskInfo in place, so every change must be
 * followed by applyMaskInfo. When the layer's mask type is None, onTouch reports the event as
 * unhandled and nothing is edited.
 */
class DrawMaskTouch(
    val mEngine: IEngine,
    var maskLayer: IMaskLayer,
) :
    IPaintItem() {
    /**
     * Set by touchDown's hit test and read by touchMove. Touch_Null means single-finger moves
     * change nothing, though the engine is still refreshed.
     */
    private var optType = Touch_Null
    /**
     * Paint used only for the mask outline.
     */
    private var mPaintStroke = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = SizeUtils.dp2px(2f).toFloat()
        color = Color.RED
    }

    /**
     * touchDown rebuilds the feather, width, height and corner paths from the current mask info on
     * each ACTION_DOWN, and the first three serve as handle hit areas. mMaskPath keeps the outline
     * last built by draw.
     */
    private var mMaskPath: Path? = null
    private var mFeatherPath: Path? = null
    private var mWidthPath: Path? = null
    private var mHeightPath: Path? = null
    private var mCornerPath: Path? = null

    /**
     * Base point for both drawing and hit testing. It is half the screen width by half the
     * engine's preview height. Every user adds bgMotion.transX to x and subtracts bgMotion.transY
     * from y.
     */
    private var mCenterForMaskView: PointF
    /**
     * Snapshot of the host motion. Its translation, rotation and scaleX offset the outline, and
     * only resetData replaces it.
     */
    private var bgMotion = KeyMoveData(0L)

    /**
     * Radius passed to every region path builder in NvMaskHelper.
     */
    private val mCenterCircleRadius: Int = SizeUtils.dp2px(5f)

    //上一次触摸的坐标
    private var actionX = 0f
    private var actionY = 0f

    /**
     * Pixel gap between the mask edge and the feather handle. A feather drag changes it and clamps
     * it into [10 dp, 40 dp], but the starting value of 20 is not clamped until the first feather
     * move.
     */
    private var mFeatherIconDis = 20
    /**
     * Offset of the width handle. It also caps the mask width at the screen width minus four times
     * this value.
     */
    private var mMaskWidthIconDis = 20
    private var mMaskRoundCornerDis = 20
    private var centerInLiveWindow = PointF()
    /**
     * Preview height, passed as the vertical bound to buildFeatherPath.
     */
    private var videoFragmentHeight = 0

    /**
     * Half the preview size. A drag clamps the mask translation into [-max, max] on each axis, so
     * a 1080 px wide preview allows ±540.
     */
    private var maxTranslationX = 0f
    private var maxTranslationY = 0f

    /**
     * Offset of the height handle. It also sets the height cap: the screen width minus four times
     * this value.
     */
    private var mHeightIconDis = SizeUtils.dp2px(10f)

    companion object {
        val Touch_Null = "null"
        val Touch_Feather = "feather"
        val Touch_Mask_Width = "maskWidth"
        val Touch_Mask_Height = "maskHeight"
        val Touch_Round_Corner = "corner"

        //移动
        val Touch_Scroll = "drag"
    }

    /**
     * Preview sizes are read only here, so the centers and translation bounds do not follow later
     * size changes. resetData runs last so that bgMotion holds the layer's host motion rather than
     * the empty placeholder.
     */
    init {
        //界面中心位置
        mCenterForMaskView = PointF(
            ScreenUtils.getScreenWidth() / 2f,
            (mEngine.locationTranslator.previewHeight / 2).toFloat()
        )
        centerInLiveWindow.x = mEngine.getPrieview().width / 2f
        centerInLiveWindow.y = mEngine.getPrieview().height / 2f
        //固定最大位移范围
        videoFragmentHeight = mEngine.getPrieview().height
        maxTranslationX = mEngine.getPrieview().width / 2f
        maxTranslationY = mEngine.getPrieview().height / 2f
        resetData()
    }

    /**
     * Re-reads the host motion so the outline and hit areas follow it. Until this is called, both
     * use the snapshot taken at construction.
     */
    fun resetData() {
        bgMotion = maskLayer.getHostMotion()
    }

    /**
     * Recycles the three handle bitmaps. The isRecycled checks let release run more than once
     * without recycling a bitmap twice.
     */
    override fun release() {
        super.release()
        if (!featherBmp.isRecycled) {
            featherBmp.recycle()
        }
        if (!maskWidthBmp.isRecycled) {
            maskWidthBmp.recycle()
        }
        if (!maskHeightBmp.isRecycled) {
            maskHeightBmp.recycle()
        }
    }

    /**
     * Set to 1 by ACTION_DOWN, 2 by ACTION_POINTER_DOWN and 0 by up or cancel. ACTION_POINTER_UP
     * is not handled, so after one of two fingers lifts, the remaining finger changes nothing
     * until a new gesture starts.
     */
    private var moveType = 0//0无操作 1单指 2多指
    private var spacing = 0f //多指时候两个触点直接的距离
    private var degree = 0f //多指状态下，第一触点和第二触点的的角度
    private var currentRotation = 0f //多指按下时蒙版的旋转角度
    private var currentScale = 1f //多指按下时蒙版的缩放

    /**
     * Returns true for every action once a mask type is set, including actions it ignores.
     */
    override fun onTouch(event: MotionEvent): Boolean {
        if (maskLayer.getMaskType() == MaskType.None) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDown(event)
            }

            // Captures the pointer spacing and angle together with the mask's rotation and scale
            // at this moment, so two-finger moves are measured against this baseline. A third
            // finger re-captures the baseline, but moves are ignored while three pointers are
            // down.
            MotionEvent.ACTION_POINTER_DOWN -> {// 多指按下。
                moveType = 2
                spacing = getSpacing(event)
                degree = getDegree(event)
                onScaleBegin() //缩放开始
                currentRotation = maskLayer.getMaskInfo().rotation
                currentScale = maskLayer.getMaskInfo().scale
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchUp()
            }

            MotionEvent.ACTION_MOVE -> {
                touchMove(event)
            }
        }
        return true
    }

    private fun touchUp() {
        moveType = 0
    }

    /**
     * One-finger deltas are taken from the previous move, because actionX and actionY are updated
     * after each change. That makes each step incremental rather than measured from the touch-down
     * point.
     */
    private fun touchMove(event: MotionEvent) {
        if (moveType == 1 && event.pointerCount == 1) {
            val dx = event.x - actionX
            val dy = event.y - actionY
            when (optType) {
                Touch_Scroll -> {
                    // Example: translationX 500 plus dx 60 gives 560, which is clamped to
                    // maxTranslationX 540 when the preview is 1080 px wide.
                    var mTranslationX: Float = maskLayer.getMaskInfo().translationX + dx
                    var mTranslationY: Float = maskLayer.getMaskInfo().translationY + dy
                    //限制一下区域，不能超出父view
                    if (maskLayer.getMaskInfo().translationX + dx >= maxTranslationX) {
                        mTranslationX = maxTranslationX
                    } else if (maskLayer.getMaskInfo().translationX + dx <= -maxTranslationX) {
                        mTranslationX = -maxTranslationX
                    }
                    if (maskLayer.getMaskInfo().translationY + dy >= maxTranslationY) {
                        mTranslationY = maxTranslationY
                    } else if (maskLayer.getMaskInfo().translationY + dy <= -maxTranslationY) {
                        mTranslationY = -maxTranslationY
                    }
                    maskLayer.getMaskInfo().translationX = mTranslationX
                    maskLayer.getMaskInfo().translationY = mTranslationY
                    maskLayer.applyMaskInfo()
                }

                Touch_Feather -> {
                    //feather
                    val mRotation = maskLayer.getMaskInfo().rotation
                    val featherValue =
                        buildChangeValueForHeight(mRotation, dx.roundToInt(), dy.roundToInt())
                    mFeatherIconDis += -featherValue
                    var newFeather = maskLayer.getMaskInfo().featherWidth
                    //最小为0，最大为1000
                    val minFeather: Float = 0f
                    val maxFeather = 1000f
                    // Both bounds are 10 dp, which makes the handle band (10 dp, 40 dp). At or
                    // beyond its ends the feather snaps to 0 or 1000, and the gap is pinned to
                    // that end.
                    val max = SizeUtils.dp2px(10f)
                    val min = max
                    if (mFeatherIconDis <= min) {
                        newFeather = minFeather
                        mFeatherIconDis = min
                    } else if (mFeatherIconDis >= (4 * max)) {
                        newFeather = maxFeather
                        mFeatherIconDis = (4 * max)
                    } else {
                        // Inside the band, each pixel of handle travel adds 1000 / (3 × 10 dp)
                        // feather; at density 3 that is 1000 / 90 ≈ 11.1 per pixel.
                        newFeather += (-featherValue) * 1f / (max * 3) * 1000
                    }
                    maskLayer.setFeatherWidth(newFeather)
                }

                Touch_Mask_Width -> {
                    //width
                    val mRotation = maskLayer.getMaskInfo().rotation
                    val xValue =
                        NvMaskHelper.buildChangeValueForWidth(
                            mRotation, dx.roundToInt(), dy.roundToInt()
                        )
                    val newMaskWidth: Int = maskLayer.getMaskInfo().maskWidth + 2 * xValue
                    if (newMaskWidth > 0) {
                        if (newMaskWidth >= (ScreenUtils.getScreenWidth() - mMaskWidthIconDis * 4)) {
                            maskLayer.getMaskInfo().maskWidth =
                                ScreenUtils.getScreenWidth() - mMaskWidthIconDis * 4
                        } else {
                            maskLayer.getMaskInfo().maskWidth = newMaskWidth
                        }
                    } else {
                        maskLayer.getMaskInfo().maskWidth = 0
                    }
                    maskLayer.applyMaskInfo()
                }

                Touch_Mask_Height -> {
                    //height
                    val mRotation = maskLayer.getMaskInfo().rotation
                    val yValue = buildChangeValueForHeight(mRotation, dx.toInt(), dy.toInt())
                    val newMaskHeight = maskLayer.getMaskInfo().mashHeight + 2 * yValue
                    if (newMaskHeight > 0) {
                        if (newMaskHeight >= (ScreenUtils.getScreenWidth() - mHeightIconDis * 4)) {
                            maskLayer.getMaskInfo().mashHeight =
                                ScreenUtils.getScreenWidth() - mHeightIconDis * 4
                        } else {
                            maskLayer.getMaskInfo().mashHeight = newMaskHeight
                        }
                    } else {
                        maskLayer.getMaskInfo().mashHeight = 0
                    }
                    maskLayer.applyMaskInfo()
                }
            }
            // Runs for every single-finger move, whatever optType is.
            mEngine.refresh()
            invalidate()
            // Stored only after the change is applied, so the next move's delta starts from this
            // event.
            actionX = event.x
            actionY = event.y
        } else if (moveType == 2 && event.pointerCount == 2) {
            // Scale is the ratio of the current pointer spacing to the spacing at the second
            // pointer-down, so 200 px growing to 300 px gives 1.5; it multiplies the mask scale
            // held at that pointer-down.
            var newScale = currentScale * getSpacing(event) / spacing
            // getDegree stays within (-180, 180], so the difference can jump by 360 when the
            // pointers cross that boundary. The wrap brings one such step back: 350 plus 20 gives
            // 370, which becomes 10.
            var newRotation = currentRotation + getDegree(event) - degree//新的旋转角度
            if (newRotation > 360) {
                newRotation -= 360f
            }
            if (newRotation < -360) {
                newRotation += 360
            }

            maskLayer.getMaskInfo().scale = newScale
            maskLayer.getMaskInfo().rotation = newRotation
            maskLayer.applyMaskInfo()
            mEngine.refresh()
            invalidate()
        }
    }

    /**
     * Sets moveType 1 for every touch, even one that lands outside all areas.
     */
    private fun touchDown(event: MotionEvent) {
        moveType = 1
        val mCurData: MaskSetParams = maskLayer.getMaskInfo()
        // Unlike draw, this center also includes the mask translation, because the hit paths are
        // built in untranslated view coordinates.
        val mCenterInPreview = PointF(
            mCenterForMaskView.x + bgMotion.transX,
            mCenterForMaskView.y - bgMotion.transY
        )//创建Mask绘制的中心点
        // Rotation relative to the host, matching the angle draw uses for the canvas.
        val rotation = maskLayer.getMaskInfo().rotation - bgMotion.rotation

        mCenterInPreview.x += maskLayer.getMaskInfo().translationX
        mCenterInPreview.y += maskLayer.getMaskInfo().translationY

        // Built with the current feather gap, so after a feather drag the hit area follows the
        // handle's new distance.
        mFeatherPath = NvMaskHelper.buildFeatherPath(
            mCurData.maskType, mCenterInPreview,
            rotation,
            mCurData.mashHeight,
            ScreenUtils.getScreenWidth(), videoFragmentHeight, mFeatherIconDis
        )

        mFeatherPath = NvMaskHelper.buildFeatherPath(
            mCurData.maskType,
            mCenterInPreview,
            rotation,
            mCurData.mashHeight,
            ScreenUtils.getScreenWidth(),
            videoFragmentHeight,
            mFeatherIconDis
        )

        mWidthPath = NvMaskHelper.buildMaskWidthPath(
            mCenterInPreview,
            rotation,
            mCurData.maskWidth, mCurData.mashHeight,
            ScreenUtils.getScreenWidth(), mMaskWidthIconDis
        )

        mHeightPath = NvMaskHelper.buildMaskHeightPath(
            mCenterInPreview,
            rotation,
            mCurData.maskWidth, mCurData.mashHeight,
            ScreenUtils.getScreenWidth(), mHeightIconDis
        )

        mCornerPath = NvMaskHelper.buildMaskCornerPath(
            mCenterInPreview,
            rotation,
            mCurData.maskWidth, mCurData.mashHeight,
            ScreenUtils.getScreenWidth(), mMaskRoundCornerDis
        )
        actionX = event.x
        actionY = event.y
        // Reset first so that a touch missing every area leaves moves inert.
        optType = Touch_Null
        // Priority order: the mask body (drag) first, then the feather handle, then the width and
        // height handles for RECT and CIRCLE masks only. An overlap therefore resolves to the
        // earlier operation.
        val touchAreaPath = createTouchAreaMaskPath(mCurData, mCenterInPreview)
        if (NvMaskHelper.isTouchPointInPath(actionX.toInt(), actionY.toInt(), touchAreaPath)) {
            optType = Touch_Scroll
        } else
            if (NvMaskHelper.isTouchPointInPath(actionX.toInt(), actionY.toInt(), mFeatherPath)) {
                //点击到了：羽化
                optType = Touch_Feather
            } else if (mCurData.maskType == MaskType.RECT || mCurData.maskType == MaskType.CIRCLE) {
                //矩形模式下，判断是否点击到Height,proportion
                if (NvMaskHelper.isTouchPointInPath(
                        actionX.toInt(), actionY.toInt(), mWidthPath
                    )
                ) {
                    //点击到了：Width
                    optType = Touch_Mask_Width
                } else if (NvMaskHelper.isTouchPointInPath(
                        actionX.toInt(),
                        actionY.toInt(),
                        mHeightPath
                    )
                ) {
                    //点击到了：Height
                    optType = Touch_Mask_Height
                }
            }
        Log.e("蒙版", "touch->$optType")
    }

    /**
     * Declared after the init block, so these load after init has run, and init must not use them.
     */
    private var featherBmp: Bitmap = ImageUtils.getBitmap(R.drawable.dup_mask_feather)

    private var maskWidthBmp: Bitmap = ImageUtils.getBitmap(R.drawable.dup_mask_width)
    private var maskHeightBmp: Bitmap = ImageUtils.getBitmap(R.drawable.dup_mask_height)


    /**
     * The center omits the mask translation and rotation because draw has already applied both to
     * the canvas. The icon is horizontally centered below the center: LINE uses the gap alone,
     * HEART the full height plus the gap, and other types half the height plus the gap. For a RECT
     * with height 300 and gap 20, the icon top is 170 px below the center.
     */
    private fun drawFeatherIcon(canvas: Canvas, maskInfoData: MaskSetParams) {
        val mCenterInPreview = PointF(
            mCenterForMaskView.x + bgMotion.transX,
            mCenterForMaskView.y - bgMotion.transY
        )
        val maskHeight = maskInfoData.mashHeight
        val mFeatherDy = if (maskInfoData.maskType == MaskType.LINE) {
            mFeatherIconDis
        } else if (maskInfoData.maskType == MaskType.HEART) {
            maskHeight + mFeatherIconDis
        } else {
            maskHeight / 2 + mFeatherIconDis
        }
        val featherIconRect = Rect()
        val featherBmpX = (mCenterInPreview.x - featherBmp.width / 2)
        val featherBmpY = mCenterInPreview.y + mFeatherDy
        featherIconRect.left = featherBmpX.roundToInt()
        featherIconRect.right = featherIconRect.left + featherBmp.width
        featherIconRect.top = featherBmpY.roundToInt()
        featherIconRect.bottom = featherIconRect.top + featherBmp.height
        //羽化
        canvas.drawBitmap(featherBmp, featherBmpX, featherBmpY, null)
    }

    /**
     * Only RECT, CIRCLE and the types not listed get this icon. Its left edge sits half the width
     * plus the gap right of the center, so width 400 and gap 20 give 220 px, and it is vertically
     * centered.
     */
    private fun drawMaskWidthIcon(canvas: Canvas, maskInfoData: MaskSetParams) {
        if ((maskInfoData.maskType == MaskType.LINE) ||
            maskInfoData.maskType == MaskType.MIRROR ||
            maskInfoData.maskType == MaskType.HEART ||
            maskInfoData.maskType == MaskType.STAR
        ) {
            return
        }
        val mCenterInPreview = PointF(
            mCenterForMaskView.x + bgMotion.transX,
            mCenterForMaskView.y - bgMotion.transY
        )
        val maskWidth = maskInfoData.maskWidth
        val mWidthMaskDx = (mCenterInPreview.x + mMaskWidthIconDis + (maskWidth) / 2).toInt()
        val mWidthMaskDy = mCenterInPreview.y - maskWidthBmp.height / 2
        //width
        canvas.drawBitmap(maskWidthBmp, mWidthMaskDx.toFloat(), mWidthMaskDy, null)
    }

    /**
     * Skipped for the same types as the width icon. The bitmap is horizontally centered, with its
     * bottom edge mMaskWidthIconDis plus half the mask height above the center.
     */
    private fun drawMaskHeightIcon(canvas: Canvas, maskInfoData: MaskSetParams) {
        if ((maskInfoData.maskType == MaskType.LINE) ||
            maskInfoData.maskType == MaskType.MIRROR ||
            maskInfoData.maskType == MaskType.HEART ||
            maskInfoData.maskType == MaskType.STAR
        ) {
            return
        }
        val mCenterInPreview = PointF(
            mCenterForMaskView.x + bgMotion.transX,
            mCenterForMaskView.y - bgMotion.transY
        )
        val mMaskHeight = maskInfoData.mashHeight

        //height
        canvas.drawBitmap(
            maskHeightBmp,
            (mCenterInPreview.x - (maskHeightBmp.width) / 2),
            (mCenterInPreview.y - mMaskWidthIconDis - (mMaskHeight) / 2 - maskHeightBmp.height),
            null
        )
    }

    /**
     * Builds the body hit area at the given center from the stored sizes, without bgMotion.scaleX.
     * Mask types without a case yield null.
     */
    private fun createTouchAreaMaskPath(mCurMaskInfoData: MaskSetParams, center: PointF): Path? {
        val path: Path? = when (mCurMaskInfoData.maskType) {
            MaskType.RECT -> {
                NvMaskHelper.rectRegionInfoPath(
                    mCurMaskInfoData.maskWidth,
                    mCurMaskInfoData.mashHeight, center, mCenterCircleRadius,
                    mCurMaskInfoData.roundCornerWidthRate
                )
            }

            MaskType.MIRROR -> {
                NvMaskHelper.mirrorRegionInfoPath(
                    mCurMaskInfoData.maskWidth,
                    (mCurMaskInfoData.mashHeight), center, mCenterCircleRadius,
                    0
                )
            }

            MaskType.CIRCLE -> {
                NvMaskHelper.circleRegionInfoPath(
                    mCurMaskInfoData.maskWidth,
                    (mCurMaskInfoData.mashHeight), center, mCenterCircleRadius,
                    0
                )
            }

            MaskType.LINE -> {
                NvMaskHelper.lineRegionTouchBuild(
                    mCurMaskInfoData.maskWidth, center, mCenterCircleRadius, 0
                )
            }

            MaskType.HEART -> {
                NvMaskHelper.heartRegionInfoPath(
                    mCurMaskInfoData.maskWidth, center, mCenterCircleRadius,
                    0
                )
            }

            MaskType.STAR -> {
                NvMaskHelper.starRegionInfoPath(
                    mCurMaskInfoData.maskWidth, center, mCenterCircleRadius, 0
                )
            }

            else -> {
                null
            }
        }
        return path
    }

    /**
     * Uses the untranslated center because draw translates the canvas by the mask translation.
     * RECT, CIRCLE, HEART and STAR sizes are scaled by bgMotion.scaleX, so width 400 at scale 1.5
     * becomes 600. MIRROR scales only its height, and LINE is not scaled.
     */
    private fun createDrawMaskPath(mCurMaskInfoData: MaskSetParams): Path? {
        val mCenterInPreview = PointF(
            mCenterForMaskView.x + bgMotion.transX,
            mCenterForMaskView.y - bgMotion.transY
        )
        val path: Path? = when (mCurMaskInfoData.maskType) {
            MaskType.RECT -> {
                val width = (mCurMaskInfoData.maskWidth * bgMotion.scaleX).roundToInt()
                val height = (mCurMaskInfoData.mashHeight * bgMotion.scaleX).roundToInt()
                NvMaskHelper.rectRegionInfoPath(
                    width, height, mCenterInPreview, mCenterCircleRadius,
                    mCurMaskInfoData.roundCornerWidthRate
                )
            }

            MaskType.MIRROR -> {
                val width = (mCurMaskInfoData.maskWidth)
                val height = (mCurMaskInfoData.mashHeight * bgMotion.scaleX).roundToInt()
                NvMaskHelper.mirrorRegionInfoPath(
                    width, height, mCenterInPreview, mCenterCircleRadius,
                    0
                )
            }

            MaskType.CIRCLE -> {
                val width = (mCurMaskInfoData.maskWidth * bgMotion.scaleX).roundToInt()
                val height = (mCurMaskInfoData.mashHeight * bgMotion.scaleX).roundToInt()
                NvMaskHelper.circleRegionInfoPath(
                    width, height, mCenterInPreview, mCenterCircleRadius,
                    0
                )
            }

            MaskType.LINE -> {
                NvMaskHelper.lineRegionInfoPath(
                    mCurMaskInfoData.maskWidth,
                    mCenterInPreview,
                    mCenterCircleRadius,
                    0
                )
            }

            MaskType.HEART -> {
                val width = (mCurMaskInfoData.maskWidth * bgMotion.scaleX).roundToInt()
                NvMaskHelper.heartRegionInfoPath(
                    width, mCenterInPreview, mCenterCircleRadius, 0
                )
            }

            MaskType.STAR -> {
                val width = (mCurMaskInfoData.maskWidth * bgMotion.scaleX).roundToInt()
                NvMaskHelper.starRegionInfoPath(
                    width, mCenterInPreview, mCenterCircleRadius, 0
                )
            }

            else -> {
                null
            }
        }
        return path
    }

    /**
     * Returns without drawing anything when the mask type has no outline path.
     */
    override fun draw(canvas: Canvas) {
        val maskInfo = maskLayer.getMaskInfo()
        val maskPath =//创建要绘制的路径
            createDrawMaskPath(maskInfo) ?: return
        val mCenterInPreview = PointF(
            mCenterForMaskView.x + bgMotion.transX,
            mCenterForMaskView.y - bgMotion.transY
        )//创建Mask绘制的中心点
        this.mMaskPath = maskPath
        val center = PointF()
        if (centerInLiveWindow != null) {
            center.x = centerInLiveWindow.x
            center.y = centerInLiveWindow.y
        }
        canvas.save()
        // Translate comes before rotate so the rotation pivots on the mask's own moved center.
        // save and restore keep these transforms from leaking to other items.
        canvas.translate(maskInfo.translationX, maskInfo.translationY)
        val rotation = maskInfo.rotation - bgMotion.rotation
        //将画布的中点调整到圆心位置，然后根据旋转角度旋转画布。
        //实现效果，绘图时其他不变，只是将绘图旋转了一个角度
        canvas.rotate(rotation, mCenterInPreview.x, mCenterInPreview.y)
        //画线
        canvas.drawPath(maskPath, mPaintStroke)
        //draw Feather
        drawFeatherIcon(canvas, maskInfo)
        //draw width
        drawMaskWidthIcon(canvas, maskInfo)
        //draw height
        drawMaskHeightIcon(canvas, maskInfo)
        canvas.restore()
    }

    private fun onScaleBegin() {
    }

    /**
     * Uses pointers 0 and 1 only. Callers invoke it only when at least two pointers are down.
     */
    private fun getSpacing(event: MotionEvent): Float {//两点之间的距离。
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Angle of the vector from pointer 1 to pointer 0. Pointer 0 at (100, 100) and pointer 1 at
     * (0, 0) give 45°.
     */
    private fun getDegree(event: MotionEvent): Float {//两点滑动的角度
        val delta_x = event.getX(0) - event.getX(1)
        val delta_y = event.getY(0) - event.getY(1)
        val radian = atan2(delta_y.toDouble(), delta_x.toDouble())
        return Math.toDegrees(radian).toFloat()
    }

    /**
     * 根据角度和触摸滑动，生成要调整的Height值
     * @param mRotation
     * @param moveX
     * @param moveY
     * @return
     */
    private fun buildChangeValueForHeight(mRotation: Float, moveX: Int, moveY: Int): Int {
        // Chooses the screen axis aligned with the mask's height axis from the 90° sector that
        // holds the rotation, covering both positive and negative angles. At 0 an upward drag of
        // 10 px returns 10, and at 90 it returns moveX. At exactly ±360 or beyond, no sector
        // matches and the result is 0.
        var result = 0
        //调整值
        //旋转
        if ((mRotation >= 0 && mRotation < 45) || (mRotation >= 315 && mRotation < 360) ||
            (mRotation <= 0 && mRotation > -45) || (mRotation <= -315 && mRotation > -360)
        ) {
            // [ 0, 45) or [315, 360)
            result = -moveY
        } else if ((mRotation >= 45 && mRotation < 135) || (mRotation <= -225 && mRotation > -315)) {
            // [45, 135)
            result = moveX
        } else if ((mRotation >= 135 && mRotation < 225) || (mRotation <= -135 && mRotation > -225)) {
            // [135, 225)
            result = moveY
        } else if ((mRotation >= 225 && mRotation < 315) || (mRotation <= -45 && mRotation > -135)) {
            // [225, 315)
            result = -moveX
        }
        return result
    }

    override fun isSingleShow(): Boolean {
        return true
    }
}
